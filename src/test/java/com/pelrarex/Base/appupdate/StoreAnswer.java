package com.pelrarex.Base.appupdate;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the store's answer: the app's AppUpdateManagerFactory.create hands back the app-update
 * library's own FakeAppUpdateManager, which says "no update" unless a test sets one on {@link #store}.
 */
@Implements(AppUpdateManagerFactory.class)
public class StoreAnswer {
    static FakeAppUpdateManager store;
    private static Context storeApp;

    /** One store per application (each test has a new one). */
    @Implementation
    protected static AppUpdateManager create(Context context) {
        if (store == null || storeApp != context.getApplicationContext()) {
            storeApp = context.getApplicationContext();
            store = new FakeAppUpdateManager(storeApp);
        }
        return store;
    }

    @Resetter
    public static void reset() {
        store = null;
        storeApp = null;
    }
}
