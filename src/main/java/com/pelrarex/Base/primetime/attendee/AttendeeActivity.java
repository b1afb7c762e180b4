/*
 * Runs the attendee screen of a broadcast event. It loads event details, opens an event socket
 * session, joins the event and drives up to three stream players (people, content and shared
 * video), which it shows as pages of a ViewPager. State pushed through onUpdateState,
 * onContentStream and handleVideoStream decides which player starts or stops. Stream addresses sit
 * in a PlayerUrlResolver that holds primary, backup and on-prem fallback URLs. Player callbacks
 * feed back into the pager layout, the buffering views and analytics messages sent over the
 * socket. Chat, polls, Q&A, the roster, raise hand, Cast routing, phone-call muting and network
 * loss are wired around that flow, and the lifecycle methods background, restart or tear it all
 * down.
 */
package com.pelrarex.Base.primetime.attendee;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.chat.EventChatDialog;
import com.pelrarex.Base.primetime.player.PlayerHandler;
import com.pelrarex.Base.rest.model.a2m.BroadcastUrl;
import com.pelrarex.Base.rest.model.a2m.ContentStreamingInfo;
import com.pelrarex.Base.rest.model.a2m.EventContentStream;
import com.pelrarex.Base.rest.model.a2m.EventInitParams;
import com.pelrarex.Base.rest.model.a2m.EventState;
import com.pelrarex.Base.rest.model.a2m.EventVideoStream;
import com.pelrarex.Base.rest.model.a2m.Participant;
import com.pelrarex.Base.rest.model.a2m.UpdateState;
import com.pelrarex.Base.roster.EventRosterFragment;
import com.pelrarex.Base.services.model.EventDetails;
import com.pelrarex.Base.util.CallIndication;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;
import com.pelrarex.Base.view.InMeetingTitleView;
import com.pelrarex.Base.view.RobottoTextView;
import com.pelrarex.Base.view.ToastInfoView;
import com.google.android.material.tabs.TabLayout;

import app.main.core.UpdatesDeferrable;
import app.meeting2.AccountApi;
import app.meeting2.EventApi;
import chat.ui.ChatDialogBase;
import chat.ui.ChatPanelCallbacks;
import app.alerts.DateFormats;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.ui.widgets.InfoToastDialog;
import app.event.ui.EventErrorHandler;
import app.event.ui.EventJoinLauncher;
import app.event.ui.EventViewCallbacks;
import app.event.ui.PollView;
import app.event.ui.QnaView;
import app.attendee.control.ActivityErrorHandler;
import app.attendee.control.ConnectionErrorHandler;
import app.attendee.control.ContentStreamConsumer;
import app.attendee.control.DialogShowClickListener;
import app.attendee.control.DialogYesListener;
import app.attendee.control.DismissDialogListener;
import app.attendee.control.EventDetailsConsumer;
import app.attendee.control.EventVideoStreamConsumer;
import app.attendee.control.LayoutRefreshRunnable;
import app.attendee.control.OnPremHostFunction;
import app.attendee.control.OnPremUrlFunction;
import app.attendee.control.ParticipantUpdateConsumer;
import app.attendee.control.PeopleStreamConsumer;
import app.attendee.control.PlaybackResumeRunnable;
import app.attendee.control.PlaybackSeekRunnable;
import app.attendee.control.PlayerErrorHandler;
import app.attendee.control.PlayerSeekRunnable;
import app.attendee.control.PlayerUrlResolver;
import app.attendee.control.RaiseHandPresenter;
import app.attendee.control.RecordingStartRunnable;
import app.attendee.control.ResetTimerConsumer;
import app.attendee.control.ShowRosterClickListener;
import app.attendee.control.StreamFallbackHandler;
import app.attendee.control.TitleBarController;
import app.attendee.control.VideoShareStatsErrorHandler;
import app.player.hls.PlaybackCallback;
import app.player.hls.PlayerEngine;
import app.player.hls.PlayerTypeListener;
import app.player.listener.StatsEmitter;
import app.meeting.listeners.AudioListeners;
import app.meeting.handlers.NotificationHelper;
import app.branding.UserPreferences;
import meetme.roster.RosterFragmentBase;
import meetme.roster.SearchHost;
import app.meeting.event.EventSocketClient;
import app.meeting.event.MeetingEventListener;
import app.meeting.event.SocketClient;
import app.util.CastManager;
import app.util.DataSaverHelper;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.NetworkChangeReceiver;
import app.util.PhoneCallUtil;
import app.util.ResourceSoundPlayer;
import app.util.SchedulerTransformer;
import app.util.ServerUrlResolver;
import app.analytics.Analytics;
import app.meeting.GestureHandler;
import app.meeting.ImageLoader;
import app.meeting.MeetingPagerAdapter;
import app.meeting.UiUtils;
import app.log.WidgetUpdater;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.squareup.picasso.RequestCreator;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.mediarouter.media.MediaRouter;

/**
 * Implements the player, socket, chat, search and finish callbacks itself, so most listeners set
 * up here point back at this activity. The helper objects from app.attendee.control are given this
 * activity as their argument.
 */
public class AttendeeActivity extends BaseActivity implements EventViewCallbacks, SearchHost, ChatPanelCallbacks, PlayerTypeListener, MeetingEventListener, EventViewCallbacks.Finishable {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public final String logTag = AttendeeActivity.class.getSimpleName();

    /**
     * Read from the launching intent's event_init_params extra in onMAMCreate. It is later updated
     * with the guid, the access token and any identity entered on the identity screen.
     */
    public EventInitParams initParams;
    /**
     * Read without null checks by the chat, intro/outro and state handlers, so those paths depend
     * on event details having been loaded.
     */
    public EventDetails eventDetails;
    /**
     * Holds the last state applied by onUpdateState. While that method runs it still holds the
     * previous state, because it is replaced only on its last line. setupEventSession builds it
     * from the event details.
     */
    public UpdateState updateState;

    public AlertDialog leaveDialog;
    /**
     * The latest shared-video message accepted by handleVideoStream. Its offset is multiplied by
     * 1000 wherever it is used, turning seconds into milliseconds.
     */
    public EventVideoStream videoStream;
    public ContentStreamingInfo contentStreamingInfo;
    public NetworkChangeReceiver connectivityReceiver;
    /**
     * Created in setupEventSession. The network listener clears and nulls it when the connection
     * drops, which is why callers check it for null.
     */
    public SocketClient eventSession;

    public EventApi eventService;
    public EventErrorHandler eventController;
    public AccountApi chatService;
    public UserPreferences sessionManager;
    public DataSaverHelper dataSaverChecker;
    public ImageLoader imageLoader;

    public String guid;
    public String instanceId;
    /**
     * Kept from onDurationChanged so that a chat dialog created later in onClose gets the same
     * value. Zero means no limit has been received.
     */
    public long chatRateLimit;

    /**
     * Set by onUpdateState for any state other than NOT_STARTED. The not-started welcome path and
     * the network paths clear it. The host end-of-event message depends on it being true.
     */
    public boolean hasEventStarted = false;
    /**
     * Set by the case-4 state update and cleared by the case-0 branch. Cases 3 and 5 ignore
     * updates while it is true, and startVideoPlayback starts nothing while it is true.
     */
    public boolean isLive;
    public boolean isHost;
    public boolean isRoleChangeEnabled;
    /**
     * Non-null exactly while a Cast route is selected: onRouteSelected sets it and
     * onRouteUnselected clears it. The player callbacks read non-null as casting when they choose
     * between restarting the cast and switching the pager page.
     */
    public String castDeviceName;
    /**
     * Toggled by the case-0 host branch, so the start message is offered on every other such
     * update.
     */
    public boolean startMessageShown;
    /**
     * Set when connectivity is lost, so that only a regain after a loss fetches the event again.
     */
    public boolean networkWasDisconnected;

    public RaiseHandPresenter raiseHandController;
    public CastManager castManager;

    public RosterFragmentBase rosterFragment;
    public TitleBarController layoutController;
    public MeetingPagerAdapter pagerAdapter;
    public GestureHandler touchListener;

    public ResourceSoundPlayer introOutroController;
    public InfoToastDialog messageDialog;
    public PlayerHandler peoplePlayer;
    public PlayerHandler contentPlayer;
    public PlayerHandler videoPlayer;
    public EventJoinLauncher eventApi;
    public PollView pollHandler;
    public QnaView qnaHandler;
    public ChatDialogBase chatDialog;
    public NotificationHelper notificationHelper;
    public StatsEmitter analyticsTracker;
    /**
     * The handlers reached by pauseAllPlayers and resumeAllPlayers. The people handler is added in
     * onMAMCreate and the video handler on the first video playback; the content handler is not
     * added. releaseResources empties the list.
     */
    public ArrayList<PlaybackCallback> playerHandlers = new ArrayList<>();

    /**
     * Holds the people and content URLs in use, their backups, the file-CDN addresses, the
     * excluded hosts and the retry counters. State updates fill it and the playback methods read
     * it.
     */
    public PlayerUrlResolver streamUrlManager;
    public PlayerUrl videoUrl;
    /**
     * Mirrors the last shared-video state accepted by handleVideoStream. onContentStream reads
     * PLAYING to close the video before content starts, and onRouteUnselected reads it to decide
     * whether to resume the video.
     */
    public VideoState videoState = VideoState.CLOSED;
    /**
     * The player whose overlay shows Cast progress. prepareForCasting sets it, and a VIDEO value
     * makes the cast seek use the real video offset.
     */
    public PlayerHandler.PlayerType playerType = PlayerHandler.PlayerType.PEOPLE;
    /**
     * Set when the shared video pauses and cleared on PLAYING, CLOSED or a new content share. When
     * true, startVideoPlayback resumes through PlaybackResumeRunnable instead of seeking or
     * restarting.
     */
    public boolean videoRetryPending;
    /**
     * Created with the activity, so posted runnables run on the thread that constructed it, which
     * is the main thread for an activity. onMAMDestroy removes everything posted to it.
     */
    public Handler handler = new Handler();
    private io.reactivex.rxjava3.disposables.Disposable chatCountDisposable;

    /**
     * Subscribes to the chat dialog's count stream at most once at a time. A new subscription is
     * made only when none exists or the last one was disposed, so repeated calls from onClose and
     * onDurationChanged don't stack consumers. chatDialog must be non-null.
     */
    private void subscribeChatCount() {
        if (chatCountDisposable == null || chatCountDisposable.isDisposed()) {
            chatCountDisposable = chatDialog.countSubject.hide().subscribe(new ResetTimerConsumer(this));
            // Added to disposables next to the activity's other subscriptions rather than kept
            // apart.
            disposables.add(chatCountDisposable);
        }
    }

    public View peoplePlayerView;
    public View contentPlayerView;
    public View videoPlayerView;
    /**
     * Badge inside the app bar, looked up in onMAMCreate; onPageSelected writes the count into it.
     */
    public TextView chatCountView;

    /**
     * ButterKnife.bind in onMAMCreate fills these fields from the activity_attendee layout, so
     * they are null before that call.
     */
    @Bind(R.id.app_bar)
    public View mAppBar;
    @Bind(R.id.audio_only_info)
    public View mAudioOnlyInfo;
    @Bind(R.id.audio_only_lyt)
    public View mAudioOnlyInfoView;
    @Bind(R.id.buffering_progress)
    public View mBufferingProgress;
    @Bind(R.id.chat_block)
    public View mChatBlock;
    @Bind(R.id.close_button)
    public Button mCloseButton;
    @Bind(R.id.event_connecting_text)
    public RobottoTextView mConnectingText;
    @Bind(R.id.control_panel)
    public View mControlPanel;
    @Bind(R.id.event_connecting_view)
    public View mEventConnectingView;
    @Bind(R.id.event_info_text)
    public TextView mEventInfo;
    @Bind(R.id.player_holder)
    public ViewPager mEventPlayerHolder;
    @Bind(R.id.event_status_text)
    public RobottoTextView mEventStatusText;
    @Bind(R.id.event_status_view)
    public View mEventStatusView;
    @Bind(R.id.intro_outro_holder)
    public View mIntroOutroHolder;
    @Bind(R.id.intro_outro_view)
    public ImageView mIntroOutroView;
    @Bind(R.id.media_route_button)
    public MediaRouteButton mMediaRouteButton;
    @Bind(R.id.page_indicator_holder)
    public FrameLayout mPageIndicatorHolder;
    @Bind(R.id.poll_block)
    public View mPollBlock;
    @Bind(R.id.poll_container)
    public View mPollView;
    @Bind(R.id.qna_block)
    public View mQnABlock;
    @Bind(R.id.qna_container)
    public ViewFlipper mQnaView;
    @Bind(R.id.button_raise_hand)
    public ImageView mRaiseHandButton;
    @Bind(R.id.raise_hand_container_view)
    public RelativeLayout mRaiseHandView;
    @Bind(R.id.reconnect_button)
    public Button mReconnectButton;
    @Bind(R.id.root_view)
    public ViewGroup mRootView;
    @Bind(R.id.disclaimer)
    public TextView mTermsTextView;
    @Bind(R.id.title_bar)
    public InMeetingTitleView mTitleView;
    @Bind(R.id.water_mark_logo)
    public ImageView mWaterMarkLogo;
    @Bind(R.id.welcome)
    public View mWelcome;
    @Bind(R.id.raise_hand_label)
    public TextView raiseHandLabel;

    // Stats , events , notifications
    public final void sendAnalyticsEvent(String message) {
        // Events are dropped silently when no socket session exists, for example before
        // setupEventSession or after the network listener has nulled it.
        if (eventSession != null) {
            eventSession.sendRaw(message);
        }
    }

    /**
     * Handle player callbacks
     */
    public PlayerHandler.PlayerCallback playerListener = new EventPlayerCallbackImpl();

    /**
     * Passed only to the people PlayerHandler; the content and video handlers are created with a
     * null callback.
     */
    public class EventPlayerCallbackImpl implements PlayerHandler.PlayerCallback {
        /* The people player switched low-bandwidth mode: show or hide the audio-only notice */
        public void onBandwidthDecreased() {
            updatePlayerVisibility();
        }
    }

    /**
     * Only logs and reports a live-stall event to the socket; it changes no UI.
     */
    @Override
    public void onPlayerReady(PlayerHandler.PlayerType playerType) {
        Log.i(logTag, "player onIdle");
        // Each analytics event is sent twice: once as a player event with a dotted name, and once
        // as a stats event with the short name and its category. The same pair pattern is used
        // throughout the class.
        sendAnalyticsEvent(analyticsTracker.buildPlayerEvent("a2mevent.player.livestall", "livestall", "media"));
        sendAnalyticsEvent(analyticsTracker.buildStatsEvent("livestall", "media"));
    }

    @Override
    public void onPlayerStopped(PlayerHandler.PlayerType playerType) {
        // Only logs; no state changes here.
        Log.i(logTag, "onPreparing called : " + playerType);
    }

    @Override
    public void onPlayerSeeked(PlayerHandler.PlayerType playerType) {
        // Acts as the stream-failure path. A failing people stream is restarted with its current
        // host excluded. A failing content stream moves both players onto their backup URLs. Video
        // needs nothing here.
        switch (playerType) {
            case PEOPLE:
                // Passing true makes startPeoplePlayback exclude the host of the current people
                // URL and count one more on-prem attempt.
                startPeoplePlayback(true);
                break;
            case CONTENT:
                // Counters are reset before the switch to backups, so a later on-prem lookup
                // starts again from zero.
                streamUrlManager.resetCounters();
                // Make people stream url as backup to fetch content stream.
                PlayerUrl peopleUrl = streamUrlManager.backupPeopleUrl;
                streamUrlManager.peopleUrl = peopleUrl;
                Log.w(logTag, "People stream is falling back to :" + peopleUrl);
                peoplePlayer.startStreaming(peopleUrl, true, false);

                PlayerUrl contentUrl = streamUrlManager.backupContentUrl;
                // Storing the backup as the current content URL lets onStart restart the content
                // stream from it when the app returns to the foreground.
                streamUrlManager.contentUrl = contentUrl;
                Log.w(logTag, "Content stream is falling back to :" + contentUrl);
                contentPlayer.startStreaming(contentUrl, true, true);
                break;

            case VIDEO:
                break;
        }
    }

    @Override
    public void onPlayerPlayWhenReady(final PlayerHandler.PlayerType playerType, final boolean showNotification) {
        Log.i(logTag, "onPlaying called " + playerType + " showNotification : " + showNotification);

        // Runs when a player begins playing. It refreshes the audio-only notice first, then adds
        // that player's page on its first start, and last hides the buffering spinner.
        updatePlayerVisibility();
        switch (playerType) {
            case PEOPLE:
                // Only on the first people start, while the pager is still empty. The audio is
                // muted, and startPlaybackRunnable runs after the intro to add the people page and
                // unmute. Later restarts skip this block.
                if (pagerAdapter.getLayoutCount() == 0) {
                    // The intro interval is in seconds: an interval of 5 gives a 5000 ms delay.
                    // Without intro/outro the delay is 0, so the runnable is posted to run as soon
                    // as possible.
                    long introDelay = (eventDetails.isIntroOutroEnabled()) ? eventDetails.getIntroOutro().getIntroInterval() * 1000 : 0L;
                    Log.i(PlayerHandler.TAG, "mute Audio");
                    PlayerEngine audioControl = peoplePlayer.hlsPlayer;
                    if (audioControl != null) {
                        audioControl.setMuted(true);
                    }
                    handler.postDelayed(startPlaybackRunnable, introDelay);
                }
                break;
            case CONTENT:
                // Acts only when exactly the people page exists. The content page goes in at index
                // 1, so a second start with two pages changes nothing here.
                if (pagerAdapter.getLayoutCount() == 1) {
                    pagerAdapter.addLayout(1, contentPlayerView);
                    mPageIndicatorHolder.setVisibility(isPlayerHidden() ? View.INVISIBLE : View.VISIBLE);
                    if (showNotification) {
                        showToast(getString(R.string.content_stream_start));
                    }
                    sendAnalyticsEvent(analyticsTracker.buildPlayerEvent("a2mevent.player.startContentStream", "startContentStream", "content"));
                    sendAnalyticsEvent(analyticsTracker.buildStatsEvent("startContentStream", "content"));
                    // While casting, casting is started again for the new stream. Without Cast,
                    // the pager switches to the new page.
                    if (castDeviceName != null) {
                        castManager.startCasting();
                    } else {
                        mEventPlayerHolder.setCurrentItem(1);
                    }
                }
                break;
            case VIDEO:
                if (pagerAdapter.getLayoutCount() == 1) {
                    pagerAdapter.addLayout(1, videoPlayerView);
                    mPageIndicatorHolder.setVisibility(isPlayerHidden() ? View.INVISIBLE : View.VISIBLE);
                    // The offset in milliseconds is the time between the share being initiated and
                    // notified, plus the share offset in seconds. Example: initiated 4000,
                    // notified 10000, offset 3 gives 6000 + 3000 = 9000 ms. startVideoPlayback
                    // sets the notification time to now when it is 0.
                    long currentOffset = (videoStream.getNotificationTime() - videoStream.getInitiatedTime()) + videoStream.getOffset() * 1000;
                    videoPlayer.scheduleDelayedSeek(currentOffset, false);
                    Log.i(logTag, "Initial VideoOffset is : " + currentOffset);
                    sendAnalyticsEvent(analyticsTracker.buildPlayerEvent("a2mevent.player.startVideoStream", "startVideoStream", "videoShare"));
                    sendAnalyticsEvent(analyticsTracker.buildStatsEvent("startVideoStream", "videoShare"));
                    if (castDeviceName != null) {
                        castManager.startCasting();
                    } else {
                        mEventPlayerHolder.setCurrentItem(1);
                    }
                }
                break;
        }

        // bufferingFull is reported only when the spinner was showing, that is, when this start
        // ends a buffering period begun in onPlayerBuffering.
        if (mBufferingProgress.getVisibility() == View.VISIBLE) {
            sendAnalyticsEvent(analyticsTracker.buildPlayerEvent("a2mevent.player.bufferful", "bufferingFull", "media"));
            sendAnalyticsEvent(analyticsTracker.buildStatsEvent("bufferingFull", "media"));
        }
        // Spinner and audio-only info are toggled as opposites; onPlayerBuffering does the
        // reverse.
        mBufferingProgress.setVisibility(View.INVISIBLE);
        mAudioOnlyInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayerBuffering(PlayerHandler.PlayerType playerType) {
        Log.i(logTag, "onLoading called : " + playerType);
        sendAnalyticsEvent(analyticsTracker.buildPlayerEvent("a2mevent.player.buffering", "buffering", "media"));
        sendAnalyticsEvent(analyticsTracker.buildStatsEvent("buffering", "media"));
        mBufferingProgress.setVisibility(View.VISIBLE);
        mAudioOnlyInfo.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPlayerCompleted(PlayerHandler.PlayerType playerType) {
        Log.i(logTag, "onStopped called : " + playerType);

        // Returns early when there is no pager adapter yet.
        if (pagerAdapter == null) {
            return;
        }
        switch (playerType) {
            case PEOPLE:
                // The end of the people stream clears every page, including any content or video
                // page, and drops the Cast connection.
                pagerAdapter.removeAllLayouts();
                if (castDeviceName != null) {
                    castManager.disconnect();
                }
                break;
            case CONTENT:
                if (isHost && castDeviceName != null) {
                    castManager.startCasting();
                }
                showToast(getString(R.string.content_stream_stop));
                // Page 1 is removed only when two pages exist, so a stop that arrives before the
                // page was added leaves the people page alone.
                if (pagerAdapter.getLayoutCount() > 1) {
                    pagerAdapter.removeLayout(1);
                }
                break;
            case VIDEO:
                if (isHost && castDeviceName != null) {
                    castManager.startCasting();
                }
                if (pagerAdapter.getLayoutCount() > 1) {
                    pagerAdapter.removeLayout(1);
                }
                break;
        }
    }

    @Override
    public void onPlayerSwitched(PlayerHandler.PlayerType playerType) {
        if (pagerAdapter == null) {
            return;
        }
        // Cast controls are disabled on any switch; startPlaybackRunnable enables them again when
        // people playback starts.
        mTitleView.setMediaCastEnable(false);
        switch (playerType) {
            case CONTENT:
                pagerAdapter.removeLayout(1);
                break;
            case PEOPLE:
                // When the people player is switched, the shared video is stopped and all pages
                // are cleared before the outro branding is shown.
                if (videoPlayer != null) {
                    videoPlayer.stopStreaming(true, false);
                }
                // Clean up before, starting
                pagerAdapter.removeAllLayouts();
                showIntroOutro(false);
                // updateState here is the state last applied by onUpdateState. IN_EVENT keeps the
                // live notice; any other state hides it and shows a long toast placed above the
                // control bar.
                if (updateState.getState().equals(EventState.IN_EVENT)) {
                    mEventInfo.setVisibility(View.VISIBLE);
                    mEventInfo.setText(getString(R.string.live_info));
                } else {
                    mEventInfo.setVisibility(View.GONE);
                    ToastInfoView.showToastInternal(this, getString(R.string.broadcast_stop),
                            Toast.LENGTH_LONG, 0, ToastInfoView.IconPosition.NO_ICON, 0,
                            getResources().
                                    getDimensionPixelSize(R.dimen.control_height));
                }
                mAudioOnlyInfoView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onPageSelected(int page) {
        chatCountView.setVisibility(View.VISIBLE);
        // Writes the value into the chat badge, capped as text: 5 shows "5" and 100 shows "...".
        chatCountView.setText(page > 99 ? "..." : page + "");
    }

    // Handling back press on the screen.
    @Override
    public void onBackPressed() {
        // Back closes the innermost layer first: an open roster, then the inner page of the poll
        // flipper, then a Q&A response page. Only when none of these is open does it ask a host to
        // confirm leaving, or let others take the default back action.
        if (hideRoster()) {
            return;
        }
        // Child 1 of each flipper is treated as the inner page; child 0 means the panel is already
        // at its top.
        if (pollHandler != null && pollHandler.viewFlipper.getDisplayedChild() == 1) {
            pollHandler.showPollPanel();
            return;
        }
        if (qnaHandler != null && qnaHandler.viewFlipper.getDisplayedChild() == 1) {
            // Let the Q&A page navigate back from a response
            JSONObject info = new JSONObject();
            JSONObject data = new JSONObject();
            try {
                data.put("navigateBackFromResponse", true);
                info.put("mobileInfoData", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The Q&A page is a web view, so the back request goes into its script as
            // {"mobileInfoData":{"navigateBackFromResponse":true}} through window.passInfo.
            qnaHandler.qnaWebView.loadUrl(String.format("javascript:window.passInfo(%1$s)", info.toString()));
            return;
        }

        if (isHost) {
            endA2M();
        } else {
            super.onBackPressed();
        }
    }

    public void onEventLinkRequested() {
        // Rejoins through the join launcher as a guest, using the init params and the guid
        // received in onMessage2.
        eventApi.joinAsGuest(initParams, guid);
    }

    /**
     * The event socket asked for a reconnect and has closed itself: fetch the event again, which
     * sets up a new session, as after a network loss.
     */
    @Override
    public void reconnectAfterNetworkRestore() {
        showStatusText(getString(R.string.fetch_event_status));
        hasEventStarted = false;
        if (updateState != null) {
            updateState.setState(EventState.NOT_STARTED);
        }
        fetchEventStatus(true);
    }

    // Chat events
    @Override
    public void onClose() {
        // Sets up or refreshes chat for the current event details and links it to the socket
        // session, so eventSession must exist. The chat block is hidden when both event chat and
        // one-to-one moderator chat are off.
        if (!eventDetails.isChatEnabled() && !eventDetails.isOne2OneModChat()) {
            mChatBlock.setVisibility(View.GONE);
        } else {
            mChatBlock.setVisibility(View.VISIBLE);
        }

        // The dialog is built once. Later calls pass the updated chat flags and access token into
        // the existing dialog instead.
        if (chatDialog == null) {
            EventChatDialog eventChatDialog = new EventChatDialog(this, guid);
            chatDialog = eventChatDialog;
            eventChatDialog.setupChat(eventDetails.getEventTitle(), eventDetails.isChatEnabled(), eventDetails.isOne2OneModChat());
            chatDialog.chatCallbacks = this;
            mChatBlock.setOnClickListener(new DialogShowClickListener(this));
            // The access token from initParams is handed to the new dialog; onTitleChanged keeps
            // that token current.
            chatDialog.sendMessage(initParams.getAccessToken());
        } else {
            chatDialog.onMeetingUpdate(eventDetails.isChatEnabled(), eventDetails.isOne2OneModChat(), initParams.getAccessToken());
            Log.i(logTag, "mEventChatDialog not null :" + eventDetails.isChatEnabled());
        }

        // Setting up the relationships
        chatDialog.presenter = eventSession;
        eventSession.addStatusListener(chatDialog.getChatService());
        eventSession.chatListener = chatDialog;
        // chatDialog is non-null at this point, so onChatReady runs on every call to this method.
        if (eventSession.chatListener != null) {
            Log.i(SocketClient.TAG, "setChatListener: set chat listener");
            eventSession.chatListener.onChatReady();
        }
        // A rate limit that arrived before the chat existed is applied now.
        if (chatRateLimit > 0) {
            chatDialog.setLastSeen(chatRateLimit);
        }
        subscribeChatCount();
        if (chatDialog instanceof EventChatDialog) {
            eventSession.stateListener = (EventChatDialog) chatDialog;
            // The blocked flags in the chat configuration turn event-wide chat and private chat
            // off separately.
            if (eventDetails != null && eventDetails.getChatConfiguration() != null) {
                if (chatDialog != null) {
                    ((EventChatDialog) chatDialog).setEventChatEnabled(!eventDetails.getChatConfiguration().isEventChatBlocked());
                    ((EventChatDialog) chatDialog).setPrivateChatEnabled(!eventDetails.getChatConfiguration().isPrivateChatBlocked());
                }
            }
        }
    }

    @Override
    public void onChatClosed() {
        // Re-applies the fullscreen system UI state once the chat panel closes.
        layoutController.fullscreenController.updateSystemUi(false);
    }

    // Handling the orientation changes
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Returns whether the density changed. That result goes to the layout refresh posted 200
        // ms later, which refreshes every panel.
        final boolean densityChanged = handleConfigChange(BaseActivity.ConfigEvent.DENSITY);

        // Refresh the UI on all panels
        new Handler().postDelayed(new LayoutRefreshRunnable(this, densityChanged), 200);

        // measureTitleBar runs before the height fields are read. The page indicator then moves by
        // the control panel height, the watermark up by the title bar height, and the app bar up
        // by both: a 56 px title bar and a 48 px app bar give -104.
        TitleBarController controller = layoutController;
        controller.fullscreenController.updateSystemUi(!controller.barsHidden);
        controller.measureTitleBar();
        controller.pageIndicatorAnimator.applyOffset(controller.controlPanelHeight);
        controller.waterMarkAnimator.applyOffset(-controller.titleBarHeight);
        controller.appBarAnimator.applyOffset(-controller.titleBarHeight - controller.appBarHeight);
        // The margins come from dimension resources that can differ per configuration, so they are
        // applied again on each change.
        LinearLayout.LayoutParams welcomeParams = (LinearLayout.LayoutParams) mWelcome.getLayoutParams();
        welcomeParams.topMargin = getResources().getDimensionPixelSize(R.dimen.welcome_top);
        mWelcome.setLayoutParams(welcomeParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEventInfo.getLayoutParams();
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.control_height_event_status);
        mEventInfo.setLayoutParams(params);
    }

    @OnClick(R.id.button_close)
    public void endA2M() {
        // Bound to button_close and also used by back press for hosts. Yes is handled by
        // DialogYesListener and no only dismisses. The dialog is stored so that state changes and
        // teardown can dismiss it.
        leaveDialog = DialogHelper.createTitledBuilder(this, getString(R.string.leave_event),
                getString(R.string.leave_event_message))
                .setPositiveButton(getString(R.string.yes), new DialogYesListener(this))
                .setNegativeButton(getString(R.string.no), DismissDialogListener.INSTANCE)
                .create();
        // The show listener is attached before show so that it is in place for this showing.
        DialogHelper.attachShowListener(this, leaveDialog);
        leaveDialog.show();
    }

    @Override
    public void onMessage2(String guid) {
        // The guid is stored both here and in initParams; requestEventJoin, the Q&A link and the
        // raise-hand presenter all read it.
        this.guid = guid;
        initParams.setGuid(guid);

        // Set up Q&A when it is enabled for the event.
        if (eventService.isStarted() && eventDetails.isQnaEnabled()) {
            // The Q&A page opens either the role-change URL (when showOnOpen is set) or the plain
            // sharing URL. Each link carries the guid and the registration name, or the join name
            // when there is no registration name.
            mQnABlock.setVisibility(View.VISIBLE);
            Analytics.trackEvent("Q&A Enabled Events");
            QnaView qna = new QnaView(this, mQnaView, initParams.getEventTitle()
                    , mQnABlock, eventService, isRoleChangeEnabled);
            qnaHandler = qna;
            String joinName = TextUtils.isEmpty(initParams.getRegistrationName()) ?
                    initParams.getJoinName() : initParams.getRegistrationName();
            if (qna.showOnOpen) {
                qna.qnaWebView.loadUrl(qna.qnaPresenter.buildShareLink(initParams.getSharingUrlRoleChange(), joinName, this.guid));
            } else {
                qna.qnaWebView.loadUrl(qna.qnaPresenter.buildShareLink(initParams.getSharingURL(), joinName, this.guid));
            }
            // Q&A receives caption events from the socket, and an existing poll view gets a
            // reference to it.
            eventSession.captionListener = qnaHandler;
            if (pollHandler != null) {
                pollHandler.qnaView = qnaHandler;
            }
        }

        // With no instance yet, the join UI replays the current state through onUpdateState,
        // and the non-host branches there fill instanceId and join.
        if (instanceId == null) {
            // In the non-host branches, updateJoinUi fills instanceId synchronously through
            // onUpdateState, so it must run before the raise-hand presenter below is given
            // instanceId.
            updateJoinUi();
        } else {
            requestEventJoin();
        }

        // Instantiate the raise hand functionality
        raiseHandController = new RaiseHandPresenter(
                this, eventService, eventSession, initParams, instanceId, this.guid, eventApi,
                mRaiseHandButton, raiseHandLabel);
        // The presenter becomes the socket's stats listener, replacing any presenter made by an
        // earlier call.
        eventSession.statsListener = raiseHandController;
    }

    /**
     * onMAMCreate reads eventApi and passes eventService to the URL resolver, so this injection
     * must have run before those lines are reached.
     */
    @Override
    public void onAppConfigUpdate(MeetingModuleB meetingModule) {
        // Injects the event services, handlers, preferences and image loader from the activity
        // component.
        ((AppComponentHolder) meetingModule).buildActivityComponent(this).inject(this);
    }

    @Override
    public void onDurationChanged(long rateLimit) {
        Log.i(logTag, "Chat Rate Limit:" + rateLimit);
        // Stored even when no dialog exists, so that onClose can apply it later.
        chatRateLimit = rateLimit;
        if (chatDialog != null) {
            // The keyboard is hidden before the new limit is applied to the open dialog.
            DialogHelper.hideKeyboard(this);
            chatDialog.setLastSeen(rateLimit);
            subscribeChatCount();
        }
    }

    @Override
    public void onTitleChanged(String accessToken) {
        // The new token affects only later reads of initParams, such as onClose passing it to
        // chat.
        initParams.setAccessToken(accessToken);
    }

    // On destruction of the activity.
    @Override
    public void onMAMDestroy() {
        // Pending runnables are removed first, so none of the delayed starts or seeks run against
        // released players. cleanUpSession then stops playback and clears the socket, and
        // releaseResources frees players and receivers.
        handler.removeCallbacksAndMessages(null);
        castManager.disconnect();
        introOutroController.release();
        cleanUpSession();
        super.onMAMDestroy();
        if (messageDialog != null) {
            messageDialog.dismiss();
        }

        // tearDownUi may already have called releaseResources; that method catches the error from
        // unregistering a receiver a second time.
        releaseResources();
        // Undoes the keep-screen-on flag set in onMAMCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DialogHelper.dismissCurrent();
    }

    @Override
    public void onStart() {
        // Undoes onStop. Players leave background mode, the content stream restarts from the
        // stored URL, chat updates resume, and poll notifications are switched off while the
        // screen is visible.
        layoutController.fullscreenController.updateSystemUi(!layoutController.barsHidden);
        if (peoplePlayer != null) {
            peoplePlayer.setInBackground(false);
        }
        if (contentPlayer != null) {
            // contentUrl is null once content has ended or been stopped by endContentPlayback, so
            // nothing restarts in that case.
            PlayerUrl contentUrl = streamUrlManager.contentUrl;
            if (contentUrl != null) {
                contentPlayer.startStreaming(contentUrl, false, false);
            }
        }
        if (videoPlayer != null) {
            videoPlayer.setInBackground(false);
        }
        UpdatesDeferrable deferrableChat = chatDialog;
        if (deferrableChat != null) {
            deferrableChat.setDeferUpdates(false);
        }
        if (pollHandler != null) {
            pollHandler.notificationsEnabled = false;
        }

        super.onStart();
        // The call state is checked here only without READ_PHONE_STATE; with the permission, the
        // registered call receiver mutes and unmutes instead. Playback resumes when no call is
        // active.
        if (!RuntimePermissionHandler.hasPermission
                (this, Manifest.permission.READ_PHONE_STATE) && !PhoneCallUtil.isOnCall(this)) {
            Log.w(logTag, "Call disconnected. This will un mute the audio.");
            resumeAllPlayers();
        }
        // routeCallback is passed here and again in onStop, so both calls use the same instance.
        MediaRouter mediaRouter = castManager.mediaRouter;
        // Route updates are received only between this registration and the removal in onStop.
        if (mediaRouter == null) {
            Log.e(CastManager.TAG, " MediaRouter is not yet intialized ");
        } else {
            mediaRouter.addCallback(castManager.routeSelector, castManager.routeCallback, 1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag, "Normal redirect value is " + redirectEnabled);
        // Leaving the screen while the application's screen-sharing flag is set, no redirect is in
        // progress and data saver restricts data ends the session. The flag is cleared, then hosts
        // leave and others finish.
        if (!redirectEnabled && ((RalnorenApplication) getApplicationContext()).screenSharing && dataSaverChecker.isDataRestricted(AttendeeActivity.this)) {
            Analytics.trackStringEvent("Data saver disconnect", "Attendee ");
            ((RalnorenApplication) getApplicationContext()).setScreenSharing(false);
            if (isHost) {
                // Passing true makes leaveEvent show the reconnect button.
                leaveEvent(true);
            } else {
                finish();
            }
        }

        if (peoplePlayer != null) {
            peoplePlayer.setInBackground(true);
        }
        // Only an active content stream is stopped; onStart restarts it from
        // streamUrlManager.contentUrl.
        if (contentPlayer != null && contentPlayer.isPlayerActive()) {
            contentPlayer.stopStreaming(false, false);
        }
        if (videoPlayer != null) {
            videoPlayer.setInBackground(true);
        }
        if (pollHandler != null) {
            pollHandler.notificationsEnabled = true;
        }

        // The reverse of the onStart check: without the phone permission, a call in progress
        // pauses every registered player.
        if (!RuntimePermissionHandler.hasPermission(this, Manifest.permission.READ_PHONE_STATE)
                && PhoneCallUtil.isOnCall(this)) {
            Log.w(logTag, "Call in progress. This will mute the audio.");
            Analytics.trackEvent("Phone permission not available during a call");
            pauseAllPlayers();
        }
        MediaRouter mediaRouter = castManager.mediaRouter;
        if (mediaRouter == null) {
            Log.e(CastManager.TAG, " MediaRouter is not yet intialized ");
        } else {
            mediaRouter.removeCallback(castManager.routeCallback);
        }
    }

    @Override
    public void onMAMNewIntent(Intent intent) {
        super.onMAMNewIntent(intent);

        Log.i(logTag, "Entering on new intent");
        if (intent != null) {
            // A poll notification opens this activity again through the poll host's intent. When
            // the poll view takes the intent nothing else happens; any other new intent tells the
            // user they are already in an event.
            if (pollHandler != null && pollHandler.handleNotificationIntent(intent)) {
                Log.i(logTag, "PollHandler is handling this.");
            } else {
                DialogHelper.showOkDialog(this, getString(R.string.alreadyInEvent), getString(R.string.leave_current_event));
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Only reports entering or leaving multi-window mode to analytics.
        if (isInMultiWindowMode) {
            Analytics.trackStringEvent("Multiwindow Mode", "Attendee Entered");
        } else {
            Analytics.trackStringEvent("Multiwindow Mode", "Attendee Exited");
        }
    }

    // Creating activity.
    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        ((RalnorenApplication) getApplicationContext()).setScreenSharing(true);
        // The screen-sharing flag set just above is cleared again by cleanUpSession and by the
        // data-saver path in onStop.
        super.onMAMCreate(savedInstanceState);
        setWindowBackgroundResources(true, new int[]{
                R.drawable.bg_in_meeting_day,
                R.drawable.bg_in_meeting_day,
                R.drawable.bg_in_meeting_day});

        // The layout must be set before ButterKnife.bind, which fills the bound view fields that
        // everything below uses.
        setContentView(R.layout.activity_attendee);
        ButterKnife.bind(this);
        // Keeps the screen on for the event; onMAMDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        notificationHelper = new NotificationHelper(this);
        // The launching intent must carry the init params under event_init_params, because most
        // later steps read them.
        initParams = (EventInitParams) getIntent().getExtras().get("event_init_params");
        analyticsTracker = new StatsEmitter();

        // The three player views share one layout and go into pager pages later: people at index 0
        // through startPlaybackRunnable, and content or video at index 1 when they start.
        pagerAdapter = new MeetingPagerAdapter(this);
        mEventPlayerHolder.setAdapter(pagerAdapter);
        peoplePlayerView = getLayoutInflater().inflate(R.layout.view_player, null, false);
        contentPlayerView = getLayoutInflater().inflate(R.layout.view_player, null, false);
        videoPlayerView = getLayoutInflater().inflate(R.layout.view_player, null, false);

        // The tab indicator is bound to the pager first and then handed to the adapter as its
        // container.
        setupPageIndicator();
        pagerAdapter.container = mPageIndicatorHolder;
        touchListener = new GestureHandler(this);
        // The title bar controller gets the root view and the gesture handler; touch handling
        // itself is attached only by applyInMeetingTheme.
        layoutController = new TitleBarController(this, mRootView, touchListener);
        messageDialog = InfoToastDialog.create(this.getApplicationContext());

        // Setup the roster prior to joining
        if (rosterFragment == null) {
            // The roster fragment is added hidden so that the title click and openSearch can show
            // it and hideRoster can hide it without recreating it. The commit is skipped when the
            // activity is already finishing.
            String title = initParams.getEventTitle();
            EventRosterFragment fragment = new EventRosterFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            fragment.setArguments(args);
            rosterFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.roster_container, rosterFragment, null);
            transaction.hide(rosterFragment);
            if (!isFinishing()) {
                transaction.commit();
            }
            mTitleView.setTitleClickListener(new ShowRosterClickListener(this));
        }
        // Only the people player exists from the start; the content and video players are created
        // on their first playback.
        streamUrlManager = new PlayerUrlResolver(eventService);
        peoplePlayer = new PlayerHandler(this, peoplePlayerView, PlayerHandler.PlayerType.PEOPLE, playerListener, analyticsTracker.mediaStats);
        peoplePlayer.listeners.add(this);
        playerHandlers.add(peoplePlayer);

        UiUtils.setConsentText(this, mTermsTextView);
        WidgetUpdater.requestRefresh(this);

        // Intro/outro sound set up.
        introOutroController = new ResourceSoundPlayer(this, AudioManager.STREAM_MUSIC, R.raw.primetime_intro_outro);
        // The chat badge lives inside the app bar, so it is looked up there rather than bound.
        chatCountView = mAppBar.findViewById(R.id.chat_count);

        // The same connecting message is shown on screen and in the ongoing notification.
        String welcomeMessage = eventApi.getConnectingMessage(initParams);

        // A non-empty role-change sharing URL selects the bigger two-line connecting text;
        // otherwise one line of smaller text is used.
        isRoleChangeEnabled = !TextUtils.isEmpty(initParams.getSharingUrlRoleChange());
        mConnectingText.setScaledTextSize(getResources().getInteger(
                isRoleChangeEnabled ? R.integer.event_connecting_big : R.integer.event_connecting_small));
        mConnectingText.setLines(isRoleChangeEnabled ? 2 : 1);
        mConnectingText.setLineSpacing(0, 1.5f);
        mConnectingText.setText(welcomeMessage);
        mTitleView.setMeetingTitle();

        // Connectivity changes reach networkListener; releaseResources unregisters the receiver.
        connectivityReceiver = new NetworkChangeReceiver(networkListener);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Request code 5 ties this to onRequestPermissionsResult. When requestRuntimePermissions
        // returns false, the call receiver is registered and event details are fetched here;
        // otherwise the result callback does both.
        if (!RuntimePermissionHandler.requestRuntimePermissions
                (this, new String[]{Manifest.permission.READ_PHONE_STATE}, 5)) {
            registerPhoneStateReceiver();
            fetchEventStatus(false);
        }

        // Cast set up
        castManager = new CastManager(this);
        // The selector built below matches routes that support one remote-playback control
        // category, built for the Cast application id given here.
        castManager.mediaRouter = MediaRouter.getInstance(this);
        if (TextUtils.isEmpty("CC1AD845")) {
            throw new IllegalArgumentException("applicationId cannot be null or empty");
        }
        String castCategory = DateFormats.buildCastCategory("com.google.android.gms.cast.CATEGORY_CAST_REMOTE_PLAYBACK", "CC1AD845", null);
        if (castCategory == null) {
            throw new IllegalArgumentException("category must not be null");
        }
        ArrayList<String> controlCategories = new ArrayList<>();
        if (!controlCategories.contains(castCategory)) {
            controlCategories.add(castCategory);
        }
        Bundle selectorBundle = new Bundle();
        selectorBundle.putStringArrayList("controlCategories", controlCategories);
        // The same selector feeds the route button and the route callback registered in onStart.
        androidx.mediarouter.media.MediaRouteSelector routeSelector = castManager.routeSelector = new androidx.mediarouter.media.MediaRouteSelector(selectorBundle, controlCategories);
        // routeCallback is created here once and reused by onStart and onStop.
        castManager.routeCallback = castManager.new RouteCallback();
        // Cast status and route changes come back to castCallback.
        castManager.activityCallback = castCallback;
        mMediaRouteButton.setRouteSelector(routeSelector);
        // The notification first shows the connecting text; setupEventSession later replaces it
        // with the in-event text.
        notificationHelper.showNotification(welcomeMessage);

        //log multiwindow
        if (DateFormats.isInMultiWindowMode(this)) {
            Analytics.trackStringEvent("Multiwindow Mode", "Attendee Started");
        }
        // Screenshot suppression
        if (eventService != null && eventService.isModerator()) {
            // FLAG_SECURE blocks screenshots and screen recording of this window when the event
            // service reports a moderator.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onRequestPermissionsResult
            (int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for request 5 whether or not the permission was granted. registerPhoneStateReceiver
        // checks the permission itself, and the event fetch goes ahead in both cases.
        if (requestCode == 5) {
            registerPhoneStateReceiver();
            fetchEventStatus(false);
        }
    }

    @Override
    public void onMAMActivityResult(int requestCode, int resultCode, Intent data) {
        super.onMAMActivityResult(requestCode, resultCode, data);

        Log.i(logTag, "OnActivityResult - RequestCode: " + requestCode);
        // The redirect flag is cleared for any returning activity, so the data-saver check in
        // onStop applies again.
        setRedirectState(false, "on activity result called in attendee activity for identity collection activity");
        // Request 4 is the identity screen. With a result, a non-empty email and name overwrite
        // the join values (the name is also saved as display name) and the session is set up. A
        // cancelled result or missing data closes the activity.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String name = data.getStringExtra("join_name");
                String email = data.getStringExtra("join_email");
                if (!TextUtils.isEmpty(email)) {
                    initParams.setJoinEmail(email);
                }
                if (!TextUtils.isEmpty(name)) {
                    initParams.setJoinName(name);
                    sessionManager.setDisplayName(name);
                }
                setupEventSession();
            } else {
                finish();
            }
        }

    }

    public final void setOutroInterval() {
        // The content player resumes after the outro interval in seconds, times 1000: an interval
        // of 4 gives 4000 ms, and 0 without intro/outro. Nothing happens before a content player
        // exists.
        long interval = eventDetails.isIntroOutroEnabled() ? eventDetails.getIntroOutro().getOutroInterval() * 1000 : 0L;
        if (contentPlayer != null) {
            contentPlayer.resumeDelayed(interval);
        }
    }

    @Override
    public void onUpdateState(UpdateState newState) {
        // Applies an event state from the socket or from updateJoinUi. The switch uses the enum
        // ordinal, and updateState keeps the previous state until the last line replaces it; the
        // case-2 branch relies on that.
        Log.i(logTag, "State updated " + newState.getState().value());

        // Any state except NOT_STARTED marks the event as started.
        if (!newState.getState().equals(EventState.NOT_STARTED)) {
            hasEventStarted = true;
        }

        switch (newState.getState().ordinal()) {
            // Case 1 applies the in-meeting look and shows the controls. Hosts get the event UI;
            // others take the instance id from the update if they have none, then join.
            case 1:
                applyInMeetingTheme();
                layoutController.showChrome();
                mCloseButton.setVisibility(View.INVISIBLE);
                if (isHost) {
                    Log.i(logTag, "Setting up the event started UI, on notified with PREP.");
                    startEventUi();
                } else {
                    if (instanceId == null) {
                        instanceId = newState.getInstanceId();
                    }
                    requestEventJoin();
                }
                mEventInfo.setVisibility(View.VISIBLE);
                mEventInfo.setText(getString(R.string.broadcast_info));
                break;
            // Case 2 stops the intro sound, hides the app bar and leaves live mode. Coming from
            // PREP_EVENT it returns to the welcome screen and closes open dialogs. Otherwise, a
            // host whose event had started gets the ended screen.
            case 2:
                introOutroController.release();
                mAppBar.setVisibility(View.INVISIBLE);
                isLive = false;
                // This compares against the previous state, because updateState is replaced only
                // at the end of this method.
                if (updateState.getState() == EventState.PREP_EVENT) {
                    hideRoster();
                    UiUtils.dismissDialog(chatDialog);
                    UiUtils.dismissDialog(leaveDialog);
                    if (raiseHandController != null) {
                        raiseHandController.raiseHandState = Participant.RaiseHandState.NONE;
                        DialogHelper.dismissCurrent();
                    }
                    if (pollHandler != null) {
                        pollHandler.cancelNotification();
                    }
                    layoutController.hideChrome();
                    resetTouchAndStatusBar();
                    mEventInfo.setVisibility(View.GONE);
                    mIntroOutroHolder.setVisibility(View.INVISIBLE);
                    mWelcome.setVisibility(View.VISIBLE);
                    mCloseButton.setVisibility(View.VISIBLE);
                    mCloseButton.requestLayout();
                    showStatusText(getString(R.string.event_not_start_text));
                    hasEventStarted = false;
                    break;
                }
                if (hasEventStarted && isHost) {
                    mEventInfo.setVisibility(View.VISIBLE);
                    mEventInfo.setText(getString(R.string.mod_end_event));
                    tearDownUi();
                    String endMessage = getString(R.string.moderator_end_event_info);
                    // The end message is shown as a dialog only while the people player is in
                    // background mode.
                    if (peoplePlayer.inBackground) {
                        if (messageDialog != null) {
                            messageDialog.message = endMessage;
                            messageDialog.show();
                        }
                    }
                }
                break;
            // Case 3 shows the intro branding and the broadcast notice, unless the event is
            // already live.
            case 3:
                if (isLive) {
                    break;
                }
                showIntroOutro(true);
                mEventInfo.setVisibility(View.VISIBLE);
                mEventInfo.setText(getString(R.string.broadcast_info));
                break;
            // Case 4 enters live mode. Content resumes after the outro interval and the people
            // player 3 s later: an outro of 4 s gives 4000 ms for content and 7000 ms for people.
            // Without intro/outro both delays are 0.
            case 4:
                isLive = true;
                mEventInfo.setVisibility(View.GONE);
                setOutroInterval();
                long outroDelay = eventDetails.isIntroOutroEnabled() ? eventDetails.getIntroOutro().getOutroInterval() * 1000 + 3000 : 0L;
                if (peoplePlayer != null) {
                    peoplePlayer.resumeDelayed(outroDelay);
                }
                break;
            // Case 5 is ignored while live and otherwise runs the case 0 code.
            case 5:
                if (isLive) {
                    break;
                }
                // Otherwise handled like the live state below.
            case 0:
                // Leaving live mode shows the intro branding again and requests the shared-video
                // streams anew.
                if (isLive) {
                    showIntroOutro(true);
                    fetchEventDetails();
                    isLive = false;
                } else if (isHost) {
                    // The start message toggles: one such update shows it (as a dialog only in
                    // background mode), and the next resets the flag so the following one shows it
                    // again.
                    if (!startMessageShown) {
                        String startMessage = getString(R.string.moderator_start_event_info);
                        if (peoplePlayer.inBackground && messageDialog != null) {
                            messageDialog.message = startMessage;
                            messageDialog.show();
                        }
                        startMessageShown = true;
                    } else {
                        startMessageShown = false;
                    }
                }
                // Hosts take the stream URLs from this update and start the people player; others
                // join instead.
                if (isHost) {
                    PlayerUrlResolver resolver = streamUrlManager;
                    List<BroadcastUrl> broadcastUrls = newState.getBroadcastUrls();
                    if (broadcastUrls != null) {
                        // An entry whose delivery mode matches the resolver sets both current and
                        // backup people and content URLs. With FILE_CDN the entry also becomes the
                        // file-CDN address and the scan stops; with other modes, later matches
                        // overwrite earlier ones. Non-matching FILE_CDN entries still record
                        // file-CDN addresses for on-prem lookups.
                        for (BroadcastUrl url : broadcastUrls) {
                            if (url.getDeliveryMode().equals(resolver.streamType.toString())) {
                                resolver.peopleUrl = resolver.backupPeopleUrl = new PlayerUrl(url.getPeopleUrl());
                                resolver.contentUrl = resolver.backupContentUrl = new PlayerUrl(url.getContentUrl());
                                Log.i(resolver.logTag, "Stream is : " + resolver.streamType + " \nPeople url :  " + resolver.peopleUrl
                                        + "\n and Content url : " + resolver.contentUrl);
                                if (resolver.streamType == StreamType.FILE_CDN) {
                                    resolver.peopleFileCdnUrl = resolver.peopleUrl.getUrl();
                                    resolver.contentFileCdnUrl = resolver.contentUrl.getUrl();
                                    break;
                                }
                            } else {
                                Log.w(resolver.logTag, resolver.streamType.toString() + " Streams not found");
                                if (StreamType.FILE_CDN.toString().equals(url.getDeliveryMode())) {
                                    resolver.peopleFileCdnUrl = url.getPeopleUrl();
                                    resolver.contentFileCdnUrl = url.getContentUrl();
                                }
                            }
                        }
                    } else {
                        // Without broadcast URLs the people URL is cleared, so off-prem playback
                        // gets a PlayerUrl with a null address.
                        resolver.peopleUrl = null;
                    }
                    // The retry counters are reset before this fresh start, so earlier failures
                    // don't cut its on-prem attempts short.
                    streamUrlManager.resetCounters();
                    startPeoplePlayback(false);
                    // The watermark shows only on this host live path; tearDownUi hides it again.
                    if (eventDetails.isWaterMarkEnabled()) {
                        mWaterMarkLogo.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (instanceId == null) {
                        instanceId = newState.getInstanceId();
                    }
                    requestEventJoin();
                }
                mEventInfo.setVisibility(View.VISIBLE);
                mEventInfo.setText(getString(R.string.live_info));
                break;
            default:
                break;
        }
        // Replacing the state last keeps the previous-state checks inside the switch valid.
        updateState = newState;

    }

    @Override
    public void onContentStream(EventContentStream contentStream) {
        // Content and shared video use the same pager page, so a playing video is closed before
        // the content message is applied.
        if (videoState == VideoState.PLAYING) {
            videoState = VideoState.CLOSED;
            videoRetryPending = false;
            endVideoPlayback(true);
        }
        contentStreamingInfo = contentStream.getContentStreamingInfo();

        // The STOPPED and CONTENT_MEETME_STOPPED states, or missing info, clear the content URL.
        // Any other state fills the content URLs and may start playback.
        if (contentStreamingInfo != null
                && ContentStreamingInfo.StreamState.STOPPED != contentStreamingInfo.getContentStreamingState()
                && ContentStreamingInfo.StreamState.CONTENT_MEETME_STOPPED != contentStreamingInfo.getContentStreamingState()) {
            PlayerUrlResolver resolver = streamUrlManager;
            // The same delivery-mode scan as in onUpdateState, limited to the content URL.
            for (BroadcastUrl url : contentStream.getBroadcastUrls()) {
                if (!url.getDeliveryMode().equals(resolver.streamType.toString())) {
                    if (StreamType.FILE_CDN.toString().equals(url.getDeliveryMode())) {
                        resolver.contentFileCdnUrl = url.getContentUrl();
                    }
                    continue;
                }
                resolver.contentUrl = resolver.backupContentUrl = new PlayerUrl(url.getContentUrl());
                Log.i(resolver.logTag, "Stream is : " + resolver.streamType + " \nContent url : " + resolver.contentUrl);
                if (resolver.streamType == StreamType.FILE_CDN) {
                    resolver.contentFileCdnUrl = resolver.contentUrl.getUrl();
                    break;
                }
            }
            // Playback state 1 is the idle player state.
            if (peoplePlayer.playbackState != 1 && peoplePlayer.isPlayerActive()) {
                // Content starts only while the people stream runs, and its retry counter restarts
                // at 0 for this new share.
                streamUrlManager.contentRetryCount = 0;
                startContentPlayback();
            }
            return;
        }
        streamUrlManager.contentUrl = null;
        // Outside a pause, the content player is stopped as finished. During PAUSE_EVENT or
        // PAUSE_REQUESTED it is resumed after the outro interval instead.
        if (updateState.getState() != EventState.PAUSE_EVENT && updateState.getState() != EventState.PAUSE_REQUESTED) {
            // To explicitly stop it, remove it if it is active.
            endContentPlayback(true);
        } else {
            setOutroInterval();
        }
    }


    /**
     * Video Share callback to update the video share Stream.
     */
    @Override
    public boolean handleVideoStream(EventVideoStream eventVideoStream) {
        // Accepts a message only for hosts, only when it is non-null, and only when the last state
        // is not NOT_STARTED, PREP_EVENT or PAUSE_EVENT; a null updateState passes. The method
        // returns true only for PLAYING, which tells startPlaybackRunnable not to start content.
        if (isHost && eventVideoStream != null &&
                !(updateState != null && (updateState.getState() == EventState.NOT_STARTED ||
                        updateState.getState() == EventState.PREP_EVENT ||
                        updateState.getState() == EventState.PAUSE_EVENT))) {
            videoStream = eventVideoStream;
            // The state string is upper-cased and matched to a VideoState constant; a string with
            // no matching constant makes valueOf throw IllegalArgumentException.
            switch (VideoState.valueOf(eventVideoStream.getState().toUpperCase(Locale.ROOT))) {
                case OPEN:
                    videoState = VideoState.OPEN;
                    break;
                case PLAYING:
                    videoState = VideoState.PLAYING;
                    // While casting an already active video, only a seek is scheduled, 20 s later.
                    // The offset is the share offset in milliseconds when the cast player type is
                    // VIDEO (12 s gives 12000), and 0 otherwise.
                    if (videoPlayer != null && videoPlayer.isPlayerActive() && castDeviceName != null) {
                        long seekOffset = (PlayerHandler.PlayerType.VIDEO == playerType && videoPlayer != null) ?
                                videoStream.getOffset() * 1000 : 0;
                        handler.postDelayed(new PlayerSeekRunnable(this, seekOffset), 20000L);
                        videoRetryPending = false;
                    } else {
                        // The retry flag is cleared only after this call, so a resume following
                        // PAUSED still takes the PlaybackResumeRunnable branch, 20 s later because
                        // true is passed.
                        startVideoPlayback(true);
                        videoRetryPending = false;
                    }
                    return true;

                case CLOSED:
                    videoState = VideoState.CLOSED;
                    videoRetryPending = false;
                    endVideoPlayback(true);
                    break;
                case PAUSED:
                    videoState = VideoState.PAUSED;
                    if (videoPlayer != null) {
                        // A pending retry makes the next PLAYING resume through
                        // PlaybackResumeRunnable. With Cast the restart runs 20 s later; without
                        // Cast the player schedules its own restart.
                        videoRetryPending = true;
                        if (castDeviceName != null) {
                            handler.postDelayed(new RecordingStartRunnable(this), 20000L);
                        } else {
                            videoPlayer.scheduleStartStreaming(true);
                        }
                    }
                    break;
            }
        }
        // OPEN, CLOSED, PAUSED and rejected messages all return false.
        return false;
    }

    @Override
    public void hideSearch() {
        hideRoster();
    }

    /** The roster holds the search field, so opening search shows the roster. */
    @Override
    public void openSearch() {
        // Opening search shows the roster through the same listener as the title click, with null
        // passed as the view.
        new ShowRosterClickListener(this).onClick(null);
    }

    @Override
    public void onMeetingEvent() {
        // Runs on removal from the event: it reports the removal and then leaves without showing
        // the reconnect button.
        try {
            JSONObject attrs = new JSONObject();
            attrs.put("User Role", "Attendee ");
            Analytics.trackEventWithProperties("Kicked Out Of Event", attrs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        leaveEvent(false);
    }

    public final void showStatusText(String message) {
        // Shows the status panel and text together at the status text size; callers use it for
        // connection and not-started messages.
        mEventStatusView.setVisibility(View.VISIBLE);
        mEventStatusText.setVisibility(View.VISIBLE);
        mEventStatusText.setScaledTextSize(getResources().getInteger(R.integer.event_status));
        mEventStatusText.setText(message);
    }

    public final void showToast(String message) {
        // Toasts appear only after a state has been applied, only while the people player is in
        // the foreground, and only for hosts.
        if (updateState == null) {
            return;
        }
        if (!peoplePlayer.inBackground && isHost) {
            ToastInfoView.show(this, message, Toast.LENGTH_SHORT);
        }
    }

    public final void pauseAllPlayers() {
        // Each registered callback gets onReady to pause; resumeAllPlayers sends onRelease. The
        // phone-call paths use this pair.
        for (PlaybackCallback playerHandler : playerHandlers) {
            playerHandler.onReady();
        }
    }

    public final void resumeAllPlayers() {
        for (PlaybackCallback playerHandler : playerHandlers) {
            playerHandler.onRelease();
        }
    }

    public final void startPeoplePlayback(boolean retryWithExcludedHost) {
        // Resolves a people stream URL and hands it to PeopleStreamConsumer; failures go to
        // StreamFallbackHandler.
        Log.i(logTag, "Starting Playback");
        sendAnalyticsEvent(analyticsTracker.buildPlayerEvent("a2mevent.player.initialized", "initializing", "media"));
        sendAnalyticsEvent(analyticsTracker.buildStatsEvent("initializing", "media"));

        // Check for fallback urls from prem and check the retry count.
        PlayerUrlResolver resolver = streamUrlManager;
        io.reactivex.rxjava3.core.Observable urlObservable;
        if (resolver.eventService.isOnPrem()) {
            // On-prem events get two lookups. A first start passes an empty host, and a retry
            // excludes the host that just failed. Example: start (count 0 to 1, host empty),
            // failure retry (1 to 2, current host excluded), and the next failure uses the backup
            // URL.
            if (resolver.peopleRetryCount < 2) {
                String host;
                if (retryWithExcludedHost) {
                    host = resolver.peopleUrl.getHost();
                } else {
                    host = "";
                }
                resolver.addExcludedHost(host);
                resolver.peopleRetryCount++;
                EventApi service = resolver.eventService;
                // The lookup sends the media type, the excluded host, the enterprise id and the
                // file-CDN people address; OnPremUrlFunction maps the reply.
                urlObservable = service.getOnPremDetails("media", host, String.valueOf(service.getCachedPublicDetails().getEnterpriseId()),
                        resolver.peopleFileCdnUrl).map(new OnPremUrlFunction(resolver));
            } else {
                // Once the lookups are used up, the backup from the last state update is emitted,
                // or a PlayerUrl with a null address when there is none.
                PlayerUrl backupUrl = resolver.backupPeopleUrl;
                urlObservable = backupUrl == null ? io.reactivex.rxjava3.core.Observable.just(new PlayerUrl(null)) : io.reactivex.rxjava3.core.Observable.just(backupUrl);
            }
        } else {
            PlayerUrl peopleUrl = resolver.peopleUrl;
            urlObservable = peopleUrl == null ? io.reactivex.rxjava3.core.Observable.just(new PlayerUrl(null)) : io.reactivex.rxjava3.core.Observable.just(peopleUrl);
        }
        // SchedulerTransformer is applied before subscribing, so both consumers run on the
        // schedulers it sets.
        urlObservable.compose(SchedulerTransformer.INSTANCE)
                .subscribe(new PeopleStreamConsumer(this), new StreamFallbackHandler(this));
    }

    public final void startContentPlayback() {
        // Return if the host is currently not in the meeting.
        if (!isHost) {
            // Returns at once for anyone whose isHost is false, including after cleanUpSession has
            // reset it.
            return;
        }
        // Only STARTED or CONTENT_MEETME_STARTED content starts playback.
        if (contentStreamingInfo != null &&
                (ContentStreamingInfo.StreamState.STARTED == contentStreamingInfo.getContentStreamingState() ||
                        ContentStreamingInfo.StreamState.CONTENT_MEETME_STARTED == contentStreamingInfo.getContentStreamingState())) {
            if (contentPlayer == null) {
                Log.i(logTag, "Starting Content Playback");
                // Created with a null player callback and the content stats emitter, and not added
                // to playerHandlers.
                contentPlayer = new PlayerHandler(this, contentPlayerView, PlayerHandler.PlayerType.CONTENT, null, analyticsTracker.contentStats);
                contentPlayer.listeners.add(this);
            }

            PlayerUrlResolver resolver = streamUrlManager;
            PlayerUrl peopleUrl = peoplePlayer.playerUrl;
            io.reactivex.rxjava3.core.Observable urlObservable;
            // On-prem lookups are used only when both the event service and the people player's
            // current URL are on-prem. There are up to four tries (counts 0 to 3), each sending
            // every host excluded so far; after that the backup content URL is used.
            if (resolver.eventService.isOnPrem() && peopleUrl.isOnPrem()) {
                if (resolver.contentRetryCount < 4) {
                    resolver.contentRetryCount++;
                    urlObservable = resolver.eventService.getOnPremDetails("content", resolver.excludedHosts.toString(),
                            String.valueOf(resolver.eventService.getCachedPublicDetails().getEnterpriseId()), resolver.contentFileCdnUrl)
                            .compose(SchedulerTransformer.INSTANCE).map(new OnPremHostFunction(resolver));
                } else {
                    PlayerUrl backupUrl = resolver.backupContentUrl;
                    urlObservable = backupUrl == null ? io.reactivex.rxjava3.core.Observable.just(new PlayerUrl(null)) : io.reactivex.rxjava3.core.Observable.just(backupUrl);
                }
            } else {
                PlayerUrl contentUrl = resolver.contentUrl;
                urlObservable = contentUrl == null ? io.reactivex.rxjava3.core.Observable.just(new PlayerUrl(null)) : io.reactivex.rxjava3.core.Observable.just(contentUrl);
            }
            // The fixed-URL branches are not passed through the scheduler transformer, so they
            // emit synchronously on the calling thread.
            urlObservable.subscribe(new ContentStreamConsumer(this), new PlayerErrorHandler(this));
        }
    }

    public final void stopPlayback() {
        Log.i(logTag, "Stopping Playback");
        // The delayed people start is cancelled first so it cannot add the people page after
        // playback has stopped.
        handler.removeCallbacks(startPlaybackRunnable);
        // Content and video stop with false as their finish flag, where the state handlers pass
        // true.
        endContentPlayback(false);
        endVideoPlayback(false);
        peoplePlayer.stopStreaming(true, false);
        if (eventSession != null) {
            sendAnalyticsEvent(analyticsTracker.buildPlayerEvent("a2mevent.player.streamEnded", "complete", "media"));
            sendAnalyticsEvent(analyticsTracker.buildStatsEvent("complete", "media"));
        }
        mAudioOnlyInfoView.setVisibility(View.INVISIBLE);
        mEventPlayerHolder.setVisibility(View.INVISIBLE);
    }

    public final void endContentPlayback(boolean finishContent) {
        if (contentPlayer != null) {
            // Clearing contentUrl keeps onStart from restarting the content stream.
            streamUrlManager.contentUrl = null;
            contentPlayer.stopStreaming(true, finishContent);
            sendAnalyticsEvent(analyticsTracker.buildPlayerEvent("a2mevent.player.endContentStream", "endContentStream", "content"));
            sendAnalyticsEvent(analyticsTracker.buildStatsEvent("endContentStream", "content"));
        }
    }

    public final void endVideoPlayback(boolean isFinished) {
        if (videoPlayer != null) {
            videoPlayer.stopStreaming(true, isFinished);
            sendAnalyticsEvent(analyticsTracker.buildPlayerEvent("a2mevent.player.endVideoStream", "endVideoStream", "videoShare"));
            sendAnalyticsEvent(analyticsTracker.buildStatsEvent("endVideoStream", "videoShare"));
        }
    }

    public final void startEventUi() {
        // Turns on touch handling and the in-meeting status bar, shows the intro branding and
        // controls, and reveals the app bar.
        applyInMeetingTheme();
        mCloseButton.setVisibility(View.INVISIBLE);
        showIntroOutro(true);
        layoutController.showChrome();

        if (qnaHandler != null) {
            qnaHandler.showQnaTooltip();
        }
        mAppBar.setVisibility(View.VISIBLE);
    }

    public final void updatePlayerVisibility() {
        // The audio-only notice shows while the people player is hidden in low-bandwidth mode. The
        // page indicator is toggled only when a second page exists.
        boolean partiallyHidden = isPlayerHidden();
        mAudioOnlyInfoView.setVisibility(partiallyHidden ? View.VISIBLE : View.INVISIBLE);
        if (pagerAdapter.getLayoutCount() == 2) {
            mPageIndicatorHolder.setVisibility(partiallyHidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public final boolean isPlayerHidden() {
        if (peoplePlayer.isLowBandwidthMode()) {
            // Playback states 3 and 4 are the ready and ended player states.
            int playbackState = peoplePlayer.playbackState;
            if (playbackState == 3 || playbackState == 4) {
                return true;
            }
        }
        return false;
    }

    public final void showIntroOutro(boolean startUi) {
        // Shows intro (true) or outro (false) branding. With intro/outro enabled the sound plays.
        // A custom design loads the intro or outro image and returns; otherwise the standard text
        // view is used.
        if (eventDetails.isIntroOutroEnabled()) {
            introOutroController.play();
            if (eventDetails.isCustomIntroOutro()) {
                mEventStatusText.setVisibility(View.GONE);
                mIntroOutroHolder.setVisibility(View.VISIBLE);
                mWelcome.setVisibility(View.GONE);
                String imgUrl = (startUi) ? eventDetails.getIntroOutro().getIntroImgUrl() : eventDetails.getIntroOutro().getOutroImgUrl();
                RequestCreator request = imageLoader.picasso.load(imgUrl);
                // The 1920x1080 resize is applied first; onlyScaleDown throws
                // IllegalStateException when no resize is set.
                request.resize(1920, 1080).onlyScaleDown().centerInside();
                request.into(mIntroOutroView, null);
                return;
            }
        }

        // Standard Design for branding view.
        if (startUi) {
            mEventStatusView.setVisibility(View.VISIBLE);
            mEventStatusText.setVisibility(View.VISIBLE);
            String eventTitle = eventDetails.getEventTitle();
            // Titles longer than 18 characters use the big title size: a 20-character title picks
            // event_title_big, and an 18-character one event_title_small.
            boolean isLongTitle = eventTitle.length() > 18;
            mEventStatusText.setScaledTextSize(getResources()
                    .getInteger(isLongTitle ? R.integer.event_title_big : R.integer.event_title_small));
            mEventStatusText.setText(eventTitle);
        } else {
            showEventEndedStatus();
        }
    }

    public final void showEventEndedStatus() {
        // Standard Design for branding view.
        mEventStatusView.setVisibility(View.VISIBLE);
        mEventStatusText.setVisibility(View.VISIBLE);
        mEventStatusText.setScaledTextSize(getResources().getInteger(R.integer.event_end_status));
        mEventStatusText.setText(getString(R.string.end_event_info));
    }

    public final void fetchEventDetails() {
        // Requests the event's video streams; results go to EventVideoStreamConsumer and errors to
        // VideoShareStatsErrorHandler.
        eventService.getEventVideoStreams().compose(SchedulerTransformer.INSTANCE).
                subscribe(new EventVideoStreamConsumer(this), new VideoShareStatsErrorHandler(this));
    }

    /**
     * updateState must already be set, which setupEventSession guarantees. The current state is
     * then replayed through onUpdateState as both new and previous state.
     */
    public final void updateJoinUi() {
        Log.i(logTag, "Updating the UI on joining, with the state : " + updateState.getState());
        mEventStatusView.setVisibility(View.VISIBLE);
        mEventConnectingView.setVisibility(View.GONE);
        // A not-started event shows the welcome screen and close button, with no chrome and no
        // touch handling. Any other state shows the event UI before the replay.
        if (updateState.getState() == EventState.NOT_STARTED) {
            mCloseButton.setVisibility(View.VISIBLE);
            mCloseButton.requestLayout();
            mWelcome.setVisibility(View.VISIBLE);
            layoutController.hideChrome();
            resetTouchAndStatusBar();
        } else {
            startEventUi();
        }
        onUpdateState(updateState);
    }

    public final boolean hideRoster() {
        // Returns true only when it actually hid a visible roster, which lets onBackPressed
        // consume the back press.
        if (rosterFragment != null && !rosterFragment.isHidden()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(rosterFragment);
            transaction.commit();

            Analytics.trackEvent("Hide Roster");
            KeyboardUtil.hideKeyboardForActivity(this);
            return true;
        }
        return false;
    }

    public final void applyInMeetingTheme() {
        // Attaches the gesture handler to the adapter, pager and root, and colors the status bar;
        // resetTouchAndStatusBar undoes both.
        pagerAdapter.gestureHandler = touchListener;
        mEventPlayerHolder.setOnTouchListener(touchListener);
        mRootView.setOnTouchListener(touchListener);
        TitleBarController controller = layoutController;
        ((Activity) controller.context).getWindow()
                .setStatusBarColor(DateFormats.getColor(controller.context, R.color.status_bar_in_meeting));
    }

    public final void resetTouchAndStatusBar() {
        // Detaches the gesture handler everywhere and makes the status bar transparent.
        pagerAdapter.gestureHandler = null;
        mEventPlayerHolder.setOnTouchListener(null);
        mRootView.setOnTouchListener(null);
        TitleBarController controller = layoutController;
        ((Activity) controller.context).getWindow()
                .setStatusBarColor(DateFormats.getColor(controller.context, R.color.transparent));
    }

    public final void requestEventJoin() {
        // Registration name and email are preferred over the join values, field by field. Example:
        // with no registration name but a registration email, the join name is sent with the
        // registration email.
        String name = TextUtils.isEmpty(initParams.getRegistrationName()) ?
                initParams.getJoinName() : initParams.getRegistrationName();
        String email = TextUtils.isEmpty(initParams.getRegistrationEmail()) ?
                initParams.getJoinEmail() : initParams.getRegistrationEmail();
        // guid and instanceId are used as they are at call time, so onMessage2 or a state update
        // must have set them first.
        eventService.joinEvent(guid, null, name, email, instanceId)
                .compose(SchedulerTransformer.INSTANCE)
                .subscribe(new ParticipantUpdateConsumer(this), new ActivityErrorHandler(this));
    }

    public final void setupEventSession() {
        // Creates the socket session, connects it, and rebuilds updateState from the event
        // details, which updateJoinUi requires.
        SocketClient session = new EventSocketClient(eventDetails.isShowAttendeeCount(), initParams, eventService, sessionManager);
        eventSession = session;
        session.rosterRequester = this;
        session.recordingListener = this;
        session.participantListener = this;
        session.pendingUrl = initParams.getGuid();
        // The socket address is the event's socket URL with /websocket appended.
        eventSession.connect(eventDetails.getEventSocketUrl() + "/websocket");

        mTitleView.mChatView.setVisibility(View.GONE);
        mTitleView.mPollingIcon.setVisibility(View.GONE);
        mTitleView.mPollingIconView.setVisibility(View.GONE);
        // instanceId comes from the details here, so a later onMessage2 with an instance id joins
        // directly instead of replaying the state.
        instanceId = eventDetails.getInstanceId();
        contentStreamingInfo = eventDetails.getContentStreamingInfo();
        mTitleView.setTitle(eventDetails.getEventTitle(), false);
        // The existing state object is reused when present and overwritten field by field.
        if (updateState == null) {
            updateState = new UpdateState();
        }
        updateState.setInstanceId(eventDetails.getInstanceId());
        updateState.setBroadcastUrls(eventDetails.getBroadcastUrls());
        updateState.setState(eventDetails.getState());
        updateState.setContentStreamingInfo(eventDetails.getContentStreamingInfo());

        //Adding statusListener to process user update in roster
        eventSession.addAttendeeListener(rosterFragment);
        // The roster gets attendee updates, the title view gets status updates, and the roster
        // reports back to the title view.
        eventSession.addStatusListener(mTitleView);
        rosterFragment.roster = mTitleView;
        notificationHelper.showNotification(getString(R.string.notify_in_event));
        try {
            JSONObject attrs = new JSONObject();
            attrs.put("User Role", "Attendee ");
            Analytics.trackEventWithProperties("Join Event", attrs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Polls are created only when the event service reports live. The poll host returns an
        // intent to this activity for notifications, and when a poll finishes with the bars
        // showing it calls the fullscreen tap callback.
        if (eventService.isLive()) {
            PollView poll = new PollView(this, initParams.getEventTitle(), mPollView, mPollBlock, null, new PollView.PollNotificationHost() {
                @Override
                public Intent createPollIntent(Context context) {
                    return new Intent(context, AttendeeActivity.class);
                }

                @Override
                public void onPollFinished() {
                    TitleBarController controller = AttendeeActivity.this.layoutController;
                    if (!controller.barsHidden) {
                        controller.fullscreenCallback.onSingleTapConfirmed2();
                    }
                }
            }, eventService, eventSession);
            pollHandler = poll;
            // Poll notifications start enabled only if the activity is stopped; onStart and onStop
            // flip the flag afterwards.
            poll.notificationsEnabled = stopped;
            layoutController.fullscreenController.addTopPadding(poll.pollTitleView);
            mTitleView.setPollEnable(true, 0);
        } else {
            mTitleView.setPollEnable(false, 0);
        }
    }

    /**
     * Utility class methods
     */

    public final void leaveEvent(boolean isSocketDisconnect) {
        // Reports leaving, drops the Cast connection, and puts the screen into its ended state
        // through tearDownUi.
        try {
            JSONObject attrs = new JSONObject();
            attrs.put("User Role", "Attendee ");
            Analytics.trackEventWithProperties("Leave Event", attrs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        castManager.disconnect();
        mEventConnectingView.setVisibility(View.GONE);
        tearDownUi();
        mEventInfo.setVisibility(View.GONE);
        introOutroController.release();
        // A socket disconnect offers the reconnect button; a removal or other leave does not.
        if (isSocketDisconnect) {
            mReconnectButton.setVisibility(View.VISIBLE);
            mReconnectButton.requestLayout();
        }
    }

    /**
     * Puts the screen into its ended state. It closes the roster and dialogs, stops and releases
     * playback through cleanUpSession and releaseResources, clears the pages, and shows the ended
     * text with the close button.
     */
    public final void tearDownUi() {
        hideRoster();
        mWelcome.setVisibility(View.GONE);
        mAppBar.setVisibility(View.INVISIBLE);
        layoutController.hideChrome();
        UiUtils.dismissDialog(chatDialog);
        UiUtils.dismissDialog(leaveDialog);
        if (raiseHandController != null) {
            raiseHandController.raiseHandState = Participant.RaiseHandState.NONE;
            DialogHelper.dismissCurrent();
        }

        cleanUpSession();
        releaseResources();
        if (pagerAdapter != null) {
            pagerAdapter.removeAllLayouts();
        }
        mIntroOutroHolder.setVisibility(View.INVISIBLE);
        mPageIndicatorHolder.setVisibility(View.INVISIBLE);
        mAudioOnlyInfoView.setVisibility(View.INVISIBLE);
        showEventEndedStatus();
        mControlPanel.setVisibility(View.GONE);
        mCloseButton.setVisibility(View.VISIBLE);
        mCloseButton.requestLayout();
        mWaterMarkLogo.setVisibility(View.INVISIBLE);
        // Chat is refreshed after the dialogs close, so it reflects the ended session.
        if (chatDialog != null) {
            chatDialog.refreshChat();
        }
    }

    public final void cleanUpSession() {
        // Clears the socket's state but keeps the session object; the network listener is the path
        // that nulls it.
        if (eventSession != null) {
            eventSession.clearState();
        }
        // Resetting isHost stops host-only handling such as content and video playback and toasts.
        isHost = false;
        resetTouchAndStatusBar();
        ((RalnorenApplication) getApplicationContext()).setScreenSharing(false);
        WidgetUpdater.requestRefresh(this);
        stopPlayback();
    }

    public final void setupPageIndicator() {
        // Any earlier indicator is removed before a new TabLayout is inflated and linked to the
        // pager.
        mPageIndicatorHolder.removeAllViews();
        TabLayout tabs = (TabLayout) getLayoutInflater().
                inflate(R.layout.view_page_indicator, null);
        mPageIndicatorHolder.addView(tabs);
        tabs.setupWithViewPager(mEventPlayerHolder);
    }

    public final void releaseResources() {
        // The call receiver is unregistered only with the permission, matching
        // registerPhoneStateReceiver. A receiver that is not registered, as on a second call,
        // makes unregisterReceiver throw IllegalArgumentException, which is caught here.
        try {
            if (RuntimePermissionHandler.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                unregisterReceiver(callStateListener);
            }
            unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        notificationHelper.cancelNotification();
        if (pollHandler != null) {
            pollHandler.cancelNotification();
        }

        // After the list is cleared, the phone-call pause and resume reach no player.
        playerHandlers.clear();
        peoplePlayer.removeCallbacksAndRelease();
        if (contentPlayer != null) {
            contentPlayer.removeCallbacksAndRelease();
        }

        if (videoPlayer != null) {
            videoPlayer.removeCallbacksAndRelease();
        }
    }

    public final void fetchEventStatus(boolean isNwChanged) {
        // Loads event details for the init params. isNwChanged is true for the refetches after a
        // socket reconnect or network regain, and false for the first load.
        eventService.getEventDetails(initParams).compose(SchedulerTransformer.INSTANCE).
                subscribe(new EventDetailsConsumer(this, isNwChanged), new ConnectionErrorHandler(this));
    }

    public final void registerPhoneStateReceiver() {
        // Register phone call flag
        if (RuntimePermissionHandler.hasPermission
                (this, Manifest.permission.READ_PHONE_STATE)) {
            // Registers only with READ_PHONE_STATE; without it, onStart and onStop check the call
            // state instead.
            Analytics.trackEvent("Phone receiver is registered");
            IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            registerReceiver(callStateListener, filter);
        }
    }

    public CallIndication callStateListener = new CallIndication() {
        @Override
        public void onCallStateChanged(Context context, CallIndication.CallState state) {
            Log.i(logTag, "onCallStateChange: state= " + state);

            // Call state ordinal 0 resumes every registered player and ordinals 1 to 3 pause them;
            // other values do nothing.
            int ordinal = state.ordinal();
            if (ordinal == 0) {
                //Unmute the audio if phone call is disconnected
                resumeAllPlayers();
            } else if (ordinal == 1 || ordinal == 2 || ordinal == 3) {
                //Mute the audio since phone call is connected
                pauseAllPlayers();
            }

        }
    };

    public Runnable startPlaybackRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself first drops any duplicate posting still queued.
            handler.removeCallbacks(startPlaybackRunnable);
            // Back to unmute mode
            if (!PhoneCallUtil.isOnCall(AttendeeActivity.this)) {
                Log.i(PlayerHandler.TAG, "Unmute Audio");
                PlayerEngine audioControl = peoplePlayer.hlsPlayer;
                if (audioControl != null) {
                    audioControl.setMuted(false);
                }
            }
            // Counters are reset so content and later people retries start fresh once playback is
            // up.
            streamUrlManager.resetCounters();
            // The people page goes in at index 0, the first page.
            pagerAdapter.addLayout(0, peoplePlayerView);
            showToast(getString(R.string.event_info));
            // A playing shared video takes precedence; content playback is tried only when
            // handleVideoStream returns false.
            if (!handleVideoStream(videoStream)) {
                // No Content or Video is streaming
                streamUrlManager.contentRetryCount = 0;
                startContentPlayback();
            }
            sendAnalyticsEvent(analyticsTracker.buildPlayerEvent("a2mevent.player.playbackStart", "playbackStart", "media"));
            sendAnalyticsEvent(analyticsTracker.buildStatsEvent("playbackStart", "media"));

            // The pager stays invisible while the people player is hidden in low-bandwidth mode.
            mEventPlayerHolder.setVisibility(isPlayerHidden() ? View.INVISIBLE : View.VISIBLE);
            introOutroController.release();
            mWelcome.setVisibility(View.GONE);
            mEventInfo.setVisibility(View.GONE);
            mEventStatusView.setVisibility(View.INVISIBLE);
            mEventStatusView.setVisibility(View.INVISIBLE);
            mIntroOutroHolder.setVisibility(View.GONE);
            mTitleView.setMediaCastEnable(true);
            handler.removeCallbacks(startPlaybackRunnable);

        }
    };

    public final void startVideoPlayback(boolean retryWithExcludedHost) {
        Log.i(logTag, "Starting Video Playback");

        // Underscores are removed from the host, and each occurrence of the host text in the URL
        // is replaced: host a_b.example becomes ab.example. A null or malformed URL leaves a
        // PlayerUrl with a null address.
        String videoUrlString = videoStream.getHlsUrl();
        String playableUrl = null;
        if (videoUrlString != null) {
            try {
                URL url = new URL(videoUrlString);
                String host = url.getHost();
                // Underscores in the host name are stripped before playback.
                playableUrl = host != null && host.contains("_")
                        ? videoUrlString.replace(host, host.replace("_", "")) : videoUrlString;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(ServerUrlResolver.logTag, "URL provided is null");
        }
        videoUrl = new PlayerUrl(playableUrl);
        // A zero notification time is set to now, so the initial offset in onPlayerPlayWhenReady
        // counts from this moment.
        if (videoStream.getNotificationTime() == 0) {
            videoStream.setNotificationTime(System.currentTimeMillis());
        }

        // The video handler is created once, with a null player callback, and joins playerHandlers
        // for call muting.
        if (videoPlayer == null) {
            Log.i(logTag, "Creating the Video Handler.");
            videoPlayer = new PlayerHandler(this, videoPlayerView,
                    PlayerHandler.PlayerType.VIDEO, null, analyticsTracker.videoShareStats);
            videoPlayer.listeners.add(this);
            playerHandlers.add(videoPlayer);
        }
        // Nothing starts while live. Otherwise a pending retry resumes, a player already active on
        // the same URL seeks, or a new stream starts. True delays the first two by 20 s and is
        // also passed to startStreaming.
        if (!isLive) {
            long currentOffset = videoStream.getOffset() * 1000;
            if (videoRetryPending) {
                handler.postDelayed(new PlaybackResumeRunnable(this, currentOffset), (retryWithExcludedHost) ? 20000L : 0);
            } else if (videoPlayer.isPlayerActive() && videoPlayer.playerUrl.equals(videoUrl)) {
                handler.postDelayed(new PlaybackSeekRunnable(this, currentOffset), (retryWithExcludedHost) ? 20000L : 0);
            } else {
                videoPlayer.startStreaming(videoUrl, true, retryWithExcludedHost);
            }
        }
    }

    /**
     * Cast listener for all mediaroute options.
     */
    public CastCallback castCallback = new CastCallback();

    public class CastCallback implements CastManager.CastListener {
        public final AttendeeActivity activity = AttendeeActivity.this;

        /**
         * Shows a toast for reason codes 0, 1 and 4, and for codes 2 and 3 names the lost device
         * when one is known. Every code, unknown ones included, ends by hiding the cast progress
         * and handling the route as unselected.
         */
        public void onCastStatus(int reason) {
            switch (reason) {
                case 0:
                    ToastInfoView.show(AttendeeActivity.this, getString(R.string.cast_error), Toast.LENGTH_SHORT);
                    break;
                case 1:
                    ToastInfoView.show(AttendeeActivity.this, getString(R.string.cast_unplayable), Toast.LENGTH_SHORT);
                    break;
                case 2:
                case 3:
                    if (castDeviceName != null) {
                        String castLostMessage = String.format(getString(R.string.cast_lost_connection), castDeviceName);
                        ToastInfoView.show(AttendeeActivity.this, castLostMessage, Toast.LENGTH_SHORT);
                    }
                    break;
                case 4:
                    ToastInfoView.show(AttendeeActivity.this, getString(R.string.cast_service_unsupported), Toast.LENGTH_SHORT);
                    break;
            }
            showCastProgress(AttendeeActivity.this, false, null);
            // The receiver's approximate position lets a shared video resume locally where the
            // cast stopped; without a media player it is 0.
            RemoteMediaPlayer mediaClient = castManager.playbackController;
            long playbackPosition;
            if (mediaClient != null) {
                playbackPosition = mediaClient.getApproximateStreamPosition();
            } else {
                playbackPosition = 0L;
            }
            onRouteUnselected(null, playbackPosition);
        }

        public void onRouteSelected(MediaRouter.RouteInfo route) {
            // Stores the device name, picks the player to show progress on, and covers it with a
            // connecting message and loader.
            castDeviceName = route.getName();
            Analytics.trackEvent("Casting Started");
            // The new route is selected , update the player state
            prepareForCasting(AttendeeActivity.this);
            String castConnect = String.format(getString(R.string.cast_connecting), castDeviceName);
            showCastProgress(AttendeeActivity.this, true, castConnect);
        }

        public void onRouteUnselected(MediaRouter.RouteInfo route, long startOffset) {
            // Clearing the name first makes the player callbacks treat the session as not casting
            // again.
            castDeviceName = null;
            Analytics.trackEvent("Casting Stopped");
            // Each existing player resumes locally with no delay and has its cast overlay removed;
            // the content or video player also switches the pager to page 1.
            if (peoplePlayer != null) {
                peoplePlayer.scheduleDelayedPlay(false, 0L);
                peoplePlayer.setOverlayVisible(false);
            }

            if (contentPlayer != null) {
                contentPlayer.scheduleDelayedPlay(false, 0L);
                // Switch to the content tab.
                mEventPlayerHolder.setCurrentItem(1);
                contentPlayer.setOverlayVisible(false);
            }

            if (videoPlayer != null) {
                // Only a playing shared video resumes at startOffset; otherwise the video player
                // is only uncovered.
                if (VideoState.PLAYING == videoState) {
                    videoPlayer.scheduleDelayedPlay(false, startOffset);
                }
                mEventPlayerHolder.setCurrentItem(1);
                videoPlayer.setOverlayVisible(false);
            }
        }
    }

    public static void prepareForCasting(AttendeeActivity activity) {
        // Prefers an active content player, then an active video player, then an active people
        // player. With none active, playerType stays as it was.
        if (activity.contentPlayer != null && activity.contentPlayer.isPlayerActive())
            activity.playerType = PlayerHandler.PlayerType.CONTENT;
        else if (activity.videoPlayer != null && activity.videoPlayer.isPlayerActive())
            activity.playerType = PlayerHandler.PlayerType.VIDEO;
        else if (activity.peoplePlayer != null && activity.peoplePlayer.isPlayerActive())
            activity.playerType = PlayerHandler.PlayerType.PEOPLE;
    }

    /**
     * The player for playerType must exist, because its overlay and loader are used without
     * null checks.
     */
    public static void showCastProgress(AttendeeActivity activity, boolean isShowing, String text) {
        // text may be null, as onCastStatus passes when hiding the progress.
        switch (activity.playerType) {
            case PEOPLE:
                PlayerHandler peopleHandler = activity.peoplePlayer;
                peopleHandler.setOverlayVisible(isShowing);
                peopleHandler.overlayText.setText(text);
                activity.peoplePlayer.loaderView.setVisibility((isShowing) ? View.VISIBLE : View.GONE);
                break;
            case CONTENT:
                PlayerHandler contentHandler = activity.contentPlayer;
                contentHandler.setOverlayVisible(isShowing);
                contentHandler.overlayText.setText(text);
                activity.contentPlayer.loaderView.setVisibility((isShowing) ? View.VISIBLE : View.GONE);
                break;
            case VIDEO:
                PlayerHandler videoHandler = activity.videoPlayer;
                videoHandler.setOverlayVisible(isShowing);
                videoHandler.overlayText.setText(text);
                activity.videoPlayer.loaderView.setVisibility((isShowing) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    public AudioListeners.AudioMuteListener networkListener = new AudioListeners.AudioMuteListener() {
        @Override
        public void onMuteChanged(boolean isAvailable) {
            // On loss, all playback and the socket session stop and the status shows no internet.
            // On regain after a loss, the event is fetched again with isNwChanged true, as in
            // reconnectAfterNetworkRestore.
            Log.w(logTag, "onNwConnected : " + isAvailable);
            // The Cast manager gets every connectivity change, whether or not a session exists.
            castManager.networkAvailable = isAvailable;

            if (isAvailable) {
                // A regain without a recorded loss does nothing.
                if (networkWasDisconnected) {
                    DialogHelper.dismissCurrent();
                    showStatusText(getString(R.string.fetch_event_status));
                    hasEventStarted = false;
                    if (updateState != null) {
                        updateState.setState(EventState.NOT_STARTED);
                    }
                    fetchEventStatus(true);
                    networkWasDisconnected = false;
                }
            } else {
                showStatusText(getString(R.string.internet_not_connected));
                mAudioOnlyInfoView.setVisibility(View.GONE);
                mEventConnectingView.setVisibility(View.GONE);
                mIntroOutroHolder.setVisibility(View.INVISIBLE);
                networkWasDisconnected = true;
                DialogHelper.showOkDialog(AttendeeActivity.this, getString(R.string.error), getString(R.string.internet_not_connected));
                introOutroController.release();
                // Playback stops before the pages are cleared, so no player keeps rendering into a
                // removed page.
                stopPlayback();
                pagerAdapter.removeAllLayouts();
                mTitleView.setMediaCastEnable(false);
                // Unlike cleanUpSession, this nulls the session, so socket-dependent calls are
                // skipped until fetchEventStatus leads to a new session.
                if (eventSession != null) {
                    eventSession.clearState();
                    eventSession = null;
                }
                isHost = false;
                resetTouchAndStatusBar();
                if (raiseHandController != null) {
                    // Raise hand is disabled and promotion blocked until a new session builds a
                    // new presenter.
                    raiseHandController.canPromote = false;
                    raiseHandController.setHandEnabled(false);
                }
            }
        }
    };
}
