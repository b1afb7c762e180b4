/*
 * Binds the overlay permission screen's two buttons. Skip logs an event and closes the screen.
 * Request opens the system "draw over other apps" settings page for this package with request code
 * 6 and posts a notification, which OverlayPermissionActivity cancels when that page returns.
 */
package com.pelrarex.Base.util.permission;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.analytics.Analytics;

public class OverlayPermissionActivity$$ViewBinder<T extends OverlayPermissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.skip_sharing_ui_request, "method 'skip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Analytics.trackEvent("Draw over permission skip");
        target.finish();
      }
    });
    view = finder.findRequiredView(source, R.id.request_overlay_permission, "method 'requestPermission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Analytics.trackEvent("Draw over permission request");
        String tag = RuntimePermissionHandler.TAG;
        final OverlayPermissionActivity activity = target;
        final Intent intent = new Intent();
        try {
          intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
          // The "package:" URI makes the settings screen open on this app's own entry instead of
          // the full list of apps.
          Uri uri = Uri.parse("package:" + activity.getPackageName());
          intent.setData(uri);
          activity.startActivityForResult(intent, 6);
          // Runs only after the settings activity has started, since a failed start jumps straight
          // to the catch block.
          RuntimePermissionHandler.showUrgentNotification(activity);
        } catch(ActivityNotFoundException e) {
          Log.i(RuntimePermissionHandler.TAG, "Overlay settings activity is not available, so cant show overlay.");
          e.printStackTrace();
          activity.finish();
        }
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
