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
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity as a launcher does, then settles. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launch);
        settle();
        return top();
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
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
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
        services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1).get());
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
