package com.pelrarex.Base.calendar.util;

import android.content.Intent;
import android.os.Bundle;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.R;

import app.analytics.Analytics;
import app.branding.UserPreferences;
import app.calendar.auth.handlers.OutlookAuthErrorHandler;
import app.calendar.auth.handlers.OutlookAuthResultHandler;
import app.calendar.auth.handlers.OutlookTokenFetcher;
import app.calendar.auth.handlers.MsalAccountManager;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.di2.MeetingModuleB;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for handling the callback from the O365 authentication UI and fetching
 * an access token.
 */
public class OutlookAuthHandleActivity extends BaseActivity {

  public static final String TAG = OutlookAuthHandleActivity.class.getSimpleName();
  public UserPreferences userPreferences;
  public Disposable subscription;


  @Override
  public void onAppConfigUpdate(MeetingModuleB appComponent) {
    // Takes the dependencies from the activity component
    DaggerMeetingComponent component = (DaggerMeetingComponent) ((AppComponentHolder) appComponent).rootComponent;
    userPreferences = component.configStore.get();
  }
  /**
   * Accepts a null error. It records Failed in analytics, broadcasts "action_failure" and closes
   * the screen.
   */
  public final void handleFailure(Throwable error) {
    if (error != null) {
      error.printStackTrace();
    }
    try {
      JSONObject e = new JSONObject();
      e.put("Status", "Failed");
      Analytics.trackEventWithProperties("O365 Calendar selected", e);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Intent sendIntent = new Intent("action_failure");
    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(sendIntent);
    finish();
  }

  @Override
  public void onMAMCreate(Bundle savedInstanceState) {
    super.onMAMCreate(savedInstanceState);

    setContentView(R.layout.activity_calendar_auth);

    final OutlookCBToObserveConverter cbConverter = new OutlookCBToObserveConverter();

    // Work is subscribed on the io scheduler and results are observed on the main thread. The fetcher
    // and result handler share one converter, whose ResultFuture carries the MSAL callback
    // outcome.
    subscription = MsalAccountManager.createSingle(this)
        .toObservable()
        .concatMap(new OutlookTokenFetcher(this, cbConverter))
        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new OutlookAuthResultHandler(this, cbConverter),
            new OutlookAuthErrorHandler(this)
        );
  }

  @Override
  public void onMAMDestroy() {
    // Disposing stops the handlers from running against a destroyed activity.
    if (subscription != null && !subscription.isDisposed()) {
      subscription.dispose();
    }
    super.onMAMDestroy();
  }

}
