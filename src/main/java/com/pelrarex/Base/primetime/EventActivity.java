/*
 * Screen that connects the user to an event. On create it follows one of three paths: it shows a
 * connecting message and requests non-live link data for the base URL in the launch parameters, it
 * signs in with a token taken from the intent, or it sends the user back to the logged-in screen.
 * Network results arrive asynchronously through consumer objects that are given this activity.
 * After the sign-in screen returns, onMAMActivityResult chooses among joinEvent, refreshEventInit
 * and handleError. eventInitParams is the shared state that these steps fill in before startEvent
 * is requested.
 */
package com.pelrarex.Base.primetime;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.rest.model.a2m.EventPublicDetails;
import com.pelrarex.Base.services.model.AccountDetails;
import com.pelrarex.Base.view.RobottoTextView;

import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.alerts.DateFormats;
import app.event.ui.AutoLoginFailConsumer;
import app.event.ui.EventErrorConsumer;
import app.event.ui.EventErrorHandler;
import app.event.ui.EventJoinLauncher;
import app.event.ui.EventRouteConsumer;
import app.event.ui.NetworkErrorConsumer;
import app.event.ui.NonLiveLinkConsumer;
import app.event.ui.SsoLaunchConsumer;
import app.event.ui.UserDetailHandler;
import app.meeting.handlers.MeetingJoiner;
import app.meeting2.AccountApi;
import app.meeting2.EventApi;
import app.branding.UserPreferences;
import app.util.DataSaverHelper;
import app.util.DialogHelper;
import app.util.SchedulerTransformer;
import app.util.LoginPresenter;
import app.analytics.Analytics;
import app.meeting.ImageLoader;
import app.meeting.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class EventActivity extends BaseActivity implements LoginPresenter.LoginView {
    public static final String logTag = EventActivity.class.getSimpleName();

    public EventJoinLauncher initMessageBuilder;
    public EventErrorHandler errorReporter;
    public UserPreferences userSettings;
    public AccountDetails accountDetails;
    public EventApi eventService;
    public JoinMeetingErrorHandler joinErrorHandler;
    public DataSaverHelper backgroundChecker;
    public AccountApi loginManager;
    public ImageLoader networkHelper;
    public MeetingJoiner eventIntentHelper;

    @Bind(R.id.event_init_switcher) public ViewSwitcher mEventInitSwitcher;
    @Bind(R.id.event_connecting_text) public RobottoTextView mConnectingText;
    @Bind(R.id.event_status_view) public View mEventStatusView;
    @Bind(R.id.event_status_text) public RobottoTextView mEventStatusText;
    @Bind(R.id.welcome) public View mWelcome;
    @Bind(R.id.disclaimer) public TextView mTermsTextView;

    public EventInitParams eventInitParams;

    public ProgressDialog progressDialog;

    /**
     * The injected service fields above are filled in here. onMAMCreate reads eventService right
     * away, so this injection must already have run by then.
     */
    @Override
    public void onAppConfigUpdate(MeetingModuleB component) {
        ((AppComponentHolder) component).buildActivityComponent(this).inject(this);
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        ((RalnorenApplication) getApplicationContext()).setScreenSharing(true);
        super.onMAMCreate(savedInstanceState);

        setWindowBackgroundResources(true, new int[]{R.drawable.bg_in_meeting_day,
                R.drawable.bg_in_meeting_day, R.drawable.bg_in_meeting_day});
        setContentView(R.layout.activity_event);
        // The bound views stay null until this call, so addViewBackground and every view setup
        // below must come after it.
        ButterKnife.bind(this);

        addViewBackground(mEventStatusView);

        eventService.leaveEvent();

        Intent intent = getIntent();
        if (intent.hasExtra("event_init_params")) {
            eventInitParams = getIntent().getParcelableExtra("event_init_params");
            // A non-empty role-change sharing URL selects the larger text size on two lines.
            // Otherwise the smaller size is used on one line.
            boolean roleChange = !TextUtils.isEmpty(eventInitParams.getSharingUrlRoleChange());
            mConnectingText.setScaledTextSize(getResources().getInteger(roleChange ? R.integer
                    .event_connecting_big : R.integer.event_connecting_small));
            mConnectingText.setLines(roleChange ? 2 : 1);
            mConnectingText.setLineSpacing(0, 1.5f);
            mConnectingText.setText(initMessageBuilder.getConnectingMessage(eventInitParams));
            // Child 0 of the switcher is shown, which is the connecting state.
            mEventInitSwitcher.setDisplayedChild(0);
            UiUtils.setConsentText(this, mTermsTextView);
            mWelcome.setVisibility(View.GONE);
            // The reply goes to NonLiveLinkConsumer together with the role-change flag. Any
            // failure goes to NetworkErrorConsumer.
            eventService.getNonLiveAPI(eventInitParams.getBaseURL())
                    .compose(SchedulerTransformer.INSTANCE)
                    .subscribe(new NonLiveLinkConsumer(this, roleChange), new NetworkErrorConsumer(this));
        } else if (intent.hasExtra("token")) {
            // The helper can return null, hence the guard before show. The dialog is kept in a
            // field so that dismissProgressDialog can close it later.
            progressDialog = DialogHelper.createProgressDialog(this,
                    getString(R.string.signing_in), getString(R.string.waitTitle));
            if(null != progressDialog) {
                progressDialog.show();
            }
            // The second extra is passed to loginWithToken as privateToken, and a missing extra
            // arrives as null.
            loginWithToken(intent.getStringExtra("token"), intent.getStringExtra("refresh_token"));
        } else {
            returnToLoggedIn();
        }
    }

    @Override
    public void onMAMNewIntent(Intent intent) {
        super.onMAMNewIntent(intent);
        // The relay parameters and the temporary SSO token are copied into eventInitParams only
        // when an event was set up on create. The token login below runs in either case.
        if (intent != null && eventInitParams != null) {
            eventInitParams.setRelayParams(intent.getStringExtra("relayParams"));
            eventInitParams.setTemporarySSOToken(intent.getStringExtra("token"));
        }
        loginWithToken(intent.getStringExtra("token"), intent.getStringExtra("refresh_token"));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "Normal redirect value is " + redirectEnabled);
        // The screen finishes when it stops only if no redirect is in progress and data use is
        // restricted. A stop caused by an intentional redirect therefore keeps the activity alive.
        if (!redirectEnabled && backgroundChecker.isDataRestricted(this)) {
            ((RalnorenApplication) getApplicationContext()).setScreenSharing(false);
            finish();
        }
    }

    /**
     * This method is package-private because the view binder calls it from the two close buttons.
     * It lowers the sharing flag before finishing.
     */
    void close() {
        ((RalnorenApplication) getApplicationContext()).setScreenSharing(false);
        finish();
    }

    /**
     * The cached public details must already be present, because the title is read from them
     * without a null check.
     */
    public final void joinEvent() {
        EventPublicDetails eventPublicDetails = eventService.getCachedPublicDetails();
        eventInitParams.setEventTitle(eventPublicDetails.getEventTitle());

        String name = eventInitParams.getJoinName();
        // When no join name was given, an admin gets the profile full name and any other user gets
        // the stored display name.
        if (TextUtils.isEmpty(name)) {
            name = loginManager.isAdmin()
                    ? loginManager.getCurrentUser().getUserProfile().getFullName()
                    : userSettings.getDisplayName();
        }
        userSettings.setEmail(name);
        eventInitParams.setJoinName(name);
        userSettings.setEmail(eventInitParams.getJoinName());
        // Only admins get a join email, taken from the current user's profile.
        if (loginManager.isAdmin()) {
           eventInitParams.setJoinEmail(loginManager.getCurrentUser().getUserProfile()
                   .getEmailId());
        }

        eventInitParams.setAllowInvitedAttendeesOnly(eventPublicDetails.isAllowInvitedAttendeesOnly());
        String eventCode = eventPublicDetails.getSharingUrl();
        String latestEventCode = eventInitParams.getSharingUrlRoleChange();

        String eventId = eventPublicDetails.getEventId();
        String role = eventPublicDetails.getRole();

        JSONObject propertiesJson = new JSONObject();
        try {
            propertiesJson.put("Event ID", eventId);
            // Without a role-change code the join is tracked as "Joined PT". With one, it is
            // tracked as "Role changed PT" and the role is recorded as flipped. For example, role
            // "Attendee" logs Updated role "Attendee" and Role "Panelist"; any other role logs
            // Role "Attendee".
            if(TextUtils.isEmpty(latestEventCode)) {
                propertiesJson.put("Event code", eventCode);
                propertiesJson.put("Role", role);
                Analytics.trackEventWithProperties("Joined PT", propertiesJson);
            } else {
                propertiesJson.put("Event code", latestEventCode);
                propertiesJson.put("Updated role", role);
                propertiesJson.put("Role", role.equalsIgnoreCase("Attendee") ?
                        "Panelist" : "Attendee");
                Analytics.trackEventWithProperties("Role changed PT", propertiesJson);
            }
        } catch (JSONException je) {
            // A JSON failure is only printed, so analytics problems never block the join request
            // below.
            je.printStackTrace();
        }

        // The prepared params are sent to startEvent. The route result goes to EventRouteConsumer
        // with the same public details, and errors go to EventErrorConsumer.
        eventService.startEvent(eventInitParams)
                .compose(SchedulerTransformer.INSTANCE)
                .subscribe(new EventRouteConsumer(this, eventPublicDetails), new EventErrorConsumer(this));
    }

    @Override
    public void showWelcome() {
    }

    @Override
    public void hideLoader() {
    }

    /**
     * Back does nothing here, so the user can leave only through the close buttons or the other
     * finishing paths.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        super.finish();
        // On phones a short slide-out animation replaces the default exit transition. Tablets keep
        // the default.
        if (!DateFormats.isTablet(this)) {
            overridePendingTransition(R.anim.hold, R.anim.bottom_out_short);
        }
    }

    /**
     * HTTP failures are wrapped so that the error handler also gets an error type. Other
     * throwables are passed through unchanged.
     */
    public final void handleError(Throwable throwable) {
        ((RalnorenApplication) getApplicationContext()).setScreenSharing(false);
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            EventPublicDetails eventPublicDetails = eventService.getCachedPublicDetails();
            EventHttpException eventHttpException = new EventHttpException(httpException.response());
            // 0 when only invited attendees may join, 1 otherwise
            eventHttpException.setErrorType(eventPublicDetails != null
                    && eventPublicDetails.isAllowInvitedAttendeesOnly() ? 0 : 1);
            errorReporter.handleError(eventHttpException);
        } else {
            errorReporter.handleError(throwable);
        }
    }

    /**
     * This asks for the stream URL and hands it to SsoLaunchConsumer, with errors going to the
     * same consumer that joinEvent uses.
     */
    public final void refreshEventInit() {
        eventService.getStreamUrl()
                .compose(SchedulerTransformer.INSTANCE)
                .subscribe(new SsoLaunchConsumer(this), new EventErrorConsumer(this));
    }

    public final void returnToLoggedIn() {
        Toast.makeText(this,
                getString(R.string.error_event_init), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, LoggedInActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing LoggedInActivity and removes the screens
        // above it. Extra code 10 is passed along, and this screen then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("code", 10);
        startActivity(intent);
        finish();
    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        super.onMAMActivityResult(requestCode, resultCode, data);
        // The redirect state is cleared first, so that onStop may finish the screen again under
        // data restriction.
        setRedirectState(false, "On activity result in event activity");
        switch (requestCode) {
            case 10:
                // For request 10, RESULT_OK joins the event, and a cancel that carries data
                // refreshes the stream URL. A cancel without data, or any other result, is
                // reported as NOT_AUTHORISED. Other request codes are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    joinEvent();
                } else if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    refreshEventInit();
                } else {
                    handleError(new EventException("NOT_AUTHORISED"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when a showing dialog was actually dismissed. If the window token is gone,
     * BadTokenException is caught and false is returned.
     */
    public final boolean dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                return true;
            }
        } catch (WindowManager.BadTokenException e) {
            return false;
        }
        return false;
    }

    /**
     * Token info is checked first. On success, UserDetailHandler receives both tokens; on failure,
     * AutoLoginFailConsumer handles it.
     */
    public final void loginWithToken(String token, String privateToken) {
        loginManager.getTokenInfo(token)
                .compose(SchedulerTransformer.INSTANCE)
                .subscribe(new UserDetailHandler(this, token, privateToken), new AutoLoginFailConsumer(this));
    }

}
