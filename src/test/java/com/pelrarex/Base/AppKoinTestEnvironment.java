package com.pelrarex.Base;

import com.rensatia.FakeAndroidKeyStore;

import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric set-up before each test's Application is created: the in-memory "AndroidKeyStore" that
 * the app's encrypted preferences (started by startAppKoin in RalnorenApplication) need, and no Koin
 * left over from an earlier test of the same JVM (on a device each process starts Koin once).
 * Registered in META-INF/services.
 */
public class AppKoinTestEnvironment implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        FakeAndroidKeyStore.install();
        DefaultContextExtKt.stopKoin();
    }
}
