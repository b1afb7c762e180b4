/*
 * Decides whether to open the rating screen after a meeting, and builds the rating data that
 * screen receives. The constructor gets a meeting session, a preferences store and an account
 * source from the application's dependency component. showRateMeetingScreen combines three
 * triggers: a stored push message, the q-score check and the caller's TNPS flag. If any trigger
 * holds, it starts RatingActivity with buildRateMeetingData's result and one extra per trigger;
 * otherwise it asks the application to fetch version details. The constructor does not set
 * meetingInfo, yet both buildRateMeetingData and the launch branch dereference it, so it must be
 * assigned before a launch.
 */
package app.rating;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.rating.RatingActivity;
import com.pelrarex.Base.rest.model.meeting.ratedata.FeedBack;
import com.pelrarex.Base.rest.model.meeting.ratedata.MeetingTNPSInfo;
import com.pelrarex.Base.rest.model.meeting.ratedata.RateMeetingData;
import com.pelrarex.Base.rest.model.meeting.ratedata.RateMeetingExtras;
import com.pelrarex.Base.services.model.MeetingInfo;

import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;
import app.util.prefs.FcmPreferences;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RateMeetingLauncher {
    public static final String TAG;
    public Activity activity;
    public UserPreferences feedbackManager;
    /**
     * Both timestamps start at -1 and are read as milliseconds, since the check divides their
     * difference by 1000. A negative lastPromptTime forces an elapsed value of -1, which turns
     * q-score off.
     */
    public long lastPromptTime = -1;
    public long currentTime = -1;
    public MeetingApi meetingSession;
    public MeetingInfo meetingInfo;
    public AccountApi settings;

    static {
        TAG = "d";
    }

    /**
     * Meeting info and its endpoint must be non-null here, or this throws NullPointerException.
     * Without a meeting token the moderator id keeps its default.
     */
    public final RateMeetingData buildRateMeetingData(boolean isTnpsEnabled) {
        RateMeetingData rateMeetingData = new RateMeetingData();
        // Without a token the moderator id keeps whatever RateMeetingData's constructor set.
        if (this.meetingSession.getMeetingToken() != null) {
            rateMeetingData.setModeratorId(this.meetingSession.getMeetingToken().getScope().getLeaderId());
        }
        rateMeetingData.setIdentity(this.meetingInfo.getUsername());

        // Any extras object that a fresh RateMeetingData already holds is reused; a new one is
        // created only when this is null.
        RateMeetingExtras rateMeetingExtras = rateMeetingData.getRateMeetingExtras();
        FeedBack feedBack = new FeedBack();
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();

        MeetingTNPSInfo meetingTNPSInfo = this.meetingInfo.getTnpsInfo();

        // A question title is used only if TNPS is enabled and the TNPS question map has an entry
        // for the device language. For example, with language "de" and only an "en" key, the title
        // is null.
        String questions = (!isTnpsEnabled || meetingTNPSInfo == null || meetingTNPSInfo.getFeedbackQuestions() == null || !meetingTNPSInfo.getFeedbackQuestions().containsKey(language)) ? null : meetingTNPSInfo.getFeedbackQuestions().get(language);
        feedBack.setQuestionTitle(questions);
        if (rateMeetingExtras == null) {
            rateMeetingExtras = new RateMeetingExtras();
        }
        rateMeetingExtras.setMeetingId(this.meetingInfo.getMeetingId());
        rateMeetingExtras.setEndPointId(this.meetingInfo.getEndpoint().getEndpointGuid());

        rateMeetingData.setRateMeetingExtras(rateMeetingExtras);
        rateMeetingData.setFeedBack(feedBack);
        return rateMeetingData;
    }

    public RateMeetingLauncher(Activity activity) {
        this.activity = activity;
        String tag = RalnorenApplication.TAG;
        // Each cast throws ClassCastException if the application context or its components are of
        // another type.
        RalnorenApplication ralnorenApplication = (RalnorenApplication) activity.getApplicationContext();
        AppComponentHolder appComponentHolder = (AppComponentHolder) ralnorenApplication.moduleFactory;
        DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl held = (DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl) appComponentHolder.activityComponent;
        this.meetingSession = held.meetingSessionRepository.get();
        this.feedbackManager = held.apiComponent.meetingComponent.configStore.get();
        this.settings = held.userRepository.get();
    }

    /**
     * Opens the rating screen when there is something to ask, otherwise fetches the version details.
     */
    public final void showRateMeetingScreen(boolean matchesFilterString) {
        Activity activity = this.activity;
        String message = FcmPreferences.getPreference(activity, "FCM Message");
        String lastConsumedMessage = FcmPreferences.getPreference(activity, "FCM last consumed message");
        boolean isFcmActionReqd = false;
        boolean qScore = false;
        // Only a message that differs from the last consumed one is parsed. Malformed JSON is
        // caught and leaves isFcmActionReqd false.
        if (message != null && !message.equals(lastConsumedMessage)) {
            try {
                JSONObject json = new JSONObject(message);
                // optInt yields 0 when "VersionCode" is absent.
                int versionCode = json.optInt("VersionCode");
                if (true == FcmPreferences.shouldPerformAction(activity, (String) json.opt("Action"), versionCode)) {
                    isFcmActionReqd = true;
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Check if the q-score feedback should be presented to the user
        AccountApi settings = this.settings;
        // The account feature flag decides only for admins whose features are known. A null
        // account source, a non-admin, or unknown features all start q-score as true, still
        // subject to the timing check below.
        if (settings != null && settings.isAdmin() && this.feedbackManager.getAccountFeatures() != null) {
            qScore = this.feedbackManager.getAccountFeatures().isMobileFeedbackEnabled();
        } else {
            qScore = true;
        }

        // Q-score also needs more than 30 seconds between the two timestamps, a meeting token and meeting info
        if (qScore) {
            long promptTime = this.lastPromptTime;
            // Elapsed seconds use integer division. With lastPromptTime 10000 and currentTime
            // 45000 this gives 35, which passes; 40000 would give 30, which fails.
            if ((promptTime < 0 ? -1 : (int) ((this.currentTime - promptTime) / 1000L)) > 30 && this.meetingSession.getMeetingToken() != null && this.meetingSession.getMeetingInfo() != null) {
                // Only after more than one launch
                if (this.feedbackManager.getLaunchCount() > 1) {
                    qScore = true;
                    // Called only on the path where q-score is kept.
                    this.feedbackManager.setBrightness(0);
                } else {
                    qScore = false;
                }
            } else {
                qScore = false;
            }
        }

        // The three flags are concatenated without separators, for example "falsetruefalse".
        Log.i(TAG, " showRateMeetingScreen " + isFcmActionReqd + qScore + matchesFilterString);

        // Nothing to show: fetch the version details instead
        if (isFcmActionReqd || qScore || matchesFilterString) {
            Intent intent = new Intent(this.activity, RatingActivity.class);
            // matchesFilterString is passed as isTnpsEnabled, so a question title is set only when
            // TNPS is shown. The cast requires RateMeetingData to be Parcelable.
            intent.putExtra("rate_meeting_info", (android.os.Parcelable) buildRateMeetingData(matchesFilterString));
            intent.putExtra("show_tnps", matchesFilterString);
            intent.putExtra("qscore", qScore);
            intent.putExtra("show_fcm", isFcmActionReqd);
            intent.putExtra("meetingId", this.meetingInfo.getMeetingId());
            this.activity.startActivity(intent);
        } else {
            RalnorenApplication ralnorenApplication = RalnorenApplication.getInstance(this.activity);
            ralnorenApplication.fetchVersionDetails();
        }
    }
}
