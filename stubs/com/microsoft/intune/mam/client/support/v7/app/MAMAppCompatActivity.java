// Stand-in for the Intune MAM SDK's MAMAppCompatActivity: the Activity callbacks hand on to their onMAM twins.
package com.microsoft.intune.mam.client.support.v7.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Each lifecycle callback calls its onMAM twin at once and does nothing else; the MAM SDK's policy
 * work around these callbacks does not happen here.
 */
public class MAMAppCompatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        onMAMCreate(savedInstanceState);
    }

    public void onMAMCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        onMAMResume();
    }

    public void onMAMResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        onMAMPause();
    }

    public void onMAMPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        onMAMDestroy();
    }

    public void onMAMDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        onMAMNewIntent(intent);
    }

    public void onMAMNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        onMAMSaveInstanceState(outState);
    }

    public void onMAMSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        onMAMActivityResult(requestCode, resultCode, data);
    }

    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
