/*
 * Shows a survey screen in one of three modes, chosen from intent extras or saved state: tNPS,
 * with two radio groups that act as one numbered scale; QScore, with five buttons filled up to the
 * one tapped; or neither, which shows only the FCM container. When meetingSettings.isRegistered()
 * is true, the survey is skipped and a rate dialog is shown instead, and that dialog reports back
 * through the DialogCallback methods. The chosen score lives in the rating field, which the
 * listeners write and buildSurveyJson, submitRating and onMAMSaveInstanceState read. submitRating
 * fills a FeedBack, sends it through ratingRepository, and sets silent mode from the score. A
 * pending FCM message stored in preferences can also be shown once as an options dialog.
 */
package com.pelrarex.Base.rating;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.meeting.ratedata.FeedBack;
import com.pelrarex.Base.rest.model.meeting.ratedata.RateMeetingData;
import com.pelrarex.Base.util.UploadLogService;

import app.OrientationAwareActivity;
import app.alerts.DateFormats;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleA;
import app.di2.MeetingModuleB;
import app.meeting2.AccountApi;
import app.meeting2.MeetingApi;
import app.rating.ApplicationRefreshTask;
import app.rating.RatingErrorConsumer;
import app.rating.RatingSuccessTask;
import app.branding.UserPreferences;
import app.util.DialogHelper;
import app.util.SchedulerTransformer2;
import app.analytics.Analytics;
import app.util.prefs.FcmAction;
import app.util.prefs.FcmPreferences;
import app.util.text.TextHelper;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.transition.TransitionManager;

public class RatingActivity extends OrientationAwareActivity implements DialogHelper.DialogCallback {
  public static final String TAG = RatingActivity.class.getSimpleName();
  /**
   * In QScore mode, submitRating reads this array at index rating - 1. For example, rating 4 gives
   * "Good", so the rating must be between 1 and 5.
   */
  public static final String[] ANSWERS = { "Bad", "Poor", "Okay", "Good", "Great" };

  /**
   * These three are filled by the injection in onAppConfigUpdate. onMAMCreate and the dialog
   * callbacks dereference meetingSettings, so injection has to happen before they run.
   */
  public MeetingApi ratingRepository;
  public UserPreferences meetingSettings;
  public AccountApi loginState;

  public RateMeetingData meetingRating;
  public boolean showTnps;
  public boolean showQscore;
  public boolean showFcm;
  /**
   * The rating is -1 when the bundle has none. In tNPS mode it is parsed from a button label, and
   * in QScore mode it runs from 1 to 5. It survives recreation through the saved state.
   */
  public int rating;
  public String meetingId;

  @Bind(R.id.rating_screen_header) public TextView mRateScreenHeader;
  @Bind(R.id.rate_msg_text) public TextView mRateMsgText;
  @Bind(R.id.r_group_nps) public RadioGroup mRadioSetOne;
  @Bind(R.id.r_group_nps2) public RadioGroup mRadioSetTwo;
  @Bind(R.id.rating_radio_1) public RadioButton mRatingRadio1;
  @Bind(R.id.rating_radio_2) public RadioButton mRatingRadio2;
  @Bind(R.id.rating_radio_3) public RadioButton mRatingRadio3;
  @Bind(R.id.rating_radio_4) public RadioButton mRatingRadio4;
  @Bind(R.id.rating_radio_5) public RadioButton mRatingRadio5;
  @Bind(R.id.min_info) public TextView mMinRateInfo;
  @Bind(R.id.max_info) public TextView mMaxRateInfo;
  @Bind(R.id.comment_holder) public View mCommentHolder;
  @Bind(R.id.rating_radio_holder) public ViewGroup mRatingRadioHolder;
  @Bind(R.id.rating_container) public ViewGroup mRatingContainer;
  @Bind(R.id.fcm_container) public ViewGroup mFCMContainer;
  @Bind(R.id.rate_comment_info) public TextView mCommentLabel;
  @Bind(R.id.rate_comment_box) public EditText mRateCommentBox;

  /**
   * The two groups form a single scale, so picking in group one clears group two. That listener is
   * detached during clearCheck because clearing fires onCheckedChanged with id -1, and
   * findViewById(-1) would give no button to parse.
   */
  public RadioGroup.OnCheckedChangeListener setOneChangeListener = new RadioGroup.OnCheckedChangeListener() {

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      if (mRadioSetTwo.getCheckedRadioButtonId() != -1) {
        mRadioSetTwo.setOnCheckedChangeListener(null);
        mRadioSetTwo.clearCheck();
        mRadioSetTwo.setOnCheckedChangeListener(setTwoChangeListener);
      }
      RadioButton temp = group.findViewById(checkedId);
      // The rating comes from the button's label, so every label must be an integer. For example,
      // a button reading "7" sets rating 7.
      rating = Integer.parseInt(temp.getText().toString());
      handleRatingChange(rating);
    }
  };

  public RadioGroup.OnCheckedChangeListener setTwoChangeListener = new RadioGroup.OnCheckedChangeListener() {

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      if (mRadioSetOne.getCheckedRadioButtonId() != -1) {
        mRadioSetOne.setOnCheckedChangeListener(null);
        mRadioSetOne.clearCheck();
        mRadioSetOne.setOnCheckedChangeListener(setOneChangeListener);
      }
      RadioButton temp = group.findViewById(checkedId);
      rating = Integer.parseInt(temp.getText().toString());
      handleRatingChange(rating);
    }
  };

  /**
   * A tap checks every button up to and including the tapped one. For example, tapping the third
   * (index 2) checks indexes 0 to 2 and sets rating 3, and the comment area opens because 2 < 3.
   * Tapping the fourth sets rating 4 and submits at once. After the comment area is visible,
   * further taps only update the checks and the rating.
   */
  public View.OnClickListener qscoreClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View view) {
      final int childCount = mRatingRadioHolder.getChildCount();
      final int indexOfChild = mRatingRadioHolder.indexOfChild(view);
      // Animates the change in checked state and visibility inside the rating container.
      TransitionManager.beginDelayedTransition(mRatingContainer, null);
      for (int i = 0; i < childCount; i++) {
        ((RadioButton)mRatingRadioHolder.getChildAt(i)).setChecked(i <= indexOfChild);
      }
      rating = indexOfChild + 1;
      if (mCommentHolder.getVisibility() == View.GONE) {
        // Low scores ask for a comment; higher scores are submitted right away.
        if (indexOfChild < 3) {
          mCommentHolder.setVisibility(View.VISIBLE);
        } else {
          Analytics.trackEventWithProperties("Completed survey", buildSurveyJson());
          submitRating();
          finish();
        }
      }
    }
  };

  /**
   * Called from both tNPS listeners. It switches the header text, opens the comment area and hides
   * the question text, and it also stores the rating.
   */
  private void handleRatingChange(final int rating) {
    this.rating = rating;
    mRateScreenHeader.setText(getString(R.string.rated_as));
    TransitionManager.beginDelayedTransition(mRatingContainer, null);
    mCommentHolder.setVisibility(View.VISIBLE);
    mRateMsgText.setVisibility(View.GONE);
  }

  @Override
  public void onExtra() {
    meetingSettings.setSilentMode(false);
    finish();
  }

  @Override
  public void onAction() {
    meetingSettings.setUpdateInterval(meetingSettings.getFailureCount());
    meetingSettings.setSpeakerOn(false);
    meetingSettings.setSilentMode(false);
    finish();
  }

  @Override
  public void finish() {
    // On phones, this exit animation mirrors the entry animation set in onMAMCreate.
    super.finish();
    if (!DateFormats.isTablet(this)) {
      overridePendingTransition(R.anim.left_in_short, R.anim.right_out_short);
    }
  }

  @Override
  public void onAppConfigUpdate(MeetingModuleB module) {
    ((AppComponentHolder) module).buildActivityComponent(this).inject(this);
  }

  /**
   * Writes one "Key: value" line per item. An admin gets their name, enterprise id and company.
   * Anyone else gets the display name, or the guest string when it is null, and the method returns
   * early. FolderName is the current time in whole seconds, so 12,345 ms gives 12.
   */
  public final void appendUserInfo(StringBuilder sb) {
    sb.append("FolderName: ");
    sb.append(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
    sb.append("\n");
    sb.append("Name: ");

    if (loginState.isAdmin()) {
      sb.append(meetingSettings.getUserInfo().getUserProfile().getFullName());
      sb.append("\n");
      sb.append("EnterpriseId: ");
    } else {
      sb.append(meetingSettings.getDisplayName() != null ? meetingSettings.getDisplayName()
          : getResources().getString(R.string.guest));
      sb.append("\n");
      return;
    }

    sb.append(meetingSettings.getUserInfo().getEnterpriseId());
    sb.append("\n");
    sb.append("EnterPriseName: ");
    sb.append(meetingSettings.getUserInfo().getUserProfile().getCompany());
    sb.append("\n");
  }

  /**
   * Produces Score, Meeting ID and Comments. Comments is the typed comment, trimmed and prefixed
   * with appendUserInfo's lines when shouldCollectDetails holds, or "" when nothing is there. With
   * org.json, putting a null meetingId leaves the "Meeting ID" key out. The object exists before
   * any put, so a JSONException returns the fields added so far.
   */
  public final JSONObject buildSurveyJson() {
    StringBuilder commentSb = new StringBuilder();
    JSONObject psfdJsonObj = null;
    try {
      psfdJsonObj = new JSONObject();
      if (shouldCollectDetails()) {
        appendUserInfo(commentSb);
      }
      commentSb.append(mRateCommentBox.getText().toString().trim());
      psfdJsonObj.put("Score", rating);
      psfdJsonObj.put("Meeting ID", meetingId);
      if (!TextUtils.isEmpty(commentSb)) {
        psfdJsonObj.put("Comments", commentSb.toString());
      } else {
        psfdJsonObj.put("Comments", "");
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return psfdJsonObj;
  }

  public final boolean shouldCollectDetails() {
    // This is true for a score of 2 or less in either survey mode. For example, tNPS 2 gives true
    // and QScore 3 gives false. A rating of -1 also passes.
    return (showQscore || showTnps) && rating <= 2;
  }

  @Override
  public void onBackPressed() {
    Analytics.trackEvent(showTnps ? "Dismissed tNPS survey" : "Dismissed survey");
    if (mCommentHolder.getVisibility() == View.VISIBLE) {
      submitRating();
      finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCancel() {
    meetingSettings.setSilentMode(false);
  }

  @SuppressLint("LogNotTimber") @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Repeats the rate-dialog branch of onMAMCreate after a configuration change, but without its
    // analytics event.
    super.onConfigurationChanged(newConfig);
    if (meetingSettings.isRegistered()) {
      Log.i(TAG, "Show App Rating Alert");
      mRatingContainer.setVisibility(View.GONE);
      mFCMContainer.setVisibility(View.VISIBLE);
      DialogHelper.showRateDialog(this, getResources().getString(R.string.rate_bjn_app_title), this);
    }
  }

  @Override
  public void onDismiss() {
    meetingSettings.setSilentMode(false);
  }

  /**
   * Sets up the rating screen for the requested survey type and shows a pending
   * FCM message from the preferences as a prompt dialog.
   */
  @SuppressLint("LogNotTimber") @Override public void onMAMCreate(Bundle savedInstanceState) {
    super.onMAMCreate(savedInstanceState);
    // On phones only, this is the entry animation; finish plays the matching exit.
    if (!DateFormats.isTablet(this)) {
      overridePendingTransition(R.anim.right_in_short, R.anim.left_out_long);
    }
    setContentView(R.layout.activity_rating);
    // Binding must follow setContentView so that the views exist to be found.
    ButterKnife.bind(this);

    Bundle bundle;
    // Saved state takes precedence over the intent, so a recreated screen keeps the picked rating.
    // The keys must match those written in onMAMSaveInstanceState.
    if (savedInstanceState == null) {
      Intent i = getIntent();
      bundle = (i != null) ? i.getExtras() : null;
    }
    else {
      bundle = savedInstanceState;
    }
    if (bundle != null) {
      meetingRating = bundle.getParcelable("rate_meeting_info");
      rating = bundle.getInt("rating", -1);
      showTnps = bundle.getBoolean("show_tnps", false);
      showQscore = bundle.getBoolean("qscore", false);
      showFcm = bundle.getBoolean("show_fcm", false);
      meetingId = bundle.getString("meetingId", null);
    }
    TextHelper.logInfoFlag(
        TextHelper.newBuilderWith(" Play store rating allowed - ")
            .append(meetingSettings.isRegistered())
            .append(" showTNPS - ")
            .append(showTnps)
            .append(" showQScore - ")
            .append(showQscore)
            .append(" showFCM - "), showFcm, TAG);
    // In this branch the survey is hidden and the FCM message is not processed. The outcome comes
    // back through onAction, onExtra, onCancel or onDismiss.
    if (meetingSettings.isRegistered()) {
      Log.i(TAG, "Show App Rating Alert");
      mRatingContainer.setVisibility(View.GONE);
      mFCMContainer.setVisibility(View.VISIBLE);
      DialogHelper.showRateDialog(this, getResources().getString(R.string.rate_bjn_app_title), this);
      Analytics.trackEvent("App rating alert is shown");
    } else {
      // After a survey, the screen must stay open for the survey even if the FCM step ends early.
      boolean isAfterMeeting = showTnps || showQscore;
      if (showTnps) {
        //tNPS
        mRatingContainer.setVisibility(View.VISIBLE);
        mFCMContainer.setVisibility(View.GONE);
        Analytics.trackEvent("TNPS screen is shown");
        mRadioSetOne.setVisibility(View.VISIBLE);
        mRadioSetTwo.setVisibility(View.VISIBLE);
        mRateScreenHeader.setVisibility(View.VISIBLE);
        mRatingRadioHolder.setVisibility(View.GONE);
        // tNPS mode dereferences meetingRating, so it requires that value from the bundle. A
        // question title from its feedback replaces the default message.
        if (meetingRating.getFeedBack() != null
            && meetingRating.getFeedBack().getQuestionTitle() != null) {
          mRateMsgText.setText(meetingRating.getFeedBack().getQuestionTitle());
        } else {
          mRateMsgText.setText(app.meeting.UiUtils.htmlToSpanned(getString(R.string.leave_msg)));
        }
        mMinRateInfo.setText(getString(R.string.min_rate));
        mMaxRateInfo.setText(getString(R.string.max_rate));
        mCommentLabel.setText(getString(R.string.rate_more_details));
        mRadioSetOne.setOnCheckedChangeListener(setOneChangeListener);
        mRadioSetTwo.setOnCheckedChangeListener(setTwoChangeListener);
        // The listeners are attached before this restore, so checking a button reruns
        // handleRatingChange and reopens the comment area. The code looks in group one, then group
        // two, for a label equal to the rating as text; for example, rating 8 matches "8".
        if (rating != -1) {
          boolean isFound = false;
          for (int i = 0; i < mRadioSetOne.getChildCount(); i++) {
            RadioButton temp = (RadioButton)mRadioSetOne.getChildAt(i);
            if (temp.getText().equals(TextHelper.newBuilderWith("").append(rating).toString())) {
              temp.setChecked(true);
              isFound = true;
              break;
            }
          }
          if (!isFound) {
            for (int i = 0; i < mRadioSetTwo.getChildCount(); i++) {
              RadioButton temp = (RadioButton)mRadioSetTwo.getChildAt(i);
              if (temp.getText().equals(TextHelper.newBuilderWith("").append(rating).toString())) {
                temp.setChecked(true);
                break;
              }
            }
          }
        }
      } else if (showQscore) {
        //QScore
        mRatingContainer.setVisibility(View.VISIBLE);
        mFCMContainer.setVisibility(View.GONE);
        Analytics.trackEvent("Qscore screen is shown");
        mRadioSetOne.setVisibility(View.GONE);
        mRadioSetTwo.setVisibility(View.GONE);
        mRateScreenHeader.setVisibility(View.GONE);
        mRatingRadioHolder.setVisibility(View.VISIBLE);
        mRateMsgText.setText(getString(R.string.rate_meeting));
        mMinRateInfo.setText(getString(R.string.bad));
        mMaxRateInfo.setText(getString(R.string.great_info));
        mCommentLabel.setText(getString(R.string.q_score_comment_info));
        mRatingRadio1.setOnClickListener(qscoreClickListener);
        mRatingRadio2.setOnClickListener(qscoreClickListener);
        mRatingRadio3.setOnClickListener(qscoreClickListener);
        mRatingRadio4.setOnClickListener(qscoreClickListener);
        mRatingRadio5.setOnClickListener(qscoreClickListener);
        // Replays the tap on button rating - 1 through qscoreClickListener. For rating 4 or 5 this
        // takes the path that submits and finishes, because the comment area is not yet visible.
        if (rating > 0) {
          mRatingRadioHolder.getChildAt(rating - 1).performClick();
        }
      } else {
        mRatingContainer.setVisibility(View.GONE);
        mFCMContainer.setVisibility(View.VISIBLE);
      }
      if (showFcm) {
        // Without a survey, there is nothing left to show once the FCM step ends without a dialog,
        // so the screen closes.
        boolean shouldFinish = !isAfterMeeting;
        String message = FcmPreferences.getPreference(this, "FCM Message");
        TextHelper.logInfoTwo(" processFCMMessage ", message, FcmPreferences.TAG);
        if (message == null) {
          if (shouldFinish) {
            finish();
          }
          return;
        }
        try {
          // The message is JSON holding the dialog's texts and a URL that is handed to FcmAction.
          // If parsing fails, the method returns before the message is cleared, so the stored
          // message stays in preferences.
          final JSONObject jsonMessage = new JSONObject(message);
          final String title = (String)jsonMessage.opt("Title");
          final String body = (String)jsonMessage.opt("Body");
          final String okText = (String)jsonMessage.opt("Ok");
          final String cancelText = (String)jsonMessage.opt("Cancel");
          final String url = (String)jsonMessage.opt("URL");
          Analytics.trackEvent("FCM message notified");
          DialogHelper.showOptionsDialog(this, title, body, okText, cancelText, true, true,
              new FcmAction(shouldFinish, this, url));
        } catch (JSONException | NullPointerException e) {
          e.printStackTrace();
          if (shouldFinish) {
            finish();
          }
          return;
        }
        // Only reached after the dialog was shown. The message is recorded as last consumed and
        // then cleared, so it is shown once.
        FcmPreferences.setPreference(this, "FCM last consumed message", message);
        //consume message.
        FcmPreferences.setPreference(this, "FCM Message", null);
      }
    }
  }

  @Override public void onMAMSaveInstanceState(Bundle outState) {
    // The keys must match the ones onMAMCreate reads back.
    outState.putParcelable("rate_meeting_info", meetingRating);
    outState.putBoolean("show_tnps", showTnps);
    outState.putBoolean("qscore", showQscore);
    outState.putBoolean("show_fcm", showFcm);
    outState.putInt("rating", rating);
    outState.putString("meetingId", meetingId);
    super.onMAMSaveInstanceState(outState);
  }

  @SuppressLint("LogNotTimber")
  public final void submitRating() {
    // A low score in either survey starts the log upload service, using the same test that decides
    // whether user details go into the analytics comment.
    if (shouldCollectDetails()) {
      Analytics.trackEvent("Auto log upload initiated");
      startForegroundService(new Intent(this, UploadLogService.class));
    }
    meetingRating.setTimeStamp(
        DateFormats.getFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").format(System.currentTimeMillis())
    );
    // An existing FeedBack keeps its question title; otherwise a new one is created.
    FeedBack feedBack = meetingRating.getFeedBack();
    if (feedBack == null) {
      feedBack = new FeedBack();
    }
    // tNPS stores the number. QScore stores the label instead; for example, rating 2 becomes
    // "Poor".
    if (showTnps) {
      feedBack.setNps(rating);
    } else if (showQscore) {
      feedBack.setAnswer(ANSWERS[rating - 1]);
    }
    if (feedBack.getQuestionTitle() == null) {
      feedBack.setQuestionTitle("How would you rate the overall quality of this meeting?");
    }
    // The comment is sent only when the comment area was shown.
    if (mCommentHolder.getVisibility() == View.VISIBLE) {
      feedBack.setComments(mRateCommentBox.getText().toString().trim());
    }
    meetingRating.setFeedBack(feedBack);
    // The request runs through the shared scheduler transformer. doFinally runs the refresh task
    // after the call ends, whether it succeeded or failed.
    ratingRepository.rateMeeting(meetingRating)
        .compose(SchedulerTransformer2.INSTANCE)
        .doFinally(new ApplicationRefreshTask(this))
        .subscribe(new RatingSuccessTask(this), RatingErrorConsumer.INSTANCE);
    // Silent mode turns on only for a signed-in user with a top score: QScore above 4 (that is, 5)
    // or tNPS above 9, for example 10 but not 9. Every other case turns it off.
    if (meetingSettings.isSignedIn() &&
        ((showQscore && rating > 4) ||
        (showTnps && rating > 9))) {
      Log.i(TAG, "Rate app in Play store");
      meetingSettings.setSilentMode(true);
    } else {
      Log.i(TAG, "Play store rating alert criteria is not met");
      meetingSettings.setSilentMode(false);
    }
  }
}
