package com.pelrarex.Base;

import com.rensatia.FakeAndroidKeyStore;

import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;

import server.LocalServer;

/**
 * Robolectric set-up before each test's Application is created: the in-memory "AndroidKeyStore" that
 * the app's encrypted preferences (started by startAppKoin in RalnorenApplication) need, and no Koin
 * left over from an earlier test of the same JVM (on a device each process starts Koin once); the local
 * server's certificate, trusted.
 * Registered in META-INF/services.
 */
public class AppKoinTestEnvironment implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        FakeAndroidKeyStore.install();
        DefaultContextExtKt.stopKoin();
        try {
            LocalServer.ownKeys(); // the clients the app builds at its start trust the local server
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
