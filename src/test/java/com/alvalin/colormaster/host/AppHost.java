package com.alvalin.colormaster.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host-side: plays Android and the user around the app under Robolectric. Creates each activity and service that
 * the app starts (a started service is then listed as running), answers a permission request as a user allowing
 * it, and idles the main looper (where Rx, Glide, OkDownload and AndPermission deliver) until the screen settles.
 */
public final class AppHost {
    public final List<Activity> activities = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final java.util.Map<Service, org.robolectric.android.controller.ServiceController<? extends Service>> serviceControllers = new java.util.HashMap<>();

    /** Starts the manifest's launcher activity as a launcher does, then settles. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        settle();
        return top();
    }

    /** Starts an activity from an Intent as the app builds it (explicit component), then settles. */
    public Activity open(Intent intent) {
        start(intent);
        settle();
        return top();
    }

    /** Lets [ms] of the main looper's clock pass (delayed posts run), then settles. */
    public void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        settle();
    }

    /** As the system does for an activity that called finish(), or that the user leaves: pause, stop, destroy. */
    public void close(Activity a) {
        controllers.get(a).pause().stop().destroy();
        settle();
    }

    /** The user switches away from [a] and back: pause, stop, then restart and resume. */
    public void background(Activity a) {
        controllers.get(a).pause().stop();
        settle();
        controllers.get(a).restart().start().resume();
        settle();
    }

    /** Draws the window of [a] [frames] times, as the display does, letting the main looper run between frames. */
    public void draw(Activity a, int frames) {
        android.view.View root = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < frames; i++) {
            root.draw(new android.graphics.Canvas(b));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        settle();
    }

    /** The activity on top: the last one created that is not finishing. */
    public Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) return activities.get(i);
        }
        return null;
    }

    /** Idles the main looper and runs what the app started, until nothing more happens for a while. */
    public void settle() {
        int quiet = 0;
        long end = System.currentTimeMillis() + 30_000;
        while (quiet < 60 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) { start(next); busy = true; }
            while ((next = shadowOf(app).getNextStartedService()) != null) { startService(next); busy = true; }
            if (busy) { quiet = 0; continue; }
            quiet = backgroundWorkRunning() ? 0 : quiet + 1;
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return; }
        }
    }

    /** Rx, Glide and OkDownload worker threads that are running (not parked): their results still come. */
    private static boolean backgroundWorkRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String n = t.getName();
            if (t.getState() == Thread.State.RUNNABLE && (n.startsWith("Rx") || n.startsWith("glide-")
                    || n.startsWith("OkDownload"))) {
                return true;
            }
        }
        return false;
    }

    private void start(Intent intent) {
        if (intent.getComponent() == null) {
            System.out.println("AppHost: nothing here handles " + intent);
            return;
        }
        Class<? extends Activity> cls = classOf(intent).asSubclass(Activity.class);
        org.robolectric.android.controller.ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        Activity a = c.get();
        controllers.put(a, c);
        if (a instanceof BridgeActivity) {
            allow(a);
        } else {
            activities.add(a);
        }
    }

    /** When set, the user refuses the permissions asked for instead. */
    public boolean refuse;

    /** The user allows every permission that AndPermission's bridge asks for. */
    private void allow(Activity bridge) {
        ShadowActivity.PermissionsRequest req = shadowOf(bridge).getLastRequestedPermission();
        if (req == null) return;
        if (!refuse) shadowOf(app).grantPermissions(req.requestedPermissions);
        int[] results = new int[req.requestedPermissions.length];
        Arrays.fill(results, refuse ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
        bridge.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
    }

    private void startService(Intent intent) {
        Class<? extends Service> cls = classOf(intent).asSubclass(Service.class);
        // As on a device, a started service is already listed as running when its onCreate runs.
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Service each : services) running.add(runningInfo(each.getClass()));
        running.add(runningInfo(cls));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        org.robolectric.android.controller.ServiceController<? extends Service> c = Robolectric.buildService(cls, intent);
        services.add(c.create().startCommand(0, 1).get());
        serviceControllers.put(c.get(), c);
    }

    /** As the system does when it stops a service: destroy. */
    public void stop(Service s) {
        serviceControllers.get(s).destroy();
        settle();
    }

    private ActivityManager.RunningServiceInfo runningInfo(Class<?> cls) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new android.content.ComponentName(app, cls);
        return info;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
