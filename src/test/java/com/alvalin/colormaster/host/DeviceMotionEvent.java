package com.alvalin.colormaster.host;

import android.view.MotionEvent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMotionEvent;

/**
 * Host-side: as on a device, asking an event for a pointer it does not have (getX(1) of a one-finger move) throws
 * IllegalArgumentException; Robolectric's MotionEvent throws IllegalStateException. Use with
 * @Config(shadows = DeviceMotionEvent.class).
 */
@Implements(MotionEvent.class)
public class DeviceMotionEvent extends ShadowMotionEvent {
    @Implementation
    protected static float nativeGetAxisValue(long nativePtr, int axis, int pointerIndex, int historyPos) {
        try {
            return ShadowMotionEvent.nativeGetAxisValue(nativePtr, axis, pointerIndex, historyPos);
        } catch (IllegalStateException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
