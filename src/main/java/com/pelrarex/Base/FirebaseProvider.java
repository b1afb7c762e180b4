/*
 * Installs RestartOnCrashHandler as the default uncaught-exception handler before
 * FirebaseInitProvider's own setup runs, then returns false from onCreate.
 */
package com.pelrarex.Base;

import com.google.firebase.provider.FirebaseInitProvider;

import app.RestartOnCrashHandler;

public class FirebaseProvider extends FirebaseInitProvider {

    @Override
    public boolean onCreate() {
        Thread.setDefaultUncaughtExceptionHandler(new RestartOnCrashHandler(this));
        super.onCreate();
        return false;
    }
}
