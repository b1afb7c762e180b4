/*
 * Drives the live poll panel of an event: a ViewFlipper whose child 1 is the poll WebView page and
 * child 0 the closed state, plus a live indicator and a tooltip on the polling icon. loadPoll
 * builds and loads the poll URL, then queries active and completed polls. onPollUpdate forwards
 * each pushed poll state to the page's JavaScript and, for start and end events, posts a
 * notification when notifications are enabled. pendingPollState links onPollUpdate, the delayed
 * PollMessageRunnable and the tooltip callbacks, and the drawer stays locked while the poll page
 * shows.
 */
package app.event.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.drawerlayout.widget.DrawerLayout;

import com.pelrarex.Base.R;
import com.pelrarex.Base.push.model.PollUrl;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.util.TypeFace;
import com.microsoft.intune.mam.client.app.MAMNotificationManagement;
import com.microsoft.intune.mam.client.app.MAMPendingIntent;

import app.alerts.DateFormats;
import app.meeting2.EventApi;
import app.meeting.event.SocketClient;
import app.util.AnalyticsLogger;
import app.util.SchedulerTransformer2;

import it.sephiroth.android.library.tooltip.Tooltip;

import org.json.JSONException;
import org.json.JSONObject;

public class PollView implements EventViewCallbacks.PollHost {

    public static final String TAG = "c0";
    public ViewFlipper viewFlipper;
    public View pollTitleView;
    public View liveIndicator;
    public View pollingIconView;
    public Tooltip.TooltipView tooltip;

    public EventApi pollUrlFactory;
    public SocketClient pollSettings;
    public Context context;
    /**
     * Set by the first onPollUpdate and never cleared here; the tooltip close handler opens the
     * poll page only once it is true.
     */
    public boolean pollStarted;

    public NotificationManager notificationManager;
    public DrawerLayout drawerLayout;

    public WebView webView;
    public boolean notificationsEnabled;
    public boolean pollParticipationLogged;

    public PanelHost qnaView;

    /**
     * Whether the latest update was a START. It starts true, and setPollPage reports it as
     * "Active" or "Completed".
     */
    public boolean pollStarting = true;

    public PollNotificationHost pollIntentFactory;

    /**
     * -1 means no pending state, 0 not started, 1 live and 2 ended, matching the strings chosen in
     * updateTooltipText. onPollUpdate sets 1 or 2, and every tooltip close resets it to -1.
     */
    public int pendingPollState = -1;

    public View.OnClickListener onClickListener = new PollToggleClickListener(this);

    public Tooltip.Callback tooltipListener = new Tooltip.Callback() {
        @Override
        public void a(Tooltip.TooltipView view) {

        }

        @Override
        public void onTooltipClose(Tooltip.TooltipView view, boolean fromUser, boolean byDismiss) {
            // Only a user dismissal after a poll has started opens the poll page, but every close
            // clears the pending state.
            if (pollStarted && fromUser && byDismiss) {
                setPollPage(1);
            }
            pendingPollState = -1;
        }

        @Override
        public void c(Tooltip.TooltipView view) {

        }

        @Override
        public void d(Tooltip.TooltipView view) {

        }
    };

    /**
     * webContainer is cast directly, so it must be the ViewFlipper itself, and it must contain the
     * poll title, web view, close button and title views; a missing close button or title makes
     * the constructor throw.
     */
    public PollView(Context context, String appTitle, View webContainer, View pollingView, DrawerLayout drawerLayout,
                    PollNotificationHost pollIntentFactory, EventApi pollUrlFactory, SocketClient pollSettings) {
        this.context = context;

        viewFlipper = (ViewFlipper) webContainer;
        pollTitleView = webContainer.findViewById(R.id.poll_title);
        webView = webContainer.findViewById(R.id.poll_web);
        View closeView = webContainer.findViewById(R.id.navig_button);
        closeView.setOnClickListener(new PollClickListener(this));
        TextView titleText = webContainer.findViewById(com.lanlevio.fbrapp.R.id.title);
        titleText.setText(appTitle);

        pollingView.setOnClickListener(onClickListener);
        liveIndicator = pollingView.findViewById(R.id.live_poll_indicator);
        pollingIconView = pollingView.findViewById(R.id.polling_icon_view);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        // JavaScript must stay enabled because onPollUpdate pushes state into the page through a
        // javascript: URL.
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);

        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        this.pollIntentFactory = pollIntentFactory;
        this.pollUrlFactory = pollUrlFactory;
        this.pollSettings = pollSettings;
        this.drawerLayout = drawerLayout;
    }

    /**
     * Uses the same notification id as onPollUpdate, so it removes the poll notification and then
     * flips back to child 0.
     */
    public void cancelNotification() {
        notificationManager.cancel(5012016);
        showPollPanel();
    }

    /**
     * Builds the tooltip from message, duration and tooltipListener and stores it in tooltip
     * without showing it; showPendingTooltip shows it later. A second call replaces the earlier
     * view.
     */
    public final void showTooltip(String message, long duration) {
        Tooltip.Builder builder = new Tooltip.Builder(101);
        builder.throwIfCompleted();
        builder.b = pollingIconView;
        builder.c = Tooltip.Gravity.BOTTOM;
        builder.throwIfCompleted();
        builder.d = 14;
        builder.e = duration;
        builder.throwIfCompleted();
        builder.k = tooltipListener;
        builder.throwIfCompleted();
        builder.f = 0L;
        builder.throwIfCompleted();
        builder.a = message;
        builder.throwIfCompleted();
        builder.h = 1000;
        builder.throwIfCompleted();
        builder.g = false;
        builder.throwIfCompleted();
        builder.m = false;
        builder.throwIfCompleted();
        builder.j = 0;
        builder.i = R.style.TooltipLayout;
        Typeface typeface = TypeFace.loadTypeface(this.context, TypeFace.RobotoType.REGULAR);
        builder.throwIfCompleted();
        builder.n = typeface;
        builder.build();
        tooltip = new Tooltip.TooltipViewImpl(context, builder);
    }

    /**
     * Unlocks the drawer that setPollPage locked and flips back to child 0 with the appear and
     * left-out animations.
     */
    public final void showPollPanel() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        viewFlipper.setInAnimation(context, R.anim.appear);
        viewFlipper.setOutAnimation(context, R.anim.left_out_short);
        viewFlipper.setDisplayedChild(0);
    }

    /**
     * Consumes intents carrying the "live_poll" action that onPollUpdate attaches to its
     * notification, and opens the poll page unless it is already showing. The return value tells
     * the caller whether the intent was handled.
     */
    public boolean handleNotificationIntent(Intent intent) {
        String notifyAction = intent.getStringExtra("notify_action");
        if ("live_poll".equals(notifyAction)) {
            if (viewFlipper.getDisplayedChild() != 1) {
                liveIndicator.setVisibility(View.GONE);
                setPollPage(1);
            }
            return true;
        }
        return false;
    }


    /**
     * Replaces a visible tooltip with one for the pending state; for example, pendingPollState 2
     * gives the poll-ended text with duration 3000. Nothing happens while no state is pending or
     * no tooltip is shown.
     */
    public void updateTooltipText() {
        if (tooltip != null && tooltip.isShown() && ((Tooltip.TooltipViewImpl) tooltip).i0
                && pendingPollState != -1) {
            int tooltipPollTextId;
            if (pendingPollState == 0) {
                tooltipPollTextId = R.string.poll_not_started;
            } else if (pendingPollState == 1) {
                tooltipPollTextId = R.string.poll_live;
            } else {
                tooltipPollTextId = R.string.poll_end;
            }
            ((Tooltip.TooltipViewImpl) tooltip).e();
            showTooltip(context.getString(tooltipPollTextId), 3000);
            showPendingTooltip();
        }
    }

    /**
     * optString yields an empty string for a missing key, so a message without notificationType is
     * neither active nor completed and only reaches the web page.
     */
    public void onPollUpdate(JSONObject pollState) {
        if (!pollStarted) {
            pollStarted = true;
        }
        boolean active = pollState.optString("notificationType").equals("START");
        boolean completed = pollState.optString("notificationType").equals("END");
        pollStarting = active;
        if ((active || completed) && notificationsEnabled) {
            Intent display = pollIntentFactory.createPollIntent(context);
            display.putExtra("notify_action", "live_poll");
            display.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras on each update.
            PendingIntent pendingIntent = MAMPendingIntent.getActivity(context, 0, display, PendingIntent.FLAG_UPDATE_CURRENT);
            androidx.core.app.NotificationCompat.Builder notificationBuilder = new androidx.core.app.NotificationCompat.Builder(context, "general_notification");

            notificationBuilder.setContentTitle(context.getString(R.string.app_name));
            notificationBuilder.setContentText(context.getString(active ? R.string.poll_live : R.string.poll_end));
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_launcher_icon));
            notificationBuilder.setColor(context.getColor(R.color.notification_color));
            notificationBuilder.setSmallIcon(R.drawable.notification_icon);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(DateFormats.buildNotificationChannel(context));
            }
            // Because the id 5012016 is fixed, each new poll notification replaces the previous
            // one, and cancelNotification removes it.
            MAMNotificationManagement.notify(notificationManager, 5012016, notificationBuilder.build());
        }
        // While the poll page is hidden, a START or END shows the live indicator and records 1 or
        // 2; for example, a START arriving while child 0 is displayed sets pendingPollState to 1.
        if (viewFlipper.getDisplayedChild() != 1 && (active || completed)) {
            liveIndicator.setVisibility(View.VISIBLE);
            pendingPollState = active ? 1 : 2;

            pollIntentFactory.onPollFinished();
            // new Handler() binds to the calling thread's Looper, so onPollUpdate must run on a
            // thread that has one; the runnable fires 800 ms later.
            new Handler().postDelayed(new PollMessageRunnable(this, active), 800L);
        }
        // The whole state JSON is inlined as the argument to window.updateData. This runs for
        // every message type. A javascript: URL is percent-decoded, so each '%' is sent as %25.
        webView.loadUrl(String.format("javascript:window.updateData(%1$s)", pollState.toString().replace("%", "%25")));

    }

    /**
     * Loads anything only when the API reports polling as live; otherwise it just logs a warning.
     */
    public void loadPoll(EventInitParams eventParams, String guid, String hostMtgId, String role) {
        if (pollUrlFactory.isLive()) {
            AnalyticsLogger.Analytics.trackEvent("Poll Enabled Events");
            String shareUrl = eventParams.getSharingUrlRoleChange();
            if (TextUtils.isEmpty(shareUrl)) {
                shareUrl = eventParams.getSharingURL();
            }
            // The poll URL is built once per EventInitParams, using the role from that first call.
            // Later calls reuse it, so a later role change does not alter its initial role.
            PollUrl pollUrl = eventParams.getPollUrl();
            if (pollUrl == null) {
                pollUrl = pollUrlFactory.getPollUrl(shareUrl, guid);
                pollUrl.setInitialRole(role);
                eventParams.setPollUrl(pollUrl);
            }
            // A poll first opened as "Panelist" follows the current share URL on every load; other
            // roles keep whatever share URL it already had.
            if (pollUrl.getInitialRole().equals("Panelist")) {
                pollUrl.setShareUrl(shareUrl);
            }

            // The token and guid are refreshed on every load, before the URL is rendered with
            // toString and loaded.
            pollUrl.setToken(pollUrlFactory.getAccessToken().getPtToken());
            pollUrl.setGuid(guid);
            Log.i(TAG, "Loading poll url, sharing url is : " + shareUrl);
            webView.loadUrl(pollUrl.toString());
            // Two independent requests query the "active" and "completed" states. Each doFinally
            // action runs after success or failure, and errors go to the matching no-polls
            // consumer.
            pollUrlFactory.removeParticipant(hostMtgId, guid, "active")
                    .compose(SchedulerTransformer2.INSTANCE)
                    .doFinally(new PollAttachRunnable(this))
                    .subscribe(new PollShowRunnable(this), NoActivePollsConsumer.INSTANCE);
            pollUrlFactory.removeParticipant(hostMtgId, guid, "completed")
                    .compose(SchedulerTransformer2.INSTANCE)
                    .doFinally(new PollAttachTargetRunnable(this))
                    .subscribe(new PollEnableRunnable(this), NoCompletedPollsConsumer.INSTANCE);
        } else {
            Log.w(TAG, "Polling is not enabled");
        }
    }

    /**
     * Shows the tooltip built by showTooltip only while child 0 is displayed and the Q&A panel, if
     * there is one, is not on its child 1 page.
     */
    public final void showPendingTooltip() {
        if (viewFlipper.getDisplayedChild() != 0) {
            return;
        }
        boolean shareQna = qnaView != null
                && ((QnaView) qnaView).viewFlipper.getDisplayedChild() == 1;
        if (!shareQna) {
            ((Tooltip.TooltipViewImpl) tooltip).show();
        }
    }

    /**
     * Logs analytics before flipping. Each call sends "Poll Usage" with the current state, and
     * "Poll Participation" is sent once per PollView. A JSON error skips the logging but the page
     * still switches.
     */
    public final void setPollPage(int child) {
        try {
            JSONObject eventDetailsJsonObject = new JSONObject();
            if (pollStarting) {
                eventDetailsJsonObject.put("Poll State", "Active");
            } else {
                eventDetailsJsonObject.put("Poll State", "Completed");
            }
            AnalyticsLogger.Analytics.trackEventWithProperties("Poll Usage", eventDetailsJsonObject);

            if (!pollParticipationLogged) {
                AnalyticsLogger.Analytics.trackEvent("Poll Participation");
                pollParticipationLogged = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The drawer stays locked closed while the poll page is shown, until showPollPanel unlocks
        // it.
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Child 1 slides in from the left; any other child uses the appear and disappear
        // animations.
        viewFlipper.setInAnimation(context, child == 1 ? R.anim.left_in_short : R.anim.appear);
        viewFlipper.setOutAnimation(context, child == 1 ? R.anim.right_out_short : R.anim.disappear);
        viewFlipper.setDisplayedChild(child);
    }

    /**
     * Supplies the activity intent for poll notifications, and receives onPollFinished whenever a
     * START or END arrives while the poll page is hidden.
     */
    public interface PollNotificationHost {
        Intent createPollIntent(Context context);

        void onPollFinished();
    }
}
