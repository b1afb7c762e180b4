/*
 * Schedules a launch runnable on a handler and cancels it if the activity is destroyed first.
 * onAppConfigUpdate must supply splashConfig before onMAMCreate reads it.
 */
package com.pelrarex.Base.entry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.pelrarex.Base.BaseActivity;

import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.meeting.entry.listeners.LaunchHandlerRunnable;
import app.util.DataSaverHelper;

import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl;

/**
 * Entry activity that posts the launch handler, delayed when data is restricted.
 */
public class LaunchHandlerActivity extends BaseActivity {

  public static final String TAG = LaunchHandlerActivity.class.getSimpleName();
  /**
   * Created with the looper of the thread that constructs the activity, so launchRunnable runs on
   * that thread.
   */
  public Handler handler = new Handler();
  public Runnable launchRunnable = new LaunchHandlerRunnable(this);

  public DataSaverHelper splashConfig;

  @Override public void onAppConfigUpdate(MeetingModuleB appComponent) {
    JoinComponentImpl component =
        (JoinComponentImpl) ((AppComponentHolder) appComponent).buildActivityComponent(this);
    accountSession = component.scheduleComponent.apiComponent.meetingComponent.configStore.get();
    screenTracker = component.scheduleComponent.apiComponent.meetingComponent.screenTracker.get();
    splashConfig = component.scheduleComponent.apiComponent.meetingComponent.audioRouter.get();
  }

  @Override
  public void onMAMCreate(Bundle savedInstanceState) {
    super.onMAMCreate(savedInstanceState);
    long loginLoadDelay = 0;
    // Example: with data restricted, the runnable runs 300 ms after creation; otherwise a delay of
    // 0 queues it for the next pass of the message loop.
    if (splashConfig.isDataRestricted(this)) {
      loginLoadDelay = 300;
    }
    handler.postDelayed(launchRunnable, loginLoadDelay);
  }

  @Override
  public void onMAMDestroy() {
    // Removing the pending callback keeps launchRunnable from running against a destroyed activity
    // when the activity closes within the delay.
    handler.removeCallbacks(launchRunnable);
    super.onMAMDestroy();
  }

  @Override
  public void onMAMNewIntent(Intent intent) {
    super.onMAMNewIntent(intent);
    // A new intent delivered to a running instance is only logged; it does not re-post the launch
    // runnable.
    Log.w(TAG, "Data on new intent : " + intent.getData());
  }
}
