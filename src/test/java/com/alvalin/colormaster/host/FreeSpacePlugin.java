package com.alvalin.colormaster.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Host-side: under Robolectric every StatFs reports 0 free bytes unless registered, and OkDownload
 * refuses to write ("PreAllocateException: There is Free space less than Require space: 0 < N").
 * Registers ~4 GiB free for every path before each test (ShadowStatFs is reset after every test).
 */
public class FreeSpacePlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowStatFs.registerStats("/", 1_000_000, 1_000_000, 1_000_000);
    }
}
