/*
 * Entry screen that decides where the app goes first, both on a launcher start and on an intent
 * from a link, widget, shortcut or notification. onMAMCreate records analytics, then runs
 * startRunnable once storage permission is settled. navigateForward checks data saver and whether
 * a meeting or event is already running, then hands the intent to handleIntentAction. That method
 * either starts a join through meetingJoiner or opens a child screen with a request code.
 * onMAMActivityResult sends each returned code back into joining or to finishToHome, which picks
 * the home screen and finishes this activity.
 */
package com.pelrarex.Base.entry;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.alerts.AlarmReceiver;
import com.pelrarex.Base.calendar.CalendarFTXActivity;
import com.pelrarex.Base.calendar.CalendarInfo;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;
import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.services.model.MeetingInitParams;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.util.JoinViaURLActivity;
import com.pelrarex.Base.util.LinkParser;
import com.pelrarex.Base.util.MeetingPreferenceActivity;
import com.pelrarex.Base.util.permission.DataSaverInfoActivity;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;
import com.pelrarex.Base.view.ToastInfoView;
import com.microsoft.intune.mam.client.app.MAMPendingIntent;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import app.OrientationAwareActivity;
import app.alerts.DateFormats;
import app.alerts.MeetingAlarmScheduler;
import app.branding.UserPreferences;
import app.calendar.auth.handlers.CalendarUtils;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.event.ui.EventJoinLauncher;
import app.meeting.entry.listeners.BillingResponseConsumer;
import app.meeting.entry.listeners.BooleanConsumerNoop;
import app.meeting.entry.listeners.SplashDialogListener;
import app.meeting.entry.listeners.SplashErrorConsumer;
import app.meeting.entry.listeners.SplashResumeRunnable;
import app.meeting.entry.listeners.SyncFailureLogger;
import app.meeting.handlers.MeetingJoiner;
import app.meeting.pstn.PstnActions;
import app.meeting.pstn.PstnPresenter;
import app.meeting.telephony.PhoneStateMonitor;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;
import app.meeting2.UserApi;
import app.util.DataSaverHelper;
import app.util.DialogHelper;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.SchedulerTransformer;
import app.util.ServerUrlResolver;
import app.util.ShortcutHelper;
import app.analytics.Analytics;

import java.util.Calendar;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Observable;

/**
 * Acts as the MeetingJoiner.JoinCallback for URL joins started with joinWithCallbackAndError, so
 * join errors and PSTN redirects land here. Most paths end by calling finishToHome or finish, so
 * the activity does not outlive its routing decision.
 */
public class SplashActivity extends OrientationAwareActivity implements MeetingJoiner.JoinCallback {
	public static final String logTag = SplashActivity.class.getSimpleName();

	public Handler handler = new Handler();
	/**
	 * True only for an ACTION_MAIN intent with the launcher category; navigateForward offers the
	 * data saver screen only in this case.
	 */
	public boolean isLauncherTaskRoot;
	/**
	 * Set by navigateForward when the already-in-meeting dialog is shown; finishReceiver closes
	 * this screen only while it is true.
	 */
	public boolean isAlreadyInMeeting;
	/**
	 * Despite the name, this is true between onStop and the next onMAMResume; the PSTN listener
	 * returns it from isChooserSuppressed.
	 */
	public boolean isResumed;
	/**
	 * When true on resume, startRunnable is posted and the flag is cleared, so each delayed start
	 * runs once; onMAMCreate resets it to false.
	 */
	public boolean hasDelayedStart;
	/**
	 * Run directly from onMAMCreate when storage permission is already granted, or from the
	 * permission result with code 3 either way; onMAMDestroy removes any posted copy from handler.
	 */
	public Runnable startRunnable = new SplashResumeRunnable(this);

	/**
	 * Link being handled; kept in a field so handleUrlLink can still read it after
	 * IdentityCollectionActivity returns with request code 4.
	 */
	public Uri pendingUri;
	/**
	 * Holds the PSTN presenter made in onJoinRedirect so a later permission result with code 5 can
	 * call callNumber on it; stays null until a PSTN redirect happens.
	 */
	public PstnActions pstnDialer;

	/**
	 * Listens for the local "activity_finish" broadcast; registered at the end of onMAMCreate and
	 * unregistered in onMAMDestroy.
	 */
	public BroadcastReceiver finishReceiver = new MAMBroadcastReceiver() {
		@Override
		public void onMAMReceive(Context context, Intent intent) {
			if (isAlreadyInMeeting) {
				// Already on top of alert dialog
				DialogHelper.dismissCurrent();
				finish();
			}
		}
	};

	/**
	 * Listens for the local "proceed_with_normal_flow" broadcast and sends the user to the home
	 * screen with RESULT_OK.
	 */
	public BroadcastReceiver normalFlowReceiver = new MAMBroadcastReceiver() {
		@Override
		public void onMAMReceive(Context context, Intent intent) {
			// Proceed with normal flow.
			finishToHome(Activity.RESULT_OK);
		}
	};

	/**
	 * Only used for the hasFeatureFlag request fired from finishToHome.
	 */
	@Inject
	public UserApi meetingRepository;

	/**
	 * Supplies login state (isAdmin, isLoggedIn), the current user's personal room and profile,
	 * and billing info for the schedule action.
	 */
	@Inject
	public AccountApi sessionManager;

	@Inject
	public UserPreferences appPreferences;

	@Inject
	public MeetingJoiner meetingJoiner;

	@Inject
	public EventJoinLauncher universalLinkJoiner;

	/**
	 * handleIntentAction resets it when it still holds meeting info; it also supplies the meeting
	 * info to the PSTN presenter.
	 */
	@Inject
	public MeetingApi pstnController;

	@Inject
	public JoinMeetingErrorHandler joinErrorHandler;

	/**
	 * Decides whether navigateForward shows the data saver screen, and reports the outcome after
	 * the settings screen returns with code 9.
	 */
	@Inject
	public DataSaverHelper dataSaverChecker;

	@Inject
	public ShortcutHelper shortcutHelper;

	@Override
	public void onStop() {
		super.onStop();
		// Read back by the PSTN listener so the dialer chooser is suppressed while this screen is
		// stopped.
		isResumed = true;
	}

	@Override
	public void onMAMResume() {
		super.onMAMResume();
		isResumed = false;
		// Posted with zero delay rather than run inline, so startRunnable runs after onMAMResume
		// has returned.
		if (hasDelayedStart) {
			handler.postDelayed(startRunnable, 0);
			hasDelayedStart = false;
		}
		// A density change found on resume rebuilds the activity so its resources are reloaded.
		if (handleConfigChange(BaseActivity.ConfigEvent.DENSITY)) {
			recreate();
		}
	}

	@Override
	public void onAppConfigUpdate(MeetingModuleB appSubComponent) {
		((AppComponentHolder) appSubComponent).buildActivityComponent(this).inject(this);
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is applied after super.finish and skipped when animations are
		// disabled on the device.
		if (!DateFormats.isAnimationDisabled(this)) {
			this.overridePendingTransition(R.anim.left_in_short, R.anim.right_out_short);
		}
	}

	@Override
	public void onMAMCreate(Bundle savedInstanceState) {
		// Replacing the intent before any reads means a start from recents is handled like a
		// launcher start: the package launch intent has ACTION_MAIN and the launcher category, so
		// isLauncherTaskRoot becomes true below.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
			// We came in using the recent apps list, ignore the intent that was passed in
			Log.i(logTag, "Intent reset to the default one");
			setIntent(MAMPackageManagement.getLaunchIntentForPackage(getPackageManager(), getPackageName()));
		}
		super.onMAMCreate(savedInstanceState);
		Intent intent = getIntent();
		Log.i(logTag, "OnCreate - isTaskRoot " + isTaskRoot());
		Log.i(logTag, "OnCreate - Launcher  "
			+ intent.hasCategory(Intent.CATEGORY_LAUNCHER));
		Log.i(logTag, "OnCreate - Action " + intent.getAction());

		isLauncherTaskRoot = intent.hasCategory(Intent.CATEGORY_LAUNCHER)
			&& Intent.ACTION_MAIN.equals(intent.getAction());

		// A launcher tap while the app's task already exists only closes this screen, so the task
		// underneath is shown; nothing below runs, including receiver registration.
		if (!isTaskRoot() && isLauncherTaskRoot) {
			// Launched from the launcher on top of an existing task
			finish();
			return;
		}

		// Adds the join-by-id shortcut once; later launches find it through hasShortcut and skip
		// this.
		if(!shortcutHelper.hasShortcut("join_via_id")) {
			shortcutHelper.addShortcut("join_via_id_shortcut", "join_via_id", 1, R.string.title_join,
				R.drawable.ic_join_with_id_shortcut_icon);
		}

		hasDelayedStart = false;
		if (!DateFormats.isAnimationDisabled(this)) {
			this.overridePendingTransition(R.anim.right_in_short, R.anim.left_out_long);
		}

		//analytics
		DateFormats.logEvent(this.appPreferences, "Splash Shown", 3, null);

		// Builds the "Opened app" properties; a JSONException stops filling the object, but the
		// event is still sent with whatever fields were put.
		JSONObject object = new JSONObject();
		try {
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);
			long totalRam = memoryInfo.totalMem;
			// Integer division rounds down, then one is added. Example: 3.6 GiB of memory gives 3
			// + 1 = "4GB", while exactly 4 GiB gives 4 + 1 = "5GB". The divisor 1073741824 still
			// fits in an int.
			int totalRamGb = (int) (totalRam / (1024 * 1024 * 1024)) + 1;
			object.put("RAM", totalRamGb + "GB");
			object.put("Abi", android.os.Build.SUPPORTED_ABIS[0]);
			PackageManager packageManager = this.getPackageManager();
			String packageName = this.getPackageName();
			boolean isPreloaded = false;
			// Marks the app as preloaded when either the system-app flag or the updated-system-app
			// flag is set; if the package lookup fails, the value stays false.
			try {
				isPreloaded = (MAMPackageManagement.getApplicationInfo(packageManager, packageName, 0).flags &
					(ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM)) != 0;
			} catch (PackageManager.NameNotFoundException e) {
				Log.i("Util", "exception ", e);
			}
			object.put("isPreloaded", isPreloaded);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Analytics.trackEventWithProperties("Opened app", object);

		if (DateFormats.isAccessibilityEnabled(this)) {
			Analytics.trackEvent("Accessibility User Opened App");
		}

		// Routing starts only here or from the permission callback with code 3, so a denied
		// request still reaches startRunnable.
		if (RuntimePermissionHandler.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			startRunnable.run();
		} else {
			RuntimePermissionHandler.requestRuntimePermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
		}

		// Registered after startRunnable has been run or the permission request sent, and before
		// clearCredentials; onMAMDestroy undoes both registrations.
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("activity_finish"));
		LocalBroadcastManager.getInstance(this).registerReceiver(normalFlowReceiver, new IntentFilter("proceed_with_normal_flow"));
		appPreferences.clearCredentials();
	}

	@Override
	public void onMAMDestroy() {
		// Removing the posted runnable keeps a delayed start from firing on a destroyed activity.
		handler.removeCallbacks(startRunnable);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(normalFlowReceiver);
		// DialogHelper keeps one shared dialog; it is dismissed and cleared only when it belongs
		// to this activity, and any dismiss failure is ignored.
		if (DialogHelper.currentDialog != null && DialogHelper.currentDialog.getContext() == this) {
			try {
				DialogHelper.currentDialog.dismiss();
				DialogHelper.currentDialog = null;
			} catch (Exception e) {
				/* Do nothing */
			}
		}
		super.onMAMDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Code 3 is the storage request from onMAMCreate; routing continues whether or not the
			// permission was granted.
			case 3: {
				startRunnable.run();
				break;
			}
			// Code 5 retries the PSTN call once the permission answer arrives; nothing happens if
			// no redirect has created pstnDialer.
			case 5: {
				if (pstnDialer != null) {
					((PstnPresenter) pstnDialer).callNumber();
				}
				break;
			}
		}
	}

	/**
	 * <p>
	 * Handle callback from activities that are launched by new intents.
	 * </p>
	 */
	@Override
	public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
		super.onMAMActivityResult(requestCode, resultCode, data);
		Log.i(logTag, "OnActivityResult - RequestCode: " + requestCode);
		// Each case maps to a child screen started elsewhere in this class; whatever the outcome,
		// the user is sent onward or home so the splash never stays on screen.
		switch (requestCode) {
			// These codes go home passing 5 as the code extra; code 6 comes from JoinActivity,
			// opened by the join-by-id shortcut and the widget join.
			case 1:
			case 5:
			case 6:
				finishToHome(5);
				break;
			case 4:
				// IdentityCollectionActivity returns the typed name under "join_name"; it is
				// stored as the display name before the saved pendingUri is parsed.
				if (resultCode == Activity.RESULT_OK && data != null) {
					String name = data.getStringExtra("join_name");
					appPreferences.setDisplayName(name);
					handleUrlLink();
				} else {
					finishToHome(5);
				}
				break;
			// JoinViaURLActivity returns the parsed meeting info and params; with no network,
			// checkInternet shows its own dialog, whose button goes home.
			case 7:
				if (resultCode != Activity.RESULT_OK) {
					// User cancelled it; take back to home screen
					finishToHome(Activity.RESULT_OK);
				} else if (checkInternet()) {
					MeetingInitParams meetingInitParams = data.getParcelableExtra("meetingInitParams");
					MeetingInfo meetingInfo = data.getParcelableExtra("meetingInfo");
					meetingJoiner.joinMeetingDirectly(meetingInfo, meetingInitParams, false);
				}
				break;
			// The request code 10, not resultCode, is passed on as handleIntentAction's
			// resultCode, so a returned intent without an action goes home with code 10.
			case 10:
				if (data != null && resultCode != Activity.RESULT_CANCELED) {
					// Implies talking from the home screen, take user to proper screen.
					handleIntentAction(requestCode, data);
				} else {
					Log.i(logTag, "No data received, processing cancelled action. So taking to normal flow.");
					finishToHome(Activity.RESULT_OK);
				}
				break;
			// Code 11 is the preference screen opened for meet_now; confirming joins the personal
			// room.
			case 11:
				if (resultCode == Activity.RESULT_OK) {
					meetingJoiner.joinPersonalRoom(null);
				} else {
					finishToHome(Activity.RESULT_OK);
				}
				break;
			// Result of the data saver screen: cancel skips straight to navigateForward, while OK
			// opens this app's background data settings and waits for code 9.
			case 8:
				if (resultCode == Activity.RESULT_CANCELED) {
					/* Data Request not corrected, still navigate user forward */
					navigateForward();
				} else if (resultCode == Activity.RESULT_OK) {
					/* Open the background data settings of this app */
					Intent intent = new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS);
					intent.setData(Uri.parse("package:" + this.getPackageName()));
					startActivityForResult(intent, 9);
				}
				break;
			case 9:
				/* User has come back after attempting to enable background data usage */
				if (!dataSaverChecker.isDataRestricted(this)) {
					Analytics.trackStringEvent("Data saver info", "Background data usage settings enabled");
				} else {
					Analytics.trackStringEvent("Data saver info", "Background data usage settings disabled");
				}
				navigateForward();
				break;
			// Code 7002 comes from the preference screen opened by the meet-now shortcut.
			case 7002:
				if (resultCode == Activity.RESULT_OK) {
					joinPersonalMeetingShortcut();
				} else {
					finishToHome(Activity.RESULT_OK);
				}
				break;
			case 7001:
				if (resultCode == Activity.RESULT_OK) {
					// The details are read again from this activity's own intent under "extras",
					// not from the returned data.
					joinMeetingFromDetails((MeetingDetails) getIntent().getSerializableExtra("extras"));
				} else {
					finishToHome(Activity.RESULT_OK);
				}
				break;
			// Code 112 is the calendar setup screen; finishToHome runs again and checks the
			// calendar info afresh.
			case 112:
				finishToHome(Activity.RESULT_OK);
				break;
		}
	}

	/**
	 * Must run after storage permission is settled; it can be reached again from results 8 and 9,
	 * and each call recomputes the data saver check.
	 */
	public final void navigateForward() {
		// The data saver screen appears only for a launcher start while background data is
		// restricted and isMicrophoneMuted is false.
		boolean isDataLimited = isLauncherTaskRoot && dataSaverChecker.isDataRestricted(this) && !appPreferences.isMicrophoneMuted();
		if (isDataLimited) {
			Intent intent = new Intent(this, DataSaverInfoActivity.class);
			startActivityForResult(intent, 8);
			appPreferences.setPersistent(true);
		} else {
			Intent intent = getIntent();
			String action = intent.getAction();
			Log.i(logTag, "Navigate Forward - " + intent.getAction());
			if(!sessionManager.isAdmin()){
				LogUtils.setCrashKeyString("Huddle Quick", "Off");
			}
			Log.i(logTag, "Ongoing alert Action is : " + action);
			RalnorenApplication application = (RalnorenApplication) getApplicationContext();
			// appSharing is read as an active meeting and screenSharing as an active event; the
			// dialog's title and body depend on which one is set and on the action.
			boolean isInMeeting = application.appSharing;
			boolean isInEvent = application.screenSharing;
			String alertTitle = getString(R.string.alreadyInMeeting);
			String alertBody = null;
			if (isInEvent) {
				alertTitle = getString(R.string.alreadyInEvent);
			}

			// Actions outside the listed cases keep a null body, and the dialog shows the title
			// alone.
			if (isInMeeting || isInEvent) {
				if (action != null) {
					switch (action) {
						case "android.intent.action.VIEW":
						case "meet_list":
						case "meet_now":
						case "join_via_id_shortcut":
						case "meet_now_shortcut":
						case "join_meeting":
							alertBody = isInMeeting
								? getString(R.string.leave_active_meeting_now)
								: getString(R.string.leave_current_event);
							break;
						case "sign_in":
							alertTitle = getString(R.string.couldNotLogInTitle);
							alertBody = getString(R.string.in_call);
							break;
						case "schedule":
							alertBody = getString(R.string.in_meeting_schedule);
							break;
					}
				}
				DialogHelper.showConfirmDialog(
					this,
					alertTitle,
					alertBody,
					getString(R.string.ok),
					null,
					new SplashDialogListener(this));
				// Once the dialog is up, routing stops here; SplashDialogListener or the
				// finishReceiver broadcast decides what happens next.
				isAlreadyInMeeting = true;
			} else {
				isAlreadyInMeeting = false;
			}

			if (isAlreadyInMeeting) {
				Analytics.trackLoginState(widgetActionLabel(action), sessionManager.isAdmin(), true);
			} else {
				Analytics.trackLoginState(widgetActionLabel(action), sessionManager.isAdmin(), false);
				/**
				 * Check if the user is logged in, if not show login dialog.
				 */
				Log.i(logTag, "The received action is : " + action);
				// Only sign_in, meet_now and schedule need login, and only when isAdmin is false;
				// every other action goes straight to handleIntentAction.
				boolean isLoginRequired = false;
				if (action != null) {
					switch (action) {
						case "sign_in":
						case "meet_now":
						case "schedule": {
							if (!sessionManager.isAdmin()) {
								isLoginRequired = true;
							}
							break;
						}
					}
				}

				// The login screen gets the same action, and its result with code 10 is routed
				// back through handleIntentAction with the returned intent.
				if (isLoginRequired) {
					Log.i(logTag, "Logging in required.");
					Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
					loginIntent.setAction(action);
					loginIntent.putExtra("login", 10);
					startActivityForResult(loginIntent,
						10);
				} else {
					handleIntentAction(RESULT_OK, intent);
				}
			}
		}
	}

	/**
	 * Returns null for a null action, an empty string for an action not listed (for example
	 * "android.intent.action.VIEW"), and a fixed analytics label otherwise.
	 */
	public final String widgetActionLabel(String action) {
		String actionLabel = null;
		if (action != null) {
			actionLabel = "";
			switch (action) {
				case "sign_in":
					actionLabel = "Sign In from widget";
					break;
				case "meet_now":
					actionLabel = "Meet now from widget";
					break;
				case "schedule":
					actionLabel = "Schedule meeting from widget";
					break;
				case "join_meeting":
					actionLabel = "Join meeting from widget";
					break;
				case "meet_list":
					actionLabel = "Opened Meeting details from widget";
					break;
			}
		}
		return actionLabel;
	}

	/**
	 * When isAdmin is true, calendar setup comes first: it opens when no calendar info is stored,
	 * or once on a version change. Otherwise the user lands on LoggedInActivity; when isAdmin is
	 * false, on HomeActivity. Both end paths finish this screen.
	 */
	public final void finishToHome(int resultCode) {
		Intent intent = new Intent();
		if (sessionManager.isAdmin()) {
			CalendarInfo calendarInfo = appPreferences.getCalendarInfo();
			// The setup screen returns with code 112, which calls finishToHome again, so the
			// checks below run once more after setup.
			if (calendarInfo == null) {
				intent.setClass(this, CalendarFTXActivity.class);
				startActivityForResult(intent, 112);
				return;
			} else {
				boolean isNewCalFTX = false;
				try {
					int updateCount = appPreferences.getUpdateCount();
					// Setup is shown again only when the stored update count differs from
					// RalnorenApplication.versionCode and that code is 67; the installed package's
					// versionCode is then saved through setTimeout.
					if(updateCount != RalnorenApplication.versionCode && RalnorenApplication.versionCode == 67) {
						appPreferences.setTimeout(MAMPackageManagement.getPackageInfo(getPackageManager(), getPackageName(), 0).versionCode);
						isNewCalFTX = true;
						Log.i(CalendarUtils.TAG, " isNewCalFTXRequired is " +isNewCalFTX);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if(isNewCalFTX) {
					intent.setClass(this, CalendarFTXActivity.class);
					startActivityForResult(intent, 112);
					return;
				}
			}

			// Alerts are cancelled before the logged-in screen opens, and resultCode goes along
			// under the "code" extra.
			cancelAlert();
			intent.setClass(this, LoggedInActivity.class);
			intent.putExtra("code", resultCode);
			// Fire-and-forget request: success is ignored through a no-op consumer, and failures
			// are only logged.
			meetingRepository.hasFeatureFlag()
				.compose(SchedulerTransformer.INSTANCE)
				.subscribe(BooleanConsumerNoop.INSTANCE, SyncFailureLogger.INSTANCE);
		} else {
			intent.setClass(this, HomeActivity.class);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Returns false and shows a no-network dialog whose button goes home; callers must do nothing
	 * more when it returns false.
	 */
	public final boolean checkInternet() {
		boolean connected = NetworkUtils.checkNetworkAvailable(this);
		if (!connected) {
			DialogHelper.showConfirmDialog(
				SplashActivity.this,
				getString(R.string.no_internet),
				getString(R.string.checkConnection),
				getString(R.string.ok),
				null,
				new DialogHelper.DialogCallback() {
					@Override
					public void onAction() {
						finishToHome(Activity.RESULT_OK);
					}

					@Override
					public void onExtra() {
						// Do nothing
					}

					@Override
					public void onDismiss() {
						// Do nothing
					}

					@Override
					public void onCancel() {
						// Do nothing
					}
				});
		}
		return connected;
	}

	@Override
	public void onJoinComplete() {
		// Do nothing.
	}

	/**
	 * Only reached for joins started with joinWithCallbackAndError(…, this) from handleUrlLink.
	 */
	@Override
	public void onJoinError(JoinMeetingErrorHandler.ErrorType errorType) {
		if (errorType == JoinMeetingErrorHandler.ErrorType.DIALING_NOT_SUPPORTED) {
			// Dialing not supported, finish up
			finishToHome(Activity.RESULT_OK);
		} else {
			// MEETING_NOT_FOUND gets its own title and button text, while any other error type
			// gets the generic failure title with an OK button; in both cases the button goes
			// home.
			DialogHelper.showConfirmDialog(
				this,
				getString(errorType == JoinMeetingErrorHandler.ErrorType.MEETING_NOT_FOUND
					? R.string.meeting_not_found
					: R.string.defaultFailureMsg),
				null,
				getString(errorType == JoinMeetingErrorHandler.ErrorType.MEETING_NOT_FOUND
					? R.string.joinErrorMessage
					: R.string.ok), null,
				new DialogHelper.DialogCallback() {
					@Override
					public void onAction() {
						finishToHome(Activity.RESULT_OK);
					}

					@Override
					public void onExtra() {
						// Do nothing
					}

					@Override
					public void onDismiss() {
						// Do nothing
					}

					@Override
					public void onCancel() {
						// Do nothing
					}
				});
		}
	}

	@Override
	public void onJoinRetry() {
		// Do nothing.
	}

	/**
	 * Only PSTN redirects are handled; other modes are ignored here.
	 */
	@Override
	public void onJoinRedirect(MeetingMode mode, MeetingInfo info) {
		if (mode == MeetingMode.PSTN) {
			Log.i(logTag, "Opened pstn dialer in splash screen");
			// The presenter is kept in pstnDialer so the permission result with code 5 can reach
			// it; closing its chooser sends the user home.
			pstnDialer = new PstnPresenter(this, pstnController.getMeetingInfo(), new PstnPresenter.PstnListener() {
				@Override
				public boolean isChooserSuppressed() {
					return isResumed;
				}

				@Override
				public void onChooserClosed() {
					// Callback from dialer
					finishToHome(Activity.RESULT_OK);
				}

				@Override
				public void onNumberSelected(PstnPairingResponse pairingResponse) {
					// Do nothing.
				}
			});
			((PstnPresenter) pstnDialer).start();
		}
	}

	/**
	 * Joins the signed-in user's personal room with the moderator passcode, the profile's full
	 * name and NORMAL mode, after an analytics event tagged "shortcut"; without network, only the
	 * no-network dialog appears.
	 */
	public final void joinPersonalMeetingShortcut() {
		if (checkInternet()) {
			try {
				JSONObject object = new JSONObject();
				object.put("source", "shortcut");
				DateFormats.logEvent(appPreferences, "Meeting Join Via Me Page", 6, object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MeetingInitParams meetingInitParams = new MeetingInitParams();
			meetingInitParams.setMeetingId(sessionManager.getCurrentUser().getPersonalMeetingRoom().getNumericId());
			meetingInitParams.setPasscode(sessionManager.getCurrentUser().getPersonalMeetingRoom().getModeratorPasscode());
			meetingInitParams.setUsername(sessionManager.getCurrentUser().getUserProfile().getFullName());
			meetingInitParams.setMeetingMode(MeetingMode.NORMAL);

			meetingJoiner.joinMeetNow(meetingInitParams, null);
		}
	}

	/**
	 * The passcode depends on whose meeting it is. Example: logged in, with a personal room id of
	 * "111" and a details meeting id of "111", the details passcode is used; any other id gets the
	 * attendee passcode.
	 */
	public final void joinMeetingFromDetails(MeetingDetails details) {
		MeetingInitParams meetingInitParams = new MeetingInitParams();
		PersonalMeetingRoom room = sessionManager.getCurrentUser().getPersonalMeetingRoom();
		boolean isPersonalRoom = sessionManager.isLoggedIn() && details.getMeetingId().equals(room.getNumericId());
		meetingInitParams.setMeetingId(details.getMeetingId());
		meetingInitParams.setPasscode(isPersonalRoom ? details.getPasscode() : details.getAttendeePasscode());
		meetingInitParams.setUsername(sessionManager.getCurrentUser().getUserProfile().getFullName());
		meetingInitParams.setMeetingMode(MeetingMode.NORMAL);
		// The base URL is taken from getDeviceId, and the audio and video mute flags come from the
		// saved user settings.
		meetingInitParams.setBaseUrl(appPreferences.getDeviceId());
		meetingInitParams.setStartAudioMuted(appPreferences.getUserSettings().isAudioMuted());
		meetingInitParams.setVideoMuted(appPreferences.getUserSettings().isVideoMuted());
		meetingJoiner.joinMeetingDirectly(null, meetingInitParams, false);
	}

	/**
	 * Opens the logged-in screen with the meeting details under "detail_item" inside the
	 * "extra_args" bundle; CLEAR_TOP with SINGLE_TOP reuses an existing instance of that screen,
	 * and this screen finishes.
	 */
	public final void openLoggedInWithDetails(MeetingDetails details) {
		Intent loginIntent = new Intent(this, LoggedInActivity.class);
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Bundle args = new Bundle();
		args.putSerializable("detail_item", details);
		loginIntent.putExtra("extra_args", args);
		startActivity(loginIntent);
		finish();
	}

	/**
	 * Launch the specific action requested as per the given intent.
	 *
	 * @param resultCode - Result-code from the parent
	 * @param data       - Intent containing data about the action to launch
	 */
	public final void handleIntentAction(int resultCode, Intent data) {
		// Clears PSTN state left from an earlier meeting before any new action is handled.
		if (pstnController.getMeetingInfo() != null) {
			pstnController.resetState();
		}
		String action = data.getAction();
		// An intent without an action goes home with the caller's code; with the launch intent
		// this is RESULT_OK.
		if (action == null) {
			// Guard against the possibility of null data
			Log.i(logTag, "No data received, processing cancelled action. So taking to normal flow.");
			finishToHome(resultCode);
			return;
		}
		Log.i(logTag, "Action is : " + action);
		Intent dialogIntent;
		switch (action) {
			case "android.intent.action.VIEW":
				pendingUri = data.getData();
				// Pattern.matches needs the whole path to match, so only a path of exactly
				// "/launchapp" or a missing URI goes home.
				if ((pendingUri == null) || Pattern.matches("/launchapp", pendingUri.getPath())) {
					finishToHome(Activity.RESULT_OK);
				} else {
					String nameWS = pendingUri.getQueryParameter("name");
					String source = pendingUri.getQueryParameter("action");
					// Any "action" query value that contains "SignIn" opens login with the link's
					// name; the result comes back with code 10.
					if(source != null && source.contains("SignIn")) {
						Analytics.trackEvent("Completed initial signup");
						Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
						loginIntent.putExtra("login", 10);
						loginIntent.putExtra("name", nameWS);
						startActivityForResult(loginIntent, 10);
					} else {
						String baseUrl = pendingUri.getHost();

						// A link counts as an event only when the host matches the fixed domain
						// pattern, optionally preceded by word or dash labels, and the whole URI
						// contains the live-event path.
						boolean isEvent = baseUrl != null
							&& Pattern.matches("([\\w-]+\\.)*video\\.example", baseUrl)
							&& Pattern.matches("(\\S*video.example/a2m/live-event/\\S*)", pendingUri.toString());
						Log.i(logTag, "Clicked link is detected as an event : " + isEvent);

						if (isEvent) {
							RalnorenApplication application = (RalnorenApplication) getApplicationContext();
							// With appSharing set, the event link joins directly with the saved
							// mute settings instead of going through universalLinkJoiner.
							if (application.appSharing) {
								if (checkInternet()) {
									MeetingInitParams meetingInitParams = new MeetingInitParams();
									if (appPreferences.getUserSettings().isAudioMuted()) {
										meetingInitParams.setStartAudioMuted(appPreferences.getUserSettings().isAudioMuted());
									}
									if (appPreferences.getUserSettings().isVideoMuted()) {
										meetingInitParams.setVideoMuted(true);
									}
									meetingJoiner.joinMeetingDirectly(null, meetingInitParams, false);
								}
							} else {
								Analytics.trackEvent("Universal Link Event Join");
								// Joins with the server URL resolved from the host, the id
								// extracted from the link, the name from the link and the "ptr"
								// query value.
								universalLinkJoiner.joinWithToken(
									ServerUrlResolver.resolveA2mUrl(baseUrl),
									LinkParser.extractJoinId(pendingUri),
									nameWS, pendingUri.getQueryParameter("ptr"));
							}
						} else {
							String name = appPreferences.getDisplayName();
							// A name is asked for only when the user is not an admin and neither a
							// stored display name nor a name in the link is present; the entered
							// name comes back with code 4.
							if (!sessionManager.isAdmin() && TextUtils.isEmpty(name) && TextUtils.isEmpty(nameWS)) {
								Intent intent = new Intent(SplashActivity.this, IdentityCollectionActivity.class);
								intent.putExtra("IsRequireName", true);
								startActivityForResult(intent, 4);
							} else {
								handleUrlLink();
							}
						}
					}
				}
				break;
			case "meet_list":
				MeetingDetails details1 = (MeetingDetails) data.getSerializableExtra
					("extra_details");
				openLoggedInWithDetails(details1);
				break;
			case "meet_now":
				// Users who are not logged in get the verify-account dialog instead of a join.
				if (!sessionManager.isLoggedIn()) {
					showVerifyAccountDialog();
				} else if (checkInternet()) {
					if (appPreferences.getUserSettings().isRememberAVPrefEnabled()) {
						meetingJoiner.joinPersonalRoom(null);
					} else {
						String meetingId = sessionManager.getCurrentUser().getPersonalMeetingRoom().getNumericId();
						Intent intent = new Intent(this, MeetingPreferenceActivity.class);
						intent.putExtra("meetingId", meetingId);
						intent.putExtra("meeting_title", sessionManager.getCurrentUser().getPersonalMeetingInfo().getTitle());
						startActivityForResult(intent, 11);
					}
				}
				break;
			case "join_via_id_shortcut":
				dialogIntent = new Intent(this, JoinActivity.class);
				dialogIntent.putExtra("join_source", "shortcut");
				dialogIntent.setAction(action);
				startActivityForResult(dialogIntent, 6);
				break;
			case "schedule":
				// The billing result and any error are handled by BillingResponseConsumer and
				// SplashErrorConsumer, which both get this activity.
				Observable observable = sessionManager.getBillingInfo(appPreferences.getUserToken());
				observable.compose(SchedulerTransformer.INSTANCE)
					.subscribe(new BillingResponseConsumer(this, action), new SplashErrorConsumer(this));
				break;
			case "join_from_notification":
				Analytics.trackEvent("Meeting Notification Join Click");
				NotificationManager notificationManager1 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// Cancels the notification that was tapped; without a "notification_id" extra, id
				// 0 is cancelled.
				notificationManager1.cancel(data.getIntExtra("notification_id", 0));
				boolean isLoggedIn = sessionManager.isLoggedIn();
				if (isLoggedIn) {
					if (checkInternet()) {
						MeetingDetails details2 = (MeetingDetails) data.getSerializableExtra("extras");
						if (appPreferences.getUserSettings().isRememberAVPrefEnabled()) {
							joinMeetingFromDetails(details2);
						} else {
							String meetingId = details2.getMeetingId();
							Intent intent = new Intent(this, MeetingPreferenceActivity.class);
							intent.putExtra("meetingId", meetingId);
							intent.putExtra("meeting_title", details2.getMeetingTitle());
							startActivityForResult(intent, 7001);
						}
					}
				} else {
					showVerifyAccountDialog();
				}
				break;
			case "meet_now_shortcut":
				// With remembered audio and video preferences the join starts at once; otherwise
				// the preference screen opens and its result with code 7002 starts the join.
				if (appPreferences.getUserSettings().isRememberAVPrefEnabled()) {
					joinPersonalMeetingShortcut();
				} else {
					String id = sessionManager.getCurrentUser().getPersonalMeetingRoom().getNumericId();
					String title = sessionManager.getCurrentUser().getPersonalMeetingInfo().getTitle();
					Intent intent = new Intent(this, MeetingPreferenceActivity.class);
					intent.putExtra("meetingId", id);
					intent.putExtra("meeting_title", title);
					startActivityForResult(intent, 7002);
				}
				break;
			case "MEETING_ALERT_ACTION":
				Analytics.trackEvent("Meeting Notification Click");
				MeetingDetails details3 = (MeetingDetails) data.getSerializableExtra("MEETING_ALERT_EXTRAS");
				openLoggedInWithDetails(details3);
				break;
			// Instead of joining here, the logged-in screen gets the details together with the
			// DIAL_IN join action and handles the dial-in.
			case "dial_in_from_notification":
				Analytics.trackEvent("Meeting Notification Dial In Click");
				NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(data.getIntExtra("notification_id", 0));

				MeetingDetails details = (MeetingDetails) data.getSerializableExtra("extras");
				Intent loginIntent = new Intent(this, LoggedInActivity.class);
				loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Bundle detailArgs = new Bundle();
				detailArgs.putSerializable("detail_item", details);
				detailArgs.putSerializable("join_action", LoggedInActivity.JoinAction.DIAL_IN);
				loginIntent.putExtra("extra_args", detailArgs);
				startActivity(loginIntent);
				finish();
				break;
			case "join_meeting":
				dialogIntent = new Intent(this,
					JoinActivity.class);
				dialogIntent.putExtra("join_source", "widget");
				dialogIntent.setAction(action);
				startActivityForResult(dialogIntent, 6);
				break;
			// Unknown actions, including a plain launcher start, go to the normal home flow.
			default:
				finishToHome(RESULT_OK);
				break;
		}
	}

	/**
	 * The message puts the current user's email into the account_verify_msg format string.
	 */
	public final void showVerifyAccountDialog() {
		String title = getString(R.string.Verify_account_title);
		String message = String.format(getString(R.string.account_verify_msg), sessionManager.getCurrentUser().getUserProfile().getEmailId());
		String button = getString(R.string.ok);
		DialogHelper.showConfirmDialog(this, title, message, button, null, new DialogHelper.DialogCallback() {
			@Override
			public void onAction() {
				// The OK button only closes this screen, without opening a home screen.
				finish();
			}

			@Override
			public void onExtra() {

			}

			@Override
			public void onDismiss() {

			}

			@Override
			public void onCancel() {
				// Cancelling goes home only when neither appSharing nor screenSharing is set;
				// otherwise this screen only closes, and the user returns to what is already
				// running.
				if (!RalnorenApplication.getInstance(SplashActivity.this).appSharing &&
					!RalnorenApplication.getInstance(SplashActivity.this).screenSharing) {
					finishToHome(RESULT_OK);
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * Needs pendingUri to be set. The link becomes MeetingInitParams, and then there are three
	 * outcomes: a meeting link joins directly, a plain link opens JoinViaURLActivity with code 7,
	 * and a link with an interpretation uid shows the interpreter dialog.
	 */
	public final void handleUrlLink() {
		MeetingInitParams meetingInitParams;
		// An unknown path format ends handling here: the URL is logged to analytics, a browser
		// chooser opens with the same URI, and this screen finishes.
		try {
			meetingInitParams = new LinkParser(pendingUri).parseMeetingParams();
		} catch (LinkParser.UnknownPathFormatException e) {
			e.printStackTrace();
			JSONObject object = new JSONObject();
			try {
				object.put("UrlNotSupported", pendingUri);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			Analytics.trackEventWithProperties("UrlNotSupported", object);

			Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
			intent.setData(pendingUri);
			startActivity(intent);
			finish();
			return;
		}
		boolean isQuickLink;
		// Only links with the "bjn" scheme can be quick links, and the result only drives an
		// analytics event.
		if (pendingUri == null ||
			!pendingUri.getScheme().equals("bjn")) {
			isQuickLink = false;
		} else {
			String mode = pendingUri.getQueryParameter("quick");
			if (mode == null) {
				isQuickLink = Pattern.matches("/[0-9]+(/[0-9]+)?/quick", pendingUri.getPath());
			} else {
				// Boolean.valueOf is true only for "true" in any letter case; "1" or "yes" count
				// as false.
				isQuickLink = Boolean.valueOf(mode);
			}
		}
		if (isQuickLink) {
			Analytics.trackEvent("Joined meeting from quick link");
		}

		// A token in the link's "access_token" query value is passed on as the new meeting token.
		if (pendingUri.getQueryParameter("access_token") != null) {
			meetingInitParams.setNewMeetingToken(pendingUri.getQueryParameter("access_token"));
		}

		Uri uri = pendingUri;
		String host = uri.getHost();
		// A host made only of digits is rewritten by LinkParser.normalizeUri, and the path and
		// query checks below use the rewritten URI.
		if (Pattern.matches("[0-9]+", host)) {
			uri = LinkParser.normalizeUri(pendingUri);
		}
		String path = uri.getPath();
		String quickParam = uri.getQueryParameter("quick");
		String audioOnly = uri.getQueryParameter("audioOnly");

		// The path checks allow an optional second number; "/123/quick" and "/123/456/phone" both
		// match. A "quick" or "audioOnly" parameter counts whatever its value, so "?quick=false"
		// is still a meeting link.
		boolean isMeetingLink = Pattern.matches("/[0-9]+(/[0-9]+)?/quick", path)
			|| Pattern.matches("/[0-9]+(/[0-9]+)?/phone", path)
			|| Pattern.matches("/[0-9]+(/[0-9]+)?/share", path)
			|| Pattern.matches("/[0-9]+(/[0-9]+)?/audioOnly", path)
			|| (quickParam != null) || (audioOnly != null);

		if (isMeetingLink) {
			if (checkInternet()) {
				// Only ordinals 0 to 3 are handled; any other mode ordinal starts no join.
				switch (meetingInitParams.getMeetingMode().ordinal()) {
					// Ordinal 3 dials through meetingJoiner with this activity as callback when
					// the device can place calls, and sets PhoneStateMonitor state to 1.
					case 3:
						if (DateFormats.canDialPhone(this)) {
							meetingJoiner.joinWithCallbackAndError(meetingInitParams, this);
							PhoneStateMonitor.getInstance(this).state = 1;
							break;
						}
						String message = this.getString(R.string.phone_dial_error_msg);
						ToastInfoView.show(this, message, Toast.LENGTH_LONG);
						// Device cannot dial: join over the network instead
					case 0:
					case 1:
					case 2: {
						// Network joins set PhoneStateMonitor state to 0, including the
						// fall-through from ordinal 3.
						PhoneStateMonitor.getInstance(this).state = 0;
						if (appPreferences.getUserSettings().isVideoMuted()) {
							meetingInitParams.setVideoMuted(true);
						}
						if (appPreferences.getUserSettings().isAudioMuted()) {
							meetingInitParams.setStartAudioMuted(appPreferences.getUserSettings().isAudioMuted());
						}
						meetingJoiner.joinMeetingDirectly(null, meetingInitParams, false);
						break;
					}
				}
			}
		} else if (meetingInitParams.getInterpretationUid() == null) {
			// Without an interpretation uid, the link's "email" query value is saved through
			// setRegion before JoinViaURLActivity opens; its result comes back with code 7.
			if (pendingUri.getQueryParameter("email") != null) {
				appPreferences.setRegion(pendingUri.getQueryParameter("email"));
			}
			Intent intent = new Intent(this, JoinViaURLActivity.class);
			intent.putExtra("meetingInitParams", (android.os.Parcelable) meetingInitParams);
			startActivityForResult(intent, 7);
		} else {
			// Links carrying an interpretation uid start no join; the dialog finishes this screen
			// when closed.
			DialogHelper.showKickoutDialog(SplashActivity.this,
				getResources().getString(R.string.joined_as_interpreter),
				getResources().getString(R.string.joined_as_interpreter_description),
				this::finish);
		}
	}

	/**
	 * Rebuilds one PendingIntent per entry in MeetingAlarmScheduler.alertHours and cancels it both
	 * in AlarmManager and as a PendingIntent. An alarm is matched only if it was set with the same
	 * action, receiver class, data URI and request code 0.
	 */
	private void cancelAlert() {
		int[] alertHours = MeetingAlarmScheduler.alertHours;
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		for (int alertHour : alertHours) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Calendar.HOUR is the 12-hour field, so AM or PM stays as it is now. Example: alert
			// hour 9 set at 3 PM gives 9:59:59 PM today, and that time in milliseconds is appended
			// as the URI id.
			calendar.set(Calendar.HOUR, alertHour);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.SECOND, 59);
			long alertTime = calendar.getTimeInMillis();
			Intent alertIntent = new Intent("DATE_CHANGED");
			alertIntent.setClass(this, AlarmReceiver.class);
			Uri.Builder builder = MeetingAlarmScheduler.calendarAlertsUri.buildUpon();
			ContentUris.appendId(builder, alertTime);
			alertIntent.setData(builder.build());
			// FLAG_UPDATE_CURRENT returns the existing PendingIntent when one matches, so the
			// cancels below reach that registration.
			PendingIntent pendingIntent = MAMPendingIntent.getBroadcast(this, 0, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.cancel(pendingIntent);
			pendingIntent.cancel();
		}
	}
}
