/*
 * Copies each view of the rating layout into the matching public field of a RatingActivity and
 * attaches the send and dismiss click handlers, and unbind later nulls those same fields. Every
 * lookup goes through findRequiredView, so a layout that lacks one of these ids fails at bind time
 * instead of leaving a null field. The two handlers call back into the activity's showTnps flag,
 * buildSurveyJson, submitRating and finish, so the activity's state must be set up before either
 * button is pressed.
 */
package com.pelrarex.Base.rating;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.analytics.Analytics;

public class RatingActivity$$ViewBinder<T extends RatingActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each id is first looked up in source and then cast to the field's declared type. The quoted
   * description only labels the view in the failure message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rating_screen_header, "field 'mRateScreenHeader'");
    target.mRateScreenHeader = finder.castView(view, R.id.rating_screen_header, "field 'mRateScreenHeader'");
    view = finder.findRequiredView(source, R.id.rate_msg_text, "field 'mRateMsgText'");
    target.mRateMsgText = finder.castView(view, R.id.rate_msg_text, "field 'mRateMsgText'");
    view = finder.findRequiredView(source, R.id.r_group_nps, "field 'mRadioSetOne'");
    target.mRadioSetOne = finder.castView(view, R.id.r_group_nps, "field 'mRadioSetOne'");
    view = finder.findRequiredView(source, R.id.r_group_nps2, "field 'mRadioSetTwo'");
    target.mRadioSetTwo = finder.castView(view, R.id.r_group_nps2, "field 'mRadioSetTwo'");
    view = finder.findRequiredView(source, R.id.rating_radio_1, "field 'mRatingRadio1'");
    target.mRatingRadio1 = finder.castView(view, R.id.rating_radio_1, "field 'mRatingRadio1'");
    view = finder.findRequiredView(source, R.id.rating_radio_2, "field 'mRatingRadio2'");
    target.mRatingRadio2 = finder.castView(view, R.id.rating_radio_2, "field 'mRatingRadio2'");
    view = finder.findRequiredView(source, R.id.rating_radio_3, "field 'mRatingRadio3'");
    target.mRatingRadio3 = finder.castView(view, R.id.rating_radio_3, "field 'mRatingRadio3'");
    view = finder.findRequiredView(source, R.id.rating_radio_4, "field 'mRatingRadio4'");
    target.mRatingRadio4 = finder.castView(view, R.id.rating_radio_4, "field 'mRatingRadio4'");
    view = finder.findRequiredView(source, R.id.rating_radio_5, "field 'mRatingRadio5'");
    target.mRatingRadio5 = finder.castView(view, R.id.rating_radio_5, "field 'mRatingRadio5'");
    view = finder.findRequiredView(source, R.id.min_info, "field 'mMinRateInfo'");
    target.mMinRateInfo = finder.castView(view, R.id.min_info, "field 'mMinRateInfo'");
    view = finder.findRequiredView(source, R.id.max_info, "field 'mMaxRateInfo'");
    target.mMaxRateInfo = finder.castView(view, R.id.max_info, "field 'mMaxRateInfo'");
    view = finder.findRequiredView(source, R.id.comment_holder, "field 'mCommentHolder'");
    // No cast is needed because mCommentHolder is declared as a plain View.
    target.mCommentHolder = view;
    view = finder.findRequiredView(source, R.id.rating_radio_holder, "field 'mRatingRadioHolder'");
    target.mRatingRadioHolder = finder.castView(view, R.id.rating_radio_holder, "field 'mRatingRadioHolder'");
    view = finder.findRequiredView(source, R.id.rating_container, "field 'mRatingContainer'");
    target.mRatingContainer = finder.castView(view, R.id.rating_container, "field 'mRatingContainer'");
    view = finder.findRequiredView(source, R.id.fcm_container, "field 'mFCMContainer'");
    target.mFCMContainer = finder.castView(view, R.id.fcm_container, "field 'mFCMContainer'");
    view = finder.findRequiredView(source, R.id.rate_comment_info, "field 'mCommentLabel'");
    target.mCommentLabel = finder.castView(view, R.id.rate_comment_info, "field 'mCommentLabel'");
    view = finder.findRequiredView(source, R.id.rate_comment_box, "field 'mRateCommentBox'");
    target.mRateCommentBox = finder.castView(view, R.id.rate_comment_box, "field 'mRateCommentBox'");
    // For the send button, the analytics payload is built before submitRating and finish, while
    // the rating and the comment box still hold the user's input. The event name depends on
    // showTnps.
    view = finder.findRequiredView(source, R.id.rate_comment_send, "method 'submit'");
    // The debouncing listener keeps a fast double tap from sending the survey twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Analytics.trackEventWithProperties(target.showTnps ? "Completed tNPS survey" : "Completed survey", target.buildSurveyJson());
        target.submitRating();
        target.finish();
      }
    });
    // The dismiss button checks the comment area, which only the activity's rating handlers make
    // visible. A rating is sent only when that area is showing; otherwise the screen just closes.
    // The same logic appears in the activity's onBackPressed.
    view = finder.findRequiredView(source, R.id.dismiss, "method 'dismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Analytics.trackEvent(target.showTnps ? "Dismissed tNPS survey" : "Dismissed survey");
        if (target.mCommentHolder.getVisibility() == View.VISIBLE) {
          target.submitRating();
        }
        target.finish();
      }
    });
  }

  /**
   * Nulls every field that bind filled, so the activity stops referencing the views. The click
   * listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.mRateScreenHeader = null;
    target.mRateMsgText = null;
    target.mRadioSetOne = null;
    target.mRadioSetTwo = null;
    target.mRatingRadio1 = null;
    target.mRatingRadio2 = null;
    target.mRatingRadio3 = null;
    target.mRatingRadio4 = null;
    target.mRatingRadio5 = null;
    target.mMinRateInfo = null;
    target.mMaxRateInfo = null;
    target.mCommentHolder = null;
    target.mRatingRadioHolder = null;
    target.mRatingContainer = null;
    target.mFCMContainer = null;
    target.mCommentLabel = null;
    target.mRateCommentBox = null;
  }
}
