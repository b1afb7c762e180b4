/*
 * Builds and refreshes the home-screen widget. onReceive lets the platform handle standard widget
 * broadcasts first. It then treats the custom "refresh" action as a full rebuild through onUpdate,
 * and "update" as a signal for the meeting list to reload its rows. onUpdate reads the account
 * services from the application's component into the two fields. For each widget id it builds
 * views with launch intents, picks the flipper page and, on page 1, attaches a list adapter backed
 * by WidgetService.
 */
package com.pelrarex.Base.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.LaunchHandlerActivity;
import com.pelrarex.Base.services.model.AccountFeatures;
import com.microsoft.intune.mam.client.app.MAMPendingIntent;

import app.util.LogUtils;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl;
import app.meeting2.AccountApi;

public class WidgetProvider extends AppWidgetProvider {
  public static final String TAG = WidgetProvider.class.getSimpleName();

  public AccountApi sessionManager;
  public UserPreferences accountManager;

  /**
   * Every button intent targets LaunchHandlerActivity with request code 0. They still become
   * separate PendingIntents because the action takes part in intent matching, so "sign_in" and
   * "meet_now" do not overwrite each other.
   */
  public final PendingIntent createPendingIntent(Context context, String action) {
    final Intent startIntent = new Intent(context, LaunchHandlerActivity.class);
    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startIntent.setAction(action);
    return MAMPendingIntent.getActivity(context, 0, startIntent, 0);
  }

  @Override public void onReceive(Context context, Intent intent) {
    // The base class dispatches standard widget broadcasts, such as the periodic update that
    // reaches onUpdate, before the custom actions below are checked.
    super.onReceive(context, intent);
    LogUtils.logWithPid(TAG, "");
    String action =  intent.getAction();
    Log.i(TAG, "Widgets onReceive : " + action);
    switch (action) {
      case "refresh" :
        Log.i(TAG, "Triggering Widget Full Refresh");
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Asks the manager for every instance of this provider, so every placed widget is rebuilt.
        onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class)));
        break;
      case "update" :
        Log.i(TAG, "Triggering Widget Meeting List Update");
        manager = AppWidgetManager.getInstance(context);
        // Only the collection data is invalidated: the list's factory reloads its rows, while the
        // rest of the layout stays as it was last set.
        manager.notifyAppWidgetViewDataChanged(manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class)), R.id.today_meetings_list);
        break;
    }
  }

  @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    Log.i(TAG, "Widgets Updating");
    String appTag = RalnorenApplication.TAG;
    final RalnorenApplication app = (RalnorenApplication) context.getApplicationContext();
    // The platform creates the provider itself, so the services are read from the application's
    // component here on each update.
    final MeetingScheduleComponentImpl component = (MeetingScheduleComponentImpl) ((AppComponentHolder)app.moduleFactory).activityComponent;
    sessionManager = component.userRepository.get();
    accountManager = component.apiComponent.meetingComponent.configStore.get();


    for (int appWidgetId : appWidgetIds) {
      final RemoteViews views =  new RemoteViews(context.getPackageName(), R.layout.app_widget);

      views.setOnClickPendingIntent(R.id.sign_in_button, createPendingIntent(context, "sign_in"));
      views.setOnClickPendingIntent(R.id.meet_now, createPendingIntent(context, "meet_now"));
      views.setOnClickPendingIntent(R.id.join_meet, createPendingIntent(context, "join_meeting"));

      AccountFeatures accountFeatures = accountManager.getAccountFeatures();
      // A null features object is treated like scheduling being off: the schedule button is hidden
      // and gets no click intent.
      if (accountFeatures != null && accountFeatures.isScheduling()) {
        views.setOnClickPendingIntent(R.id.schedule, createPendingIntent(context, "schedule"));
        views.setViewVisibility(R.id.schedule, View.VISIBLE);
      } else {
        views.setViewVisibility(R.id.schedule, View.GONE);
      }

      final boolean isSignedIn = sessionManager.isAdmin();
      // The flipper shows child 1 when isAdmin returns true and child 0 otherwise; only the child
      // 1 case gets the meeting list wiring below.
      views.setDisplayedChild(R.id.flipper, isSignedIn ? 1 : 0);

      if (isSignedIn) {
        final Intent serviceIntent = new Intent(context, WidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Storing the intent's own URI form as its data makes the intent differ for each widget
        // id, since extras are ignored when intents are compared; otherwise all widgets could
        // share one list factory.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

        AccountFeatures accountFeatures1 = accountManager.getAccountFeatures();
        // With scheduling on, the regular empty view is used and the scheduling-disabled one is
        // hidden; otherwise the reverse, so only one empty view can appear when the list has no
        // rows.
        if (accountFeatures1 != null && accountFeatures1.isScheduling()) {
          views.setViewVisibility(R.id.empty_view_schedule_disabled, View.GONE);
          views.setEmptyView(R.id.today_meetings_list, R.id.empty_view);
        } else {
          views.setEmptyView(R.id.today_meetings_list, R.id.empty_view_schedule_disabled);
          views.setViewVisibility(R.id.empty_view, View.GONE);
        }

        views.setRemoteAdapter(R.id.today_meetings_list, serviceIntent);

        final Intent meetingInfo = new Intent(context, LaunchHandlerActivity.class);
        meetingInfo.setAction("meet_list");
        // FLAG_UPDATE_CURRENT keeps one shared template for this action across widgets. Each row
        // supplies its own fill-in data when clicked.
        final PendingIntent listIntent = MAMPendingIntent.getActivity(context, 0, meetingInfo, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setPendingIntentTemplate(R.id.today_meetings_list, listIntent);
      }

      // Nothing reaches the screen until this call pushes the finished views for this id.
      appWidgetManager.updateAppWidget(appWidgetId, views);
    }

  }

}
