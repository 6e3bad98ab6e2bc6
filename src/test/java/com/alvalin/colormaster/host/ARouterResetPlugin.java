package com.alvalin.colormaster.host;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host-side: ARouter keeps its state in statics (hasInit, its context, Warehouse's route maps). Robolectric
 * reuses one class loader for all tests of a sandbox, so without this only the FIRST test's
 * Application.onCreate really runs ARouter.init; later tests keep the first test's Application as ARouter's
 * context. Robolectric calls this plugin (META-INF/services) before it creates each test's Application.
 */
public class ARouterResetPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ClassLoader cl = ARouterResetPlugin.class.getClassLoader();
        try {
            setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter", false, cl), "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter", false, cl), "hasInit", false);
            for (Field f : Class.forName("com.alibaba.android.arouter.core.Warehouse", false, cl).getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = f.get(null);
                if (v instanceof Map) ((Map<?, ?>) v).clear();
                if (v instanceof Collection) ((Collection<?>) v).clear();
            }
        } catch (ClassNotFoundException e) {
            // ARouter not on the class path: nothing to reset
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
