/*
 * Shows the help screen as a ViewSwitcher with page 0 for help and page 1 for licences, plus a
 * version label, a log upload button and a hidden developer-options entry. Dependencies arrive
 * through onStateChanged, views are bound in onCreateView and filled in onViewCreated, and the
 * instance is retained, so its uploader, dialog and dependencies outlive rebuilt views. An upload
 * starts from a throttled button click handled by LogUploadPermissionConsumer; a granted request
 * shows the comment dialog after a short delay.
 */
package com.pelrarex.Base.util.help;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import app.TimeOfDayBackgroundFragment;
import app.meeting2.AccountApi;
import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.devsettings.FeatureSettings;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.di2.MeetingModuleB;
import app.meeting.handlers.MeetingJoiner;
import app.ui.widgets.TextInputDialogFragment;
import app.util.DialogHelper;
import app.util.LogUploader;
import app.util.PlaceholderMarker;
import app.util.TapGestureDetector;
import help.LogUploadCommentListener;
import help.LogUploadPermissionConsumer;
import help.ShowUploadDialogRunnable;
import help.TapListener;

import java.util.concurrent.TimeUnit;

public class HelpFragment extends TimeOfDayBackgroundFragment implements PlaceholderMarker {
    public final static String TAG = HelpFragment.class.getSimpleName();
    public UserPreferences userPreferences;
    /**
     * Built on the first showUploadAlert and reused afterwards, so its texts and listener are set
     * only once.
     */
    public TextInputDialogFragment alertDialog = null;
    public FeatureSettings devSettings;
    @Bind(R.id.help_main_layout)
    public View mHelpContainer;
    @Bind(R.id.licence_container)
    public View mLicenceContainer;
    @Bind(R.id.help_switcher)
    public ViewSwitcher mSwitcher;
    @Bind(R.id.upload_logs)
    public TextView mUploadLogView;
    @Bind(R.id.version_no_text)
    public TextView mVersionText;
    @Bind(R.id.version)
    public View mVersionView;
    @Bind(R.id.license_view)
    public WebView mLicenseView;
    @Bind(R.id.dev_options)
    public View mDevOption;
    /**
     * Bound to the looper of the thread that creates the fragment; it runs the delayed dialog
     * display.
     */
    public Handler handler = new Handler();
    public Runnable uploadRunnable = new ShowUploadDialogRunnable(this);
    /**
     * Read from the anim_frag argument in onCreate; true unless the creator passed false.
     */
    public boolean useAnimation;
    public LogUploader logUploader;
    public MeetingJoiner testCallManager;
    public AccountApi devOptionsChecker;

    @Override
    public void onStateChanged(MeetingModuleB appConfiguration) {
        FragmentActivity activity = getActivity();
        // The configuration is cast to AppComponentHolder and the built component to a concrete
        // join component, so another type throws ClassCastException. onViewCreated reads
        // devSettings and the binder's handlers use testCallManager and devOptionsChecker, so this
        // must run before those.
        DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl componentImpl = (DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl) ((AppComponentHolder) appConfiguration).buildActivityComponent(activity);
        testCallManager = componentImpl.meetingJoiner.get();
        devOptionsChecker = componentImpl.scheduleComponent.userRepository.get();
        userPreferences = componentImpl.scheduleComponent.apiComponent.meetingComponent.configStore.get();
        devSettings = componentImpl.scheduleComponent.apiComponent.meetingComponent.preferenceCache.get();
    }

    public final void updateBackgrounds() {
        FragmentActivity activity = getActivity();
        // A dark theme makes both containers transparent so whatever lies behind them shows;
        // otherwise both get col_efeff4.
        boolean darkTheme = DateFormats.isDarkTheme(activity);
        mHelpContainer.setBackgroundColor(DateFormats.getColorCompat(activity, darkTheme ? R.color.transparent : R.color.col_efeff4));
        mLicenceContainer.setBackgroundColor(DateFormats.getColorCompat(activity, darkTheme ? R.color.transparent : R.color.col_efeff4));
    }

    public void setUploadingState(boolean isUploading) {
        // Disabling the button while uploading stops its clicks from starting a second upload; the
        // label swaps between the uploading and upload texts.
        mUploadLogView.setEnabled(!isUploading);
        if (isUploading)
            mUploadLogView.setText(getResources().getString(R.string.uploading_logs));
        else
            mUploadLogView.setText(getResources().getString(R.string.upload_logs));
    }

    /**
     * Returns true only after moving from page 1 back to page 0, which makes
     * HelpActivity.onBackPressed consume the press; on page 0 it returns false and the activity
     * handles back itself.
     */
    public boolean handleBackToHelp() {
        boolean handled = false;
        int indexChild = mSwitcher.getDisplayedChild();
        Log.i(TAG, "page :" + indexChild);
        if (indexChild == 1) {
            mSwitcher.setInAnimation(getActivity(), R.anim.left_in_short);
            mSwitcher.setOutAnimation(getActivity(), R.anim.right_out_short);
            mSwitcher.setDisplayedChild(0);
            mSwitcher.announceForAccessibility(getString(R.string.screen_help));
            handled = true;
        }
        return (handled);
    }

    public final void showUploadAlert() {
        if (alertDialog == null) {
            String alertTitle = getResources().getString(R.string.logUploadAlertTitle);
            String alertdescription = getResources().getString(R.string.logUploadAlertMsg);
            alertDialog = TextInputDialogFragment.newInstance(alertTitle, getResources().getString(R.string.logUploadHint), true);
            alertDialog.listener = new LogUploadCommentListener(this);
            alertDialog.label = alertdescription;
            alertDialog.positiveLabel = getResources().getString(R.string.logUploadAccept);
        }
        // Removing the pending runnable first keeps one display queued, so calls 200 ms apart
        // restart the 500 ms delay rather than show two dialogs.
        handler.removeCallbacks(uploadRunnable);
        handler.postDelayed(uploadRunnable, 500);
    }


    @OnClick(R.id.close_help)
    public void closeHelp() {
        // Entries such as the developer settings the binder adds are popped one at a time; with
        // none left, the help activity finishes.
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBackgrounds();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retention keeps the fields set here and in onStateChanged across rotation, while the
        // views are still rebuilt and rebound.
        setRetainInstance(true);
        Bundle args = getArguments();
        // getArguments must not be null; the default true applies only when a Bundle lacks the
        // key.
        useAnimation = args.getBoolean("anim_frag", true);
        logUploader = new LogUploader(getActivity());
        // LogUploader keeps this back reference until onDestroy clears it.
        logUploader.helpFragment = this;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // With animation on, entering plays right_in_short and leaving plays right_out_short,
        // whatever nextAnim was requested; with it off, the fragment's default applies.
        if (useAnimation) {
            return AnimationUtils.loadAnimation(getActivity(), enter ? R.anim.right_in_short : R.anim.right_out_short);
        } else {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View helpView = inflater.inflate(R.layout.fragment_help, container, false);
        // Fills the @Bind fields through HelpFragment$$ViewBinder before onViewCreated uses them.
        ButterKnife.bind(this, helpView);
        return helpView;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "Destroying the Help fragment.");
        super.onDestroy();
        // Clears the back reference set in onCreate, so the uploader no longer points at a
        // destroyed fragment.
        if (logUploader != null)
            logUploader.helpFragment = null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "requestCode : " + requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "Size : " + permissions.length);
        // Only request code 3 is handled: a grant shows the comment dialog after its delay, while
        // a denied or cancelled request shows an error about the storage permission; other codes
        // do nothing.
        switch (requestCode) {
            case 3: {
                Log.i(TAG, "grantResults :" + grantResults.length);
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showUploadAlert();
                } else {
                    DialogHelper.showOkDialog(getActivity(), getString(R.string.error), getString(R.string.storage_permission));
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBackgrounds();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onViewCreated reads this child value back, so a rotation on the licence page returns to
        // it.
        outState.putInt("child", mSwitcher.getDisplayedChild());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String mVersionName = "1.0";
        try {
            PackageInfo packageInfo = MAMPackageManagement.getPackageInfo(getActivity().getPackageManager(), getActivity().getPackageName(), 0);
            mVersionName = packageInfo.versionName;
            Log.i(TAG, "The Application VersionName is : " + mVersionName);

        } catch (Exception e) {
            Log.i(TAG, "Unable to get the Application Version Info.");
        }
        mVersionText.setText(mVersionName);
        // Dots become spaces in the spoken description, so version 2.3.1 is read as 2 3 1 rather
        // than as a decimal.
        mVersionView.setContentDescription(getString(R.string.app_version, mVersionName.replaceAll("\\.", " ")));
        mLicenseView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        mLicenseView.setScrollbarFadingEnabled(true);
        mLicenseView.loadUrl("file:///android_asset/license.html");
        mLicenseView.getSettings().setDefaultTextEncodingName("utf-8");

        // The entry stays visible on later screens once a version tap has stored the flag.
        if (devSettings.isDevOptionsVisible()) {
            mDevOption.setVisibility(View.VISIBLE);
        } else {
            mDevOption.setVisibility(View.GONE);
        }

        // throttleFirst passes the first click and drops others for 1000 ms, so a double tap
        // reaches LogUploadPermissionConsumer once.
        com.jakewharton.rxbinding4.view.RxView.clicks(mUploadLogView).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new LogUploadPermissionConsumer(this));

        TapGestureDetector tapGestureDetector = new TapGestureDetector(getActivity()) {

            @Override
            public void onTap() {
                // Only the first reveal toasts and stores the flag; once the entry is visible,
                // later taps do nothing.
                if (mDevOption.getVisibility() == View.GONE) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.dev_setting_open), Toast.LENGTH_SHORT).show();
                    devSettings.setDevOptionsVisibility(true);
                    mDevOption.setVisibility(View.VISIBLE);
                }
            }
        };
        mVersionView.setOnTouchListener(new TapListener(tapGestureDetector));
        // 0 on first creation; after recreation, the page saved in onSaveInstanceState is
        // restored.
        int childId = savedInstanceState != null ? savedInstanceState.getInt("child") : 0;
        mSwitcher.setDisplayedChild(childId);

        RalnorenApplication application = RalnorenApplication.getInstance(getActivity());
        // The application's isStarted flag sets the button state each time the view is built, so a
        // rebuilt view matches it.
        setUploadingState(application.isStarted);
    }
}
