package com.alvalin.colormaster.host;

import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host-side: DbManager keeps its open database in a static. Robolectric reuses one class loader for the tests of
 * a sandbox, so without this every test after the first reads and writes the first test's database (its cards'
 * progress, paths and game ids) instead of the fresh install each test's Application stands for.
 */
public class DbResetPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field f = Class.forName("com.alvalin.provider.data.dao.DbManager", false, DbResetPlugin.class.getClassLoader())
                    .getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ClassNotFoundException e) {
            // no DbManager on the class path: nothing to reset
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
