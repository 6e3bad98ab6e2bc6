/*
 * Choreographer frame callback that logs an estimated frame rate from the gap since the previous
 * frame, and a warning when that gap covers more than 30 nominal 60 Hz frames. Each doFrame posts
 * the callback again until stop is called, so the caller posts it once to start the cycle on that
 * thread's Choreographer.
 */
package com.alvalin.baselibrary.utils;

import android.view.Choreographer;

import com.belsavio.loglibrary.Log;

public class FPSFrameCallback implements Choreographer.FrameCallback {

    private static final String TAG = "FPS";

    private long mLastFrameTimeNanos = 0;
    private long mFrameIntervalNanos;
    private boolean mStop=false;

    public FPSFrameCallback(long lastFrameTimeNanos) {
        mLastFrameTimeNanos = lastFrameTimeNanos;
        // 1e9 / 60.0 is about 16666666.67, cast down to 16666666 ns per frame.
        mFrameIntervalNanos = (long) (1000000000 / 60.0);
    }

    @Override
    public void doFrame(long currentFrameTimeNanos) {
        // A start time of 0 makes the first frame its own baseline, so that frame's gap is 0 and
        // nothing is logged.
        if(mLastFrameTimeNanos == 0){
            mLastFrameTimeNanos = currentFrameTimeNanos;
        }
        final long jitterNanos = currentFrameTimeNanos - mLastFrameTimeNanos;
        if (jitterNanos >= mFrameIntervalNanos) {
            // For example a 600 ms gap gives 600000000 / 16666666 = 36, which is over 30 and is
            // logged.
            final long skippedFrames = jitterNanos / mFrameIntervalNanos;
            if (skippedFrames > 30) {
                Log.i(TAG, "Skipped " + skippedFrames + " frames!  "
                        + "The application may be doing too much work on its main thread.");
            }
        }
        // 间隔不足1毫秒时无法计算帧率
        final long frameMillis = jitterNanos / 1000000;
        if (frameMillis > 0) {
            // Integer division: a 16 ms gap logs 62, a 33 ms gap logs 30.
            Log.i(TAG, 1000/frameMillis+"");
        }
        mLastFrameTimeNanos = currentFrameTimeNanos;
        // After stop, a callback that is already posted still runs once more but posts nothing
        // further.
        if(!mStop)
            Choreographer.getInstance().postFrameCallback(this);
    }
    public void stop(){
        mStop=true;
    }

}
