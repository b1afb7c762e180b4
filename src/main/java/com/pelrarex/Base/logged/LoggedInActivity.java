/*
 * Runs the logged-in screen, which has an options pane and a ViewFlipper that holds detail
 * fragments. On tablets (split view) the two sit side by side; on phones the flipper slides
 * between child 0 and the detail holder at child 1. Dependencies arrive through onAppConfigUpdate
 * and views through ButterKnife in onMAMCreate, and the features step ends in returnControl and
 * setUpFeatures. Fragment callbacks either replace the detail with showDetailFragment or stack one
 * on top with addDetailFragment, and back presses try the menu, settings, each close method and
 * then the back stack. Activity results, permission results and a receiver registered only while
 * resumed keep Huddle beacon detection and its settings switch in step with Bluetooth, location
 * and account features.
 */
package com.pelrarex.Base.logged;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.appupdate.AppUpdateFragment;
import com.pelrarex.Base.calendar.schedule.AttendeeListFragment;
import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.calendar.schedule.QrCodeFragment;
import com.pelrarex.Base.calendar.schedule.ScheduleActivity;
import com.pelrarex.Base.calendar.schedule.ScheduleFragment;
import com.pelrarex.Base.calendar.schedule.inviteelist.InviteeListFragment;
import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;
import com.pelrarex.Base.huddle.HuddleManager;
import com.pelrarex.Base.logged.actionmenu.ActionMenuItem;
import com.pelrarex.Base.logged.actionmenu.ActionMenuLayout;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.util.permission.EducateHuddleActivity;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;
import com.pelrarex.Base.view.RobotoRadioButton;
import com.pelrarex.Base.view.ToastInfoView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.actionmenu.BrandImageHandler;
import app.actionmenu.CropResultRunnable;
import app.actionmenu.ErrorMessageLogger;
import app.actionmenu.FeaturesRefreshRunnable;
import app.actionmenu.InjectableFragment;
import app.actionmenu.JoinActivityLauncher;
import app.actionmenu.LoggedInTabSelectionListener;
import app.actionmenu.ProfilePictureUploadRunnable;
import app.actionmenu.RememberAvPrefConsumer;
import app.actionmenu.SubscriptionCheckHandler;
import app.actionmenu.UserAttributeConsumer;
import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.huddle.beacon.QuickSetupListener;
import app.meeting.handlers.MeetingJoiner;
import app.meeting2.AccountApi;
import app.util.LogUtils;
import app.util.DataSaverHelper;
import app.util.DialogHelper;
import app.util.SchedulerTransformer;
import app.util.ShortcutHelper;
import app.util.VerifyAccountPrompt;
import app.analytics.Analytics;
import app.meeting.ImageLoader;
import app.meeting.TimeOfDayScheduler;
import app.meeting.UiUtils;
import app.log.WidgetUpdater;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the hosting activity: it calls setContentView, getSupportFragmentManager and
 * startActivityForResult on itself. Each callback interface lets a hosted fragment or helper drive
 * the panes through the methods below.
 */
public class LoggedInActivity extends InjectableFragment implements MeFragment.MeOptionsCallback,
        SettingsFragment.CalendarActions, MeQrCodeFragment.MeQrCodeCallback,
        AccountFragment.AccountUpdateCallback, InviteeListFragment.InviteeListCallback,
        PictureChooserDialog.PictureChooserCallback, MeetingDetailsFragment.MeetingDetailsCB,
        ScheduleFragment.ScheduleMeetingCB, QuickSetupListener, AppUpdateFragment.ReturnControlListener {

    public static final String TAG = LoggedInActivity.class.getSimpleName();

    /**
     * Created in onMAMCreate. Each pane opened in single-pane mode calls pauseTimer on it, and the
     * matching close method calls startTimer.
     */
    public MeFragment meFragment;

    public UpcomingMeetingsFragment upcomingMeetingsFragment;
    public MeetingDetailsFragment meetingDetailsFragment;
    public ScheduleFragment scheduleFragment;
    public AccountFragment accountFragment;
    public MeQrCodeFragment meQrCodeFragment;
    public SettingsFragment settingsFragment;
    /**
     * Holds the last result of DateFormats.isTablet seen by updateSplitView. It starts false, so
     * on a tablet the first updateSplitView call always applies the split layout, while on a phone
     * the first call changes nothing.
     */
    public boolean splitViewActive;

    /**
     * Bound by the generated ViewBinder during ButterKnife.bind in onMAMCreate; these fields are
     * null before that call.
     */
    @Bind(R.id.options_overlay_view) public View mOptionsOverlayView;
    @Bind(R.id.main_overlay_view) public View mMainOverlayView;
    @Bind(R.id.show_meetings) public RobotoRadioButton mShowMeetingsOption;
    /**
     * Its overflowViews list gets the options overlay in onMAMCreate, and gets the main overlay
     * only while split view is active.
     */
    @Bind(R.id.more_options_layout) public ActionMenuLayout mMoreOptionLayout;
    @Bind(R.id.more_option) public ImageView mMoreOptionButton;

    @Bind(R.id.options_container) public RelativeLayout mOptionsContainer;
    @Bind(R.id.details_logo) public ImageView mLogo;
    @Bind(R.id.join_menu) public View mJoinMenu;
    @Bind(R.id.schedule_menu) public ActionMenuItem mScheduleMenu;
    @Bind(R.id.meet_now) public View mMeetNow;
    @Bind(R.id.separator) public View mSplitViewSeparator;
    @Bind(R.id.split_view_flipper) public ViewFlipper mSplitViewFlipper;

    public File profilePhotoFile;
    /**
     * Source image for the crop step. onCameraSelected sets it to the FileProvider URI the camera
     * writes to, and a gallery result sets it to the picked URI; if it is null, the crop is not
     * started and an update-failed toast is shown.
     */
    public Uri pendingPhotoUri;

    /**
     * These dependencies are filled from the activity component in onAppConfigUpdate, and the
     * methods below use them without null checks.
     */
    public AccountApi meetingService;
    public VerifyAccountPrompt verifyAccountPrompt;
    public MeetingJoiner meetingJoiner;
    public UserPreferences accountManager;
    public ShortcutHelper featureToggles;
    public ObjectMapper objectMapper;
    public HuddleManager huddleManager;
    public JoinMeetingErrorHandler joinMeetingErrorHandler;
    public DataSaverHelper dataSaverHelper;
    public ImageLoader huddleSession;

    public Handler handler = new Handler();
    public Runnable uiRunnable = new ProfilePictureUploadRunnable(this);

    /**
     * Carried to MeetingDetailsFragment under the join_action argument by onEditMeeting, which
     * takes it from the launching intent's extra_args.
     */
    public enum JoinAction {
        APP_AUDIO_VIDEO,
        DIAL_IN
    }

    /**
     * Snapshot taken in onMAMCreate; it only decides whether the in-app update fragment is set up.
     * refreshUi and setUpFeatures read features from accountManager afresh each time.
     */
    public AccountFeatures accountFeatures;

    /**
     * Calls super first, then builds the per-activity component from the app component and pulls
     * each dependency from its provider. The cast throws ClassCastException if
     * buildActivityComponent returns any other component type.
     */
    @Override
    public void onAppConfigUpdate(MeetingModuleB appComponent) {
        super.onAppConfigUpdate(appComponent);
        JoinComponentImpl component =
                (JoinComponentImpl) ((AppComponentHolder) appComponent).buildActivityComponent(this);

        accountSession = component.scheduleComponent.apiComponent.meetingComponent.configStore.get();
        screenTracker = component.scheduleComponent.apiComponent.meetingComponent.screenTracker.get();
        meetingService = component.scheduleComponent.userRepository.get();
        verifyAccountPrompt = component.verifyAccountPrompt.get();
        meetingJoiner = component.meetingJoiner.get();
        // Comes from the same configStore provider as accountSession above.
        accountManager = component.scheduleComponent.apiComponent.meetingComponent.configStore.get();
        huddleManager = component.scheduleComponent.huddleManager.get();
        joinMeetingErrorHandler = component.joinMeetingErrorHandler.get();
        dataSaverHelper = component.scheduleComponent.apiComponent.meetingComponent.audioRouter.get();
        featureToggles = component.shortcutHelper.get();
        objectMapper = component.scheduleComponent.apiComponent.meetingComponent.objectMapper.get();
        huddleSession = component.scheduleComponent.apiComponent.meetingComponent.overlayManager.get();
    }

    /**
     * Runs directly from onMAMCreate when in-app updates are disabled; it is also the
     * AppUpdateFragment.ReturnControlListener callback. It starts an asynchronous features fetch
     * and then runs setUpFeatures at once on the features already stored, without waiting for the
     * fetch.
     */
    @Override
    public void returnControl() {
        Log.i(TAG, "onInAppUpdateInitiationComplete");
        Log.i(TAG, "setUpFeatures Thread Id : " + getTaskId());

        // The fetch is held in disposables; errors are only printed, and the brand handler and
        // refresh runnable run only on success.
        disposables.add(meetingService.getFeatures()
                .compose(SchedulerTransformer.INSTANCE)
                .doOnComplete(new FeaturesRefreshRunnable(this))
                .subscribe(new BrandImageHandler(this), error -> ((Throwable) error).printStackTrace()));
        setUpFeatures();
    }

    /**
     * Closes the meeting details pane, in single-pane mode only. If fragments are stacked on top,
     * it pops one of them instead of closing. Otherwise it slides back to child 0 and removes the
     * details fragment. Returns true when it consumed the back press; returns false in split view
     * or when no details fragment is added.
     */
    @Override
    public boolean isEmbedded() {
        if (!splitViewActive && UiUtils.isFragmentAdded(meetingDetailsFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
            } else {
                mSplitViewFlipper.setInAnimation(this, R.anim.left_in_short);
                mSplitViewFlipper.setOutAnimation(this, R.anim.right_out_short);
                mSplitViewFlipper.setDisplayedChild(0);
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(meetingDetailsFragment);
                transaction.commit();
            }
            return true;
        }
        return false;
    }

    /**
     * Pops one stacked detail, such as a QR code or attendee list, then restyles the details title
     * bar for the current split mode.
     */
    @Override
    public void onSplitClose() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        if (UiUtils.isFragmentAdded(meetingDetailsFragment)) {
            meetingDetailsFragment.applyTitleBarStyle(splitViewActive);
        }
    }

    /**
     * Stacks a QrCodeFragment over the details with addDetailFragment, so a single back-stack pop
     * removes it and shows the details beneath.
     */
    @Override
    public void onMeetingLinksReady(String baseUrl, String id, String passcode, String title) {
        Bundle args = new Bundle();
        args.putString("qrCodeBaseUrl", baseUrl);
        args.putString("qrCodeMeetingID", id);
        args.putString("qrCodePasscode", passcode);
        args.putString("qrCodeMeetingTitle", title);
        Fragment meetingLinks = new QrCodeFragment();
        meetingLinks.setArguments(args);
        addDetailFragment(meetingLinks);
    }

    /**
     * Settings and meeting refreshes both only refetch the upcoming list, and only when that
     * fragment is attached.
     */
    @Override
    public void refreshSettings() {
        showUpcomingMeetings();
    }

    @Override
    public void refreshMeetings() {
        showUpcomingMeetings();
    }

    /**
     * Like the other schedule callbacks, this re-flags beacon detection only when Huddle Quick is
     * on in the stored user settings.
     */
    @Override
    public void onDetailsLoadFailed() {
        if (accountManager.getUserSettings().isHuddleQuickEnabled())
            huddleManager.updateDetectionFlag();
    }

    /**
     * Closes the details pane when it shows a meeting that equals schedule. onMAMActivityResult
     * also sends deleted meetings here for request 67.
     */
    @Override
    public void onMeetingScheduled(MeetingDetails schedule) {
        if (UiUtils.isFragmentAdded(meetingDetailsFragment) && meetingDetailsFragment.meetingDetails.equals(schedule)) {
            // The count is read once, so the loop pops that many times. For example, with 2
            // entries it queues two pops and clears both stacked fragments before the details
            // fragment is removed.
            for (int i = getSupportFragmentManager().getBackStackEntryCount(); i > 0; --i) {
                getSupportFragmentManager().popBackStack();
            }
            // Split view keeps the flipper where it is and shows the logo; single-pane mode slides
            // back to child 0.
            if (splitViewActive) {
                mLogo.setVisibility(View.VISIBLE);
            } else {
                mSplitViewFlipper.setInAnimation(this, R.anim.left_in_short);
                mSplitViewFlipper.setOutAnimation(this, R.anim.right_out_short);
                mSplitViewFlipper.setDisplayedChild(0);
            }
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(meetingDetailsFragment);
            transaction.commit();
        }

        if (accountManager.getUserSettings().isHuddleQuickEnabled())
            huddleManager.updateDetectionFlag();
    }

    /**
     * Pops one stacked entry (the schedule form) and rebinds the open details to the edited
     * meeting without comparing it to the meeting shown.
     */
    @Override
    public void onMeetingEdited(MeetingDetails details) {
        getSupportFragmentManager().popBackStack();
        if (UiUtils.isFragmentAdded(meetingDetailsFragment)) {
            meetingDetailsFragment.meetingDetails = details;
            meetingDetailsFragment.bindMeetingDetails(details);
        }

        if (accountManager.getUserSettings().isHuddleQuickEnabled())
            huddleManager.updateDetectionFlag();
    }

    /**
     * Opens the account pane unless one is already added. In single-pane mode the me timer pauses,
     * and closeAccountFragment restarts it.
     */
    @Override
    public void onOptionsOpened() {
        if (UiUtils.isFragmentAdded(accountFragment)) {
            return;
        }

        if (!splitViewActive) {
            meFragment.pauseTimer();
        }
        // In split view both animations are hold, so the pane changes in place; in single-pane
        // mode the detail slides in from the right and the main pane slides out left. The
        // out-animation line expresses the same choice with a negated condition.
        mSplitViewFlipper.setInAnimation(this, splitViewActive ? R.anim.hold : R.anim.right_in_short);
        mSplitViewFlipper.setOutAnimation(this, !splitViewActive ? R.anim.left_out_short : R.anim.hold);
        mSplitViewFlipper.setDisplayedChild(1);
        accountFragment = new AccountFragment();
        showDetailFragment(accountFragment);
    }

    /**
     * Same pattern as onOptionsOpened; in single-pane mode handleBackPressed removes settings and
     * restarts the me timer.
     */
    @Override
    public void onSettingsSelected() {
        if (UiUtils.isFragmentAdded(settingsFragment)) {
            return;
        }

        if (!splitViewActive) {
            meFragment.pauseTimer();
        }
        mSplitViewFlipper.setInAnimation(this, splitViewActive ? R.anim.hold : R.anim.right_in_short);
        mSplitViewFlipper.setOutAnimation(this, !splitViewActive ? R.anim.left_out_short : R.anim.hold);
        mSplitViewFlipper.setDisplayedChild(1);
        settingsFragment = new SettingsFragment();
        showDetailFragment(settingsFragment);
    }

    /**
     * Launches only when some app handles ACTION_IMAGE_CAPTURE. The camera writes to
     * Profile_picture.png in the external cache through the FileProvider authority. The URI is
     * kept in pendingPhotoUri because the result for request 1906 reads it from there, not from
     * the returned intent.
     */
    @Override
    public void onCameraSelected() {
        Intent intentPicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intentPicture.resolveActivity(getPackageManager()) != null) {
            File externalCacheDir = getExternalCacheDir();
            File file = new File(externalCacheDir.getPath(), "Profile_picture.png");
            pendingPhotoUri = FileProvider.getUriForFile(this, "com.pelrarex.Base.provider", file);
            intentPicture.putExtra(MediaStore.EXTRA_OUTPUT, pendingPhotoUri);
            startActivityForResult(intentPicture, 1906);
        } else {
            Log.e(TAG, "Camera app is not available in device");
        }
    }

    /**
     * The picked image comes back as request 1905, whose data URI becomes pendingPhotoUri. If no
     * picker app exists, this is only logged; the user sees nothing.
     */
    @Override
    public void onGallerySelected() {
        Intent chooser = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        chooser.setType("image/*");
        try {
            startActivityForResult(chooser, 1905);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Log.i(TAG, "No app found to pick image");
        }
    }

    /**
     * Forwards the selection only when the schedule form is attached; otherwise the selection is
     * dropped.
     */
    @Override
    public void onInviteesSelected(ArrayList<String> selectedAttendees) {
        if (UiUtils.isFragmentAdded(scheduleFragment)) {
            scheduleFragment.updateAttendees(selectedAttendees);
        }
    }

    /**
     * Calls refreshUi when Bluetooth turns off, when the GPS provider is disabled, or when a
     * network becomes connected. Other transitions, such as Bluetooth on, GPS on or disconnecting,
     * cause no refresh. It is registered in onMAMResume and unregistered in onMAMPause, so it only
     * runs while the screen is resumed.
     */
    public final BroadcastReceiver connectivityReceiver = new MAMBroadcastReceiver() {
        @Override
        public void onMAMReceive(Context context, Intent intent) {
            boolean stateChange = false;
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing state extra defaults to ERROR, which never equals STATE_OFF, so it
                // causes no refresh.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (BluetoothAdapter.STATE_OFF == state) {
                    Log.i(TAG, "Bluetooth is turned OFF");
                    stateChange = true;
                }
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                LocationManager locationManager =
                        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Any provider change is checked against GPS alone, so a change to a different
                // provider triggers a refresh whenever GPS is currently disabled.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    Log.i(TAG, "GPS is turned OFF");
                    stateChange = true;
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                Bundle extras = intent.getExtras();
                // The NetworkInfo is read from the networkInfo extra by key; if it is missing,
                // info is null and nothing is refreshed.
                NetworkInfo info = extras.getParcelable("networkInfo");
                if (info != null) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        Log.i(TAG, "INTERNET STATE CONNECTED");
                        stateChange = true;
                    }
                }
            }

            if (stateChange) {
                refreshUi();
            }
        }
    };

    /**
     * Closes settings in single-pane mode: slides back, removes the fragment and restarts the
     * timer paused in onSettingsSelected. In split view it returns false and settings stays open.
     */
    @Override
    public boolean handleBackPressed() {
        if (!splitViewActive && settingsFragment != null && settingsFragment.isAdded()) {
            mSplitViewFlipper.setInAnimation(this, R.anim.left_in_short);
            mSplitViewFlipper.setOutAnimation(this, R.anim.right_out_short);
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(settingsFragment);
            transaction.commit();
            mSplitViewFlipper.setDisplayedChild(0);
            meFragment.startTimer();
            return true;
        }
        return false;
    }

    /**
     * QuickSetupListener hook that stops beacon detection through the huddle manager.
     */
    @Override
    public void stopScanning() {
        huddleManager.stopBeaconDetection(this);
    }

    /**
     * Shows the details pane for item. It returns early only when that same meeting is already
     * shown with nothing stacked on it. If a QR code is stacked over meeting A and A is requested
     * again, the details are rebuilt and showDetailFragment pops the QR entry.
     */
    @Override
    public void onEditMeeting(MeetingDetails item) {
        if (UiUtils.isFragmentAdded(meetingDetailsFragment)
                && meetingDetailsFragment.meetingDetails.equals(item)
                && getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            return;
        }

        mSplitViewFlipper.setInAnimation(this, splitViewActive ? R.anim.hold : R.anim.right_in_short);
        mSplitViewFlipper.setOutAnimation(this, !splitViewActive ? R.anim.left_out_short : R.anim.hold);
        mSplitViewFlipper.setDisplayedChild(1);
        Bundle data = new Bundle();
        data.putSerializable("details_item", item);
        // The join action comes from the current intent, which onMAMNewIntent replaces first, so a
        // notification tap can pass its action to the new details pane.
        if (getIntent() != null && getIntent().getBundleExtra("extra_args") != null) {
            Bundle extraArgs = getIntent().getBundleExtra("extra_args");
            data.putSerializable("join_action", (JoinAction) extraArgs.getSerializable("join_action"));
            // Clearing the value in the intent's bundle makes the join action one-shot: a later
            // call with the same intent passes null.
            extraArgs.putSerializable("join_action", null);
        } else {
            data.putSerializable("join_action", null);
        }
        meetingDetailsFragment = new MeetingDetailsFragment();
        meetingDetailsFragment.setArguments(data);
        showDetailFragment(meetingDetailsFragment);
    }

    /**
     * Opens the personal QR code pane using the same steps as onOptionsOpened: guard against a
     * duplicate, pause the timer in single-pane mode, then slide to child 1. navigateBack undoes
     * these steps.
     */
    @Override
    public void onOptionSelected(String url, String id, String passcode, String title) {

        if (UiUtils.isFragmentAdded(meQrCodeFragment)) {
            return;
        }
        if (!splitViewActive) {
            meFragment.pauseTimer();
        }

        mSplitViewFlipper.setInAnimation(this, splitViewActive ? R.anim.hold : R.anim.right_in_short);
        mSplitViewFlipper.setOutAnimation(this, !splitViewActive ? R.anim.left_out_short : R.anim.hold);
        mSplitViewFlipper.setDisplayedChild(1);
        Bundle args = new Bundle();
        args.putString("qrCodeBaseUrl", url);
        args.putString("qrCodeMeetingID", id);
        args.putString("qrCodePasscode", passcode);
        args.putString("qrCodeMeetingTitle", title);
        meQrCodeFragment = new MeQrCodeFragment();
        meQrCodeFragment.setArguments(args);
        showDetailFragment(meQrCodeFragment);
    }

    /**
     * refreshUi reaches this through settingsFragment.parentListener when Huddle Quick is on,
     * restarting beacon detection.
     */
    @Override
    public void init() {
        huddleManager.startBeaconDetection(this);
    }

    /**
     * First forwards every result to settings when it is added, and request 1001 to the fragment
     * in app_update_holder. It then handles its own request codes by result. Any RESULT_CANCELED
     * ends in refreshUi, including codes not listed, and a resultCode of 204 is checked separately
     * after both branches.
     */
    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onMAMActivityResult(requestCode, resultCode, data);

        if (settingsFragment != null && settingsFragment.isAdded()) {
            settingsFragment.onActivityResult(requestCode, resultCode, data);
        }

        // In-app update flow result
        if (1001 == requestCode) {
            getSupportFragmentManager().findFragmentById(R.id.app_update_holder)
                    .onActivityResult(requestCode, resultCode, data);
        }
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 11:
                    meetingJoiner.joinPersonalRoom(null);
                    break;

                case 112:
                    showUpcomingMeetings();
                    break;

                case 203:
                    // The crop result is processed by CropResultRunnable on a new background
                    // thread, off the main thread.
                    new Thread(new CropResultRunnable(this, data)).start();
                    break;

                // On success, both 1304 and the EducateHuddleActivity request 1902 start
                // detection. On cancel, 1304 turns Huddle Quick off instead.
                case 1304:
                case 1902:
                    huddleManager.startBeaconDetection(this);
                    break;

                case 66:
                    if (accountManager.getUserSettings().isHuddleQuickEnabled())
                        huddleManager.updateDetectionFlag();
                    break;

                // Result of the ScheduleActivity started by onJoinRequested. If is_delete is set,
                // the result goes to onMeetingScheduled, which closes matching details; otherwise
                // the returned meeting is rebound only when it equals the one shown.
                case 67:
                    if (data.getBooleanExtra("is_delete", false)) {
                        onMeetingScheduled((MeetingDetails) data.getSerializableExtra("extra_info"));
                    } else {
                        MeetingDetails details = (MeetingDetails) data.getSerializableExtra("extra_info");
                        if (UiUtils.isFragmentAdded(meetingDetailsFragment)
                                && meetingDetailsFragment.meetingDetails.equals(details)) {
                            meetingDetailsFragment.meetingDetails = details;
                            meetingDetailsFragment.bindMeetingDetails(details);
                        }
                    }

                    if (accountManager.getUserSettings().isHuddleQuickEnabled())
                        huddleManager.updateDetectionFlag();

                    break;

                case 1905:
                    // Gallery pick returns the image URI; then crop like the camera result
                    pendingPhotoUri = data.getData();
                // For a camera result the intent data is not read; pendingPhotoUri still holds the
                // URI set in onCameraSelected.
                case 1906:
                    if (null != pendingPhotoUri) {
                        // The crop shows guidelines and requests 200 by 200 output using sampling.
                        // The options and source URI travel inside CROP_IMAGE_EXTRA_BUNDLE, and
                        // the crop answers as request 203.
                        CropImageOptions option = new CropImageOptions();
                        option.guidelines = CropImageView
                                .Guidelines.ON;
                        option.outputRequestSizeOptions =
                                CropImageView.RequestSizeOptions.SAMPLING;
                        option.outputRequestWidth = 200;
                        option.outputRequestHeight = 200;
                        option.validate();
                        option.validate();
                        Intent intent = new Intent(); //Create an intent with nothing in it
                        intent.setClass(this, CropImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", pendingPhotoUri); //Add the image URI
                        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", option);
                        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                        startActivityForResult(intent, 203);
                    } else {
                        ToastInfoView.show(this, getString(R.string.update_failed), Toast.LENGTH_SHORT);
                    }
                    break;
            }
        } else if (RESULT_CANCELED == resultCode) {
            // Read once before the switch; each case that changes it saves it back through
            // setUserSettings.
            UserSettings userSettings = accountManager.getUserSettings();
            switch (requestCode) {
                case 1304:
                    userSettings.setHuddleQuickEnabled(false);
                    accountManager.setUserSettings(userSettings);
                    huddleManager.stopBeaconDetection(this);
                    break;
                case 487:
                    // Huddle Quick stays enabled only if DateFormats.isBluetoothEnabled reports
                    // true; the settings are saved either way, and detection stops when the check
                    // is false.
                    boolean locationEnabled = DateFormats.isBluetoothEnabled(this);
                    userSettings.setHuddleQuickEnabled(locationEnabled);
                    if (!locationEnabled) {
                        huddleManager.stopBeaconDetection(this);
                    }
                    accountManager.setUserSettings(userSettings);
                    break;
                case 9:
                    // Only logs the analytics event, and only when dataSaverHelper says data is
                    // not restricted for this app.
                    if (!dataSaverHelper.isDataRestricted(this)) {
                        Analytics.trackStringEvent("Data saver info", "App whitelisted from data " +
                                "saver");
                    }
                    break;
            }
            refreshUi();
        }
        // Crop failed
        if (204 == resultCode) {
            ToastInfoView.show(this, getString(R.string.update_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Does nothing unless the stored account features include Huddle. Without a settings fragment,
     * it starts detection when Huddle Quick is on. With one, it reloads that fragment's user
     * settings, syncs its switch and calls init through its parentListener. The check is on the
     * field rather than isAdded, so a settings fragment created earlier and since removed still
     * takes the second path.
     */
    @Override
    public void refreshUi() {
        AccountFeatures features = accountManager.getAccountFeatures();
        if (features != null && features.isHuddle()) {
            if (settingsFragment == null) {
                if (accountManager.getUserSettings().isHuddleQuickEnabled()) {
                    huddleManager.startBeaconDetection(this);
                }
            } else {
                AccountFeatures settingsFeatures = settingsFragment.dataManager.getAccountFeatures();
                if (settingsFeatures != null && settingsFeatures.isHuddle()) {
                    // Stores the fresh settings on the fragment and reads the flag in one
                    // expression, so the switch and the fragment field match.
                    boolean huddleQuickEnabled = (settingsFragment.userSettings =
                            settingsFragment.dataManager.getUserSettings()).isHuddleQuickEnabled();
                    settingsFragment.mHuddleQuick.setChecked(huddleQuickEnabled);
                    if (huddleQuickEnabled) {
                        QuickSetupListener listener = settingsFragment.parentListener;
                        if (listener != null) {
                            listener.init();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stacks an AttendeeListFragment with the list under attendees; popping it returns to the pane
     * below.
     */
    @Override
    public void onEmailListChanged(ArrayList<String> attendees) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("attendees", attendees);
        Fragment fragment = new AttendeeListFragment();
        fragment.setArguments(extras);
        addDetailFragment(fragment);
    }

    /**
     * Rotation or a size change re-runs the tablet check; updateSplitView only rearranges when the
     * answer flips.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateSplitView();
    }

    /**
     * Refreshes the me pane's user info and name from its stored preferences, but only while it is
     * attached.
     */
    @Override
    public void onAccountUpdated() {
        if (UiUtils.isFragmentAdded(meFragment)) {
            meFragment.bindUserInfo(meFragment.userPreferences.getUserInfo());
            meFragment.mName.setText(
                    meFragment.userPreferences.getUserInfo().getUserProfile().getFullName());
        }
    }

    @Override
    public boolean closeAccountFragment() {
        // Single-pane only, like handleBackPressed. meFragment.startTimer balances
        // pauseTimer from onOptionsOpened.
        if (!splitViewActive && accountFragment != null && accountFragment.isAdded()) {
            mSplitViewFlipper.setInAnimation(this, R.anim.left_in_short);
            mSplitViewFlipper.setOutAnimation(this, R.anim.right_out_short);
            mSplitViewFlipper.setDisplayedChild(0);
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(accountFragment);
            transaction.commit();
            meFragment.startTimer();
            return true;
        }
        return false;
    }

    /**
     * Closes the QR pane in single-pane mode and restarts the timer that onOptionSelected paused.
     */
    @Override
    public boolean navigateBack() {
        if (!splitViewActive && meQrCodeFragment != null && meQrCodeFragment.isAdded()) {
            mSplitViewFlipper.setInAnimation(this, R.anim.left_in_short);
            mSplitViewFlipper.setOutAnimation(this, R.anim.right_out_short);
            mSplitViewFlipper.setDisplayedChild(0);
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(meQrCodeFragment);
            transaction.commit();
            meFragment.startTimer();
            return true;
        }
        return false;
    }

    /**
     * Opens the schedule form for item. In split view it is stacked as a detail fragment and the
     * logged-in status bar styling is applied. Otherwise ScheduleActivity starts with the bundle
     * nested under extra_info and answers as request 67.
     */
    @Override
    public void onJoinRequested(MeetingDetails item, boolean splitView) {
        Bundle extra = new Bundle();
        extra.putBoolean("type_schedule", true);
        extra.putBoolean("split_item", splitView);
        extra.putSerializable("schedule_item", item);
        if (splitView) {
            scheduleFragment = new ScheduleFragment();
            scheduleFragment.setArguments(extra);
            addDetailFragment(scheduleFragment);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_logged_in, null));
            UiUtils.setLightStatusBar(getWindow().getDecorView());
        } else {
            Intent intent = new Intent(this, ScheduleActivity.class);
            intent.putExtra("extra_info", extra);
            startActivityForResult(intent, 67);
        }
    }

    /**
     * Acts only when the tablet check differs from splitViewActive. It first lets each added
     * fragment restyle for the new mode, then rewrites the layout params.
     */
    public final void updateSplitView() {
        boolean splitView = DateFormats.isTablet(this);
        if (splitViewActive != splitView) {
            splitViewActive = splitView;
            if (UiUtils.isFragmentAdded(settingsFragment)) {
                settingsFragment.updateCalendarColors();
            }
            if (UiUtils.isFragmentAdded(accountFragment)) {
                accountFragment.applyTheme();
            }
            if (UiUtils.isFragmentAdded(meetingDetailsFragment)) {
                meetingDetailsFragment.applyTitleBarStyle(splitViewActive);
            }
            if (UiUtils.isFragmentAdded(scheduleFragment)) {
                scheduleFragment.getActivity().getWindow().setStatusBarColor(
                        DateFormats.resolveColor(scheduleFragment.getActivity(), R.color.status_bar_logged_in));
                UiUtils.setLightStatusBar(scheduleFragment.getActivity().getWindow().getDecorView());
            }

            ViewGroup.LayoutParams params = mOptionsContainer.getLayoutParams();
            RelativeLayout.LayoutParams flipperParams = (RelativeLayout.LayoutParams) mSplitViewFlipper.getLayoutParams();
            RelativeLayout.LayoutParams splitParams = (RelativeLayout.LayoutParams) mSplitViewSeparator.getLayoutParams();
            if (splitViewActive) {
                int width = getResources().getDimensionPixelSize(R.dimen.split_option_width);
                int maxWidth = getResources().getDisplayMetrics().widthPixels / 2;
                // The options pane takes the split_option_width dimension but never more than half
                // the screen. For example, 400px on a 720px-wide display gives min(400, 360) =
                // 360.
                params.width = maxWidth <= width ? maxWidth : width;
                // Puts the separator to the right/end of the options pane and the flipper to the
                // right/end of the separator; both RIGHT_OF and END_OF are set so left-to-right
                // and right-to-left layouts both work.
                splitParams.addRule(RelativeLayout.RIGHT_OF, R.id.options_container);
                splitParams.addRule(RelativeLayout.END_OF, R.id.options_container);
                flipperParams.addRule(RelativeLayout.RIGHT_OF, R.id.separator);
                flipperParams.addRule(RelativeLayout.END_OF, R.id.separator);
                mSplitViewSeparator.setVisibility(View.VISIBLE);
                // The main overlay is dimmed and joins the menu's overflow views only in split
                // view; the contains check keeps it from being added twice.
                mMainOverlayView.setBackgroundColor(getResources().getColor(R.color.black_70, null));
                if (!mMoreOptionLayout.overflowViews.contains(mMainOverlayView)) {
                    mMoreOptionLayout.overflowViews.add(mMainOverlayView);
                }

                mSplitViewFlipper.setInAnimation(this, R.anim.left_in_short);
                mSplitViewFlipper.setOutAnimation(this, R.anim.right_out_short);
                // A flipper left at child 0 switches to child 2, and an open detail at child 1
                // stays where it is.
                if (mSplitViewFlipper.getDisplayedChild() == 0) {
                    mSplitViewFlipper.setDisplayedChild(2);
                }

                // The logo shows the stored profile bitmap scaled for screen density; if there is
                // no bitmap, it keeps its current image.
                if (null != accountManager.getProfileBitmap()) {
                    Bitmap bitmap = accountManager.getProfileBitmap();
                    mLogo.setImageBitmap(UiUtils.scaleBitmapForDensity(this, bitmap));
                }
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                splitParams.removeRule(RelativeLayout.RIGHT_OF);
                splitParams.removeRule(RelativeLayout.END_OF);
                flipperParams.removeRule(RelativeLayout.RIGHT_OF);
                flipperParams.removeRule(RelativeLayout.END_OF);
                mSplitViewSeparator.setVisibility(View.GONE);
                mMainOverlayView.setBackgroundColor(getResources().getColor(R.color.transparent, null));
                if (mMoreOptionLayout.overflowViews.contains(mMainOverlayView)) {
                    mMoreOptionLayout.overflowViews.remove(mMainOverlayView);
                }

                // Only the out animation is set here, so the in animation from the last call
                // stays. A flipper at child 2 returns to child 0, and child 1 is left alone.
                mSplitViewFlipper.setOutAnimation(this, R.anim.right_out_short);
                if (mSplitViewFlipper.getDisplayedChild() == 2) {
                    mSplitViewFlipper.setDisplayedChild(0);
                }
            }

            // The layout params were changed in place, so each view must request a layout before
            // the new widths and rules take effect.
            mOptionsContainer.requestLayout();
            mSplitViewSeparator.requestLayout();
            mSplitViewFlipper.requestLayout();
        }
    }

    /**
     * Starts the expand or collapse animation set unless it is already running, then swaps the
     * button's content description. With accessibility on, the expanded menu becomes clickable and
     * focusable with a join-options description, and the collapsed menu is neither.
     */
    public final void toggleMoreOptions(boolean expand) {
        if (expand) {
            if (!mMoreOptionLayout.expandAnimSet.isStarted()) {
                mMoreOptionLayout.expandAnimSet.start();
            }
            mMoreOptionButton.setContentDescription(getResources().getString(R.string.action_menu_desc));
            if (DateFormats.isAccessibilityEnabled(this)) {
                mMoreOptionLayout.setContentDescription(getResources().getString(R.string.join_options));
                mMoreOptionLayout.setClickable(true);
                mMoreOptionLayout.setFocusable(true);
            }
        } else {
            if (!mMoreOptionLayout.collapseAnimSet.isStarted()) {
                mMoreOptionLayout.collapseAnimSet.start();
            }
            mMoreOptionButton.setContentDescription(getResources().getString(R.string.label_more_options));
            if (DateFormats.isAccessibilityEnabled(this)) {
                mMoreOptionLayout.setClickable(false);
                mMoreOptionLayout.setFocusable(false);
            }
        }
    }

    /**
     * Fills the permission_denied_msg format with the localized name of the denied permission or
     * permissions; any other enum value gives an empty string.
     */
    public final String permissionDeniedMessage(RuntimePermissionHandler.PermissionDenied permission){
        String message;
        switch (permission) {
            case CAMERA:
                message =
                        String.format(getString(R.string.permission_denied_msg), getString(R.string.camera));
                break;
            case STORAGE:
                message =
                        String.format(getString(R.string.permission_denied_msg), getString(R.string.storage));
                break;
            case CAMERA_STORAGE:
                message =
                        String.format(getString(R.string.permission_denied_msg),
                                getString(R.string.camera_and_storage));
                break;
            default:
                message = "";
        }
        return message;
    }

    /**
     * Stops at the first handler that consumes the press: collapse the menu, then settings' own
     * back handling, then closeAccountFragment, navigateBack and isEmbedded. The ||
     * short-circuits, so at most one of those three closes. After that comes a plain back-stack
     * pop, and finally the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (mMoreOptionLayout.expanded) {
            toggleMoreOptions(false);
        } else if (settingsFragment != null && settingsFragment.handleBack()) {
            // No-op. Handled in fragment.
        } else if (closeAccountFragment() || navigateBack() || isEmbedded()) {
            // An open detail view was closed.
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Forwards to settings when it is added, then handles its own codes by re-checking each
     * permission rather than reading grantResults.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions,
                                           final int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (settingsFragment != null && settingsFragment.isAdded()) {
            settingsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        switch (requestCode) {
            // The gallery pick needs READ_EXTERNAL_STORAGE; if it is denied, a dialog names
            // storage.
            case 3:
                final boolean granted =
                        RuntimePermissionHandler.isPermissionGranted(this, "android.permission.READ_EXTERNAL_STORAGE");
                if (granted) {
                    onGallerySelected();
                } else {
                    DialogHelper.showOkDialog(this, getString(R.string.update_failed_title),
                            permissionDeniedMessage(RuntimePermissionHandler.PermissionDenied.STORAGE));
                }
                break;
            // The message names whichever permissions are missing. For example, camera granted but
            // storage denied gives STORAGE, and both denied gives CAMERA_STORAGE.
            case 8:
                final boolean granted1 =
                        RuntimePermissionHandler.isPermissionGranted(this, "android.permission.READ_EXTERNAL_STORAGE");
                final boolean cameraPermissionGranted =
                        RuntimePermissionHandler.isPermissionGranted(this, "android.permission.CAMERA");
                if (cameraPermissionGranted && granted1) {
                    onCameraSelected();
                } else {
                    RuntimePermissionHandler.PermissionDenied permissionDenied;
                    if (!cameraPermissionGranted && !granted1) {
                        permissionDenied = RuntimePermissionHandler.PermissionDenied.CAMERA_STORAGE;
                    } else if (!cameraPermissionGranted) {
                        permissionDenied = RuntimePermissionHandler.PermissionDenied.CAMERA;
                    } else {
                        permissionDenied = RuntimePermissionHandler.PermissionDenied.STORAGE;
                    }

                    DialogHelper.showOkDialog(this, getString(R.string.update_failed_title),
                            permissionDeniedMessage(permissionDenied));
                }
                break;
            // If fine location is denied, Huddle Quick is turned off and saved, detection stops,
            // and refreshUi syncs the settings switch.
            case 9:
                if (RuntimePermissionHandler.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
                    huddleManager.startBeaconDetection(this);
                } else {
                    UserSettings userSettings = accountManager.getUserSettings();
                    userSettings.setHuddleQuickEnabled(false);
                    accountManager.setUserSettings(userSettings);
                    huddleManager.stopBeaconDetection(this);
                    refreshUi();
                }
                break;
            case 7:
                // Fine location is needed, and background location as well from Android Q on.
                boolean fineLocationGranted =
                        RuntimePermissionHandler.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION");
                // Starting at true means a version below Q only needs fine location.
                boolean backgroundLocationGranted = true;
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.Q) {
                    backgroundLocationGranted = RuntimePermissionHandler
                            .isPermissionGranted(this, "android.permission.ACCESS_BACKGROUND_LOCATION");
                }

                if (fineLocationGranted && backgroundLocationGranted) {
                    huddleManager.startBeaconDetection(this);
                } else {
                    UserSettings userSettings = accountManager.getUserSettings();
                    userSettings.setHuddleQuickEnabled(false);
                    accountManager.setUserSettings(userSettings);
                    huddleManager.stopBeaconDetection(this);
                    refreshUi();
                }
                break;
            // Passed to the me pane and, if one was ever created, the details pane; unlike other
            // branches the details call does not check isAdded.
            case 5:
                meFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                if (meetingDetailsFragment != null) {
                    meetingDetailsFragment.onRequestPermissionsResult(requestCode, permissions,
                            grantResults);
                }
                break;
        }
    }

    /**
     * Re-flags beacon detection after the schedule screen closes, but only when Huddle Quick is
     * on.
     */
    @Override
    public void onScheduleDismissed() {
        if (accountManager.getUserSettings().isHuddleQuickEnabled())
            huddleManager.updateDetectionFlag();
    }

    /**
     * Unregisters the receiver registered in onMAMResume, so the receiver is registered only
     * between resume and pause.
     */
    @Override
    public void onMAMPause() {
        super.onMAMPause();
        unregisterReceiver(connectivityReceiver);
    }

    /**
     * Rechecks split view, sets this activity as the huddle manager's UI, and syncs the huddle
     * state. It then listens for Bluetooth, location-provider and connectivity changes until
     * pause, and may show the data saver prompt.
     */
    @Override
    public void onMAMResume() {
        super.onMAMResume();
        updateSplitView();

        this.huddleManager.huddleUi = this;
        refreshUi();
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        registerReceiver(connectivityReceiver, filter);
        dataSaverHelper.showDataSaverPrompt(this, accountManager);
    }

    @Override
    public void onMAMDestroy() {
        super.onMAMDestroy();
    }

    /**
     * setIntent must come before handleIntent, because onEditMeeting reads extra_args through
     * getIntent. A code of 5 with Huddle Quick on also re-flags detection; the default 0 skips it.
     */
    @Override
    public void onMAMNewIntent(Intent intent) {
        super.onMAMNewIntent(intent);

        Log.i(TAG, "New intent clicked");
        if (null == intent) {
            return;
        }

        setIntent(intent);
        if (5 == intent.getIntExtra("code", 0) && accountManager.getUserSettings().isHuddleQuickEnabled()) {
            this.huddleManager.updateDetectionFlag();
        }
        handleIntent(intent);
    }

    /**
     * setContentView has to come before ButterKnife.bind, and bind before any view field is
     * touched. The fragments are created before handleIntent, because showUpcomingMeetings checks
     * upcomingMeetingsFragment.
     */
    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);

        setContentView(R.layout.activity_logged_in);
        ButterKnife.bind(this);

        setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);

        meFragment = new MeFragment();
        upcomingMeetingsFragment = new UpcomingMeetingsFragment();


        if (!mMoreOptionLayout.overflowViews.contains(mOptionsOverlayView)) {
            mMoreOptionLayout.overflowViews.add(mOptionsOverlayView);
        }

        RadioGroup bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setOnCheckedChangeListener(new LoggedInTabSelectionListener(this, bottomBar));
        handleIntent(getIntent());

        mMoreOptionButton.setContentDescription(getString(R.string.label_more_options));

        // Each quick action uses throttleFirst to ignore further clicks for one second after a
        // handled click.
        com.jakewharton.rxbinding4.view.RxView.clicks(mJoinMenu)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new JoinActivityLauncher(this));

        com.jakewharton.rxbinding4.view.RxView.clicks(mScheduleMenu)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SubscriptionCheckHandler(this));

        com.jakewharton.rxbinding4.view.RxView.clicks(mMeetNow)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new RememberAvPrefConsumer(this));

        // Adds the meet_now shortcut only when featureToggles reports it missing.
        if (!featureToggles.hasShortcut("meet_now")) {
            featureToggles.addMeetNowShortcut();
        }

        // The same day background list is assigned before each addViewBackground call, once for
        // flipper child 1 and once for child 2.
        int[] backgroundResources = {
                R.drawable.bg_split_view_day,
                R.drawable.bg_split_view_day,
                R.drawable.bg_split_view_day
        };
        viewBackgroundIds = backgroundResources;
        addViewBackground(mSplitViewFlipper.getChildAt(1));
        viewBackgroundIds = backgroundResources;
        addViewBackground(mSplitViewFlipper.getChildAt(2));

        accountFeatures = accountManager.getAccountFeatures();
        // Fetches the meetingIdSetting user attribute on the io scheduler and delivers it on the
        // main thread; failures go to ErrorMessageLogger.
        disposables.add(meetingService.getUserAttributes(accountManager.getUserInfo().getUserId(), "meetingIdSetting", accountManager.getUserToken().getAccessToken())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UserAttributeConsumer(this), ErrorMessageLogger.instance));
        // With in-app updates allowed, an AppUpdateFragment is added to app_update_holder only
        // when none exists there, for example not after recreation, and returnControl is not
        // called here. Otherwise returnControl runs at once.
        if (null != accountFeatures && accountFeatures.isInAppUpdateAllowed()) {
            Log.i(TAG, "in-app update feature enabled.");
            Log.i(TAG, "initAppUpdateFlow");
            if (getSupportFragmentManager().findFragmentById(R.id.app_update_holder) == null) {
                Log.i(TAG, "Creating new AppUpdateFragment");
                int sessionCount = accountManager.getSessionCount();
                int updateInterval = accountManager.getPort();

                Fragment fragment = new AppUpdateFragment();
                Bundle args = new Bundle();
                // UpdateType receives the session count and UpdateInterval the value from getPort.
                args.putInt("UpdateType", sessionCount);
                args.putInt("UpdateInterval", updateInterval);
                fragment.setArguments(args);
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.app_update_holder, fragment, null);
                transaction.commit();
            } else
                Log.i(TAG, "AppUpdateFragment already exist and will call onInAppUpdateInitiationComplete from itself once done.");
        } else {
            Log.i(TAG, "in-app update feature disabled.");
            returnControl();
        }
    }

    /**
     * First resets the flipper (child 2 on tablets, 0 otherwise) and checks the meetings option,
     * so even a null intent resets the view. Code 5 or 10 refreshes upcoming meetings and stops.
     * Otherwise an extra_args bundle opens the details for its detail_item.
     */
    public final void handleIntent(Intent intent) {

        boolean tablet = DateFormats.isTablet(this);
        mSplitViewFlipper.setDisplayedChild(tablet ? 2 : 0);

        mShowMeetingsOption.setChecked(true);
        if (null == intent) {
            return;
        }

        if (intent.hasExtra("code")
                && (5 == intent.getIntExtra("code", -1) || 10 == intent.getIntExtra("code", -1))) {
            showUpcomingMeetings();
            return;
        }
        Bundle args = intent.getBundleExtra("extra_args");
        if (null == args) {
            return;
        }

        onEditMeeting((MeetingDetails) args.getSerializable("detail_item"));
    }

    /**
     * Pops one stacked entry, even if more exist, then replaces whatever is in details_holder
     * without adding a back-stack entry. Both operations are queued and run in call order.
     */
    public final void showDetailFragment(Fragment fragment) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.details_holder, fragment, null);
        transaction.commit();
    }

    /**
     * Shows the fragment if it is already added, otherwise adds it to main_holder; nothing here
     * hides the previous main fragment.
     */
    public final void replaceMainFragment(Fragment fragment) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (UiUtils.isFragmentAdded(fragment)) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_holder, fragment);
        }
        transaction.commit();
    }

    /**
     * Adds on top of details_holder and records a back-stack entry, so one pop removes exactly
     * this fragment and shows the one beneath.
     */
    public final void addDetailFragment(Fragment fragment) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.details_holder, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Applies the stored account features. The schedule action follows the scheduling flag, and
     * the upcoming pane refreshes its schedule option.
     */
    public final void setUpFeatures() {
        AccountFeatures features = accountManager.getAccountFeatures();
        UserSettings userSettings = accountManager.getUserSettings();

        mScheduleMenu.setActionEnabled(features != null && features.isScheduling());

        upcomingMeetingsFragment.updateScheduleOption();
        if (features != null && features.isHuddle()) {
            // For Huddle accounts after the first run, vibration is turned on. The rest runs only
            // when settings exist, Huddle Quick is off, and the device has Bluetooth LE and an
            // adapter.
            if (!accountManager.isFirstRun()) {
                accountManager.setVibrate(true);
                if (userSettings == null || userSettings.isHuddleQuickEnabled()) {
                    // Nothing to set up: no settings, or huddle quick is already on
                } else {
                    if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                            || (null == DateFormats.getBluetoothAdapter(this))) {
                        // Bluetooth LE is not supported or there is no Bluetooth adapter
                    } else {
                        // With no shift config or Bluetooth off, EducateHuddleActivity runs as
                        // request 1902, whose success starts detection. Otherwise detection starts
                        // now.
                        if (null == accountManager.getHuddleShiftConfig()
                                || !DateFormats.isBluetoothEnabled(this)) {
                            startActivityForResult(new Intent(this, EducateHuddleActivity.class), 1902);
                        } else {
                            huddleManager.startBeaconDetection(this);
                        }
                    }
                }
            }
        } else {
            // For a non-Huddle account, an enabled Huddle Quick is turned off, the shift config
            // cleared and detection stopped.
            if (userSettings != null && userSettings.isHuddleQuickEnabled()) {
                userSettings.setHuddleQuickEnabled(false);
                accountManager.setUserSettings(userSettings);
                accountManager.setHuddleShiftConfig(null);
                huddleManager.stopBeaconDetection(this);
            }
        }

        // Append huddle quick status to crash keys.
        if (userSettings != null) {
            // The crash key reflects the flag after the steps above, so a non-Huddle account that
            // had Huddle Quick on reports Off.
            LogUtils.setCrashKeyString("Huddle Quick", userSettings.isHuddleQuickEnabled() ? "On" : "Off");
        }

        // The widget refresh runs on every call, whatever the features.
        WidgetUpdater.requestRefresh(this);
    }

    /**
     * Stacks an InviteeListFragment with the list under item_invitee; onInviteesSelected later
     * returns the choice to the schedule form.
     */
    @Override
    public void onInviteesUpdated(ArrayList<String> invitees) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("item_invitee", invitees);
        Fragment fragment = new InviteeListFragment();
        fragment.setArguments(extras);
        addDetailFragment(fragment);
    }

    /**
     * Refetches only when the fragment is attached; otherwise the call does nothing.
     */
    public final void showUpcomingMeetings() {
        if (UiUtils.isFragmentAdded(upcomingMeetingsFragment)) {
            upcomingMeetingsFragment.fetchUpcomingMeetings();
        }
    }
}
