/*
 * Binds the attendee screen's views and click handlers to an AttendeeActivity. bind looks up each
 * required view by resource id in source, stores it in the matching activity field, and wires four
 * views to activity methods. unbind nulls those same fields. The click handlers act on activity
 * state such as the event session, guid, init params and event API only when tapped, not while
 * binding.
 */
package com.pelrarex.Base.primetime.attendee;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.util.NetworkUtils;

public class AttendeeActivity$$ViewBinder<T extends com.pelrarex.Base.primetime.attendee.AttendeeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    // castView converts the found view to the field's declared type and reports the same
    // description if the class does not match. Fields assigned directly further down accept a
    // plain View.
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.player_holder, "field 'mEventPlayerHolder'");
    target.mEventPlayerHolder = finder.castView(view, R.id.player_holder, "field 'mEventPlayerHolder'");
    view = finder.findRequiredView(source, R.id.event_connecting_view, "field 'mEventConnectingView'");
    target.mEventConnectingView = view;
    view = finder.findRequiredView(source, R.id.event_status_view, "field 'mEventStatusView'");
    target.mEventStatusView = view;
    view = finder.findRequiredView(source, R.id.welcome, "field 'mWelcome'");
    target.mWelcome = view;
    view = finder.findRequiredView(source, R.id.event_status_text, "field 'mEventStatusText'");
    target.mEventStatusText = finder.castView(view, R.id.event_status_text, "field 'mEventStatusText'");
    view = finder.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'close'");
    target.mCloseButton = finder.castView(view, R.id.close_button, "field 'mCloseButton'");
    // The close handler ends the session before it finishes the activity. The stop-connect view
    // below is wired to the same pair of calls, so both exits behave alike.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.cleanUpSession();
          target.finish();
        }
      });
    view = finder.findRequiredView(source, R.id.reconnect_button, "field 'mReconnectButton' and method 'reConnect'");
    target.mReconnectButton = finder.castView(view, R.id.reconnect_button, "field 'mReconnectButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Reset the session state and join again, only when the network is reachable
          if (NetworkUtils.checkNetworkAvailable(target)) {
            // The socket is dropped first, then guid, access token and role are cleared. This way
            // the join below starts as a fresh guest: joinAsGuest receives a null guid and params
            // with no token, no role and role change turned off.
            target.eventSession.disconnectSocket();
            target.guid = null;
            target.initParams.setAccessToken(null);
            target.initParams.setRoleChange(false);
            target.initParams.setRole(null);
            target.eventApi.joinAsGuest(target.initParams, target.guid);
            // The button is hidden only after connect has been started, and stays visible when the
            // network is down.
            target.mReconnectButton.setVisibility(View.GONE);
          }
        }
      });
    view = finder.findRequiredView(source, R.id.control_panel, "field 'mControlPanel'");
    target.mControlPanel = view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_bar, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.page_indicator_holder, "field 'mPageIndicatorHolder'");
    target.mPageIndicatorHolder = finder.castView(view, R.id.page_indicator_holder, "field 'mPageIndicatorHolder'");
    view = finder.findRequiredView(source, R.id.audio_only_lyt, "field 'mAudioOnlyInfoView'");
    target.mAudioOnlyInfoView = view;
    view = finder.findRequiredView(source, R.id.audio_only_info, "field 'mAudioOnlyInfo'");
    target.mAudioOnlyInfo = view;
    view = finder.findRequiredView(source, R.id.buffering_progress, "field 'mBufferingProgress'");
    target.mBufferingProgress = view;
    view = finder.findRequiredView(source, R.id.event_connecting_text, "field 'mConnectingText'");
    target.mConnectingText = finder.castView(view, R.id.event_connecting_text, "field 'mConnectingText'");
    view = finder.findRequiredView(source, R.id.water_mark_logo, "field 'mWaterMarkLogo'");
    target.mWaterMarkLogo = finder.castView(view, R.id.water_mark_logo, "field 'mWaterMarkLogo'");
    view = finder.findRequiredView(source, R.id.event_info_text, "field 'mEventInfo'");
    target.mEventInfo = finder.castView(view, R.id.event_info_text, "field 'mEventInfo'");
    view = finder.findRequiredView(source, R.id.intro_outro_holder, "field 'mIntroOutroHolder'");
    target.mIntroOutroHolder = view;
    view = finder.findRequiredView(source, R.id.intro_outro_view, "field 'mIntroOutroView'");
    target.mIntroOutroView = finder.castView(view, R.id.intro_outro_view, "field 'mIntroOutroView'");
    view = finder.findRequiredView(source, R.id.media_route_button, "field 'mMediaRouteButton'");
    target.mMediaRouteButton = finder.castView(view, R.id.media_route_button, "field 'mMediaRouteButton'");
    view = finder.findRequiredView(source, R.id.button_raise_hand, "field 'mRaiseHandButton'");
    target.mRaiseHandButton = finder.castView(view, R.id.button_raise_hand, "field 'mRaiseHandButton'");
    view = finder.findRequiredView(source, R.id.raise_hand_container_view, "field 'mRaiseHandView'");
    target.mRaiseHandView = finder.castView(view, R.id.raise_hand_container_view, "field 'mRaiseHandView'");
    view = finder.findRequiredView(source, R.id.poll_container, "field 'mPollView'");
    target.mPollView = view;
    view = finder.findRequiredView(source, R.id.qna_container, "field 'mQnaView'");
    target.mQnaView = finder.castView(view, R.id.qna_container, "field 'mQnaView'");
    view = finder.findRequiredView(source, R.id.disclaimer, "field 'mTermsTextView'");
    target.mTermsTextView = finder.castView(view, R.id.disclaimer, "field 'mTermsTextView'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mAppBar'");
    target.mAppBar = view;
    view = finder.findRequiredView(source, R.id.qna_block, "field 'mQnABlock'");
    target.mQnABlock = view;
    view = finder.findRequiredView(source, R.id.poll_block, "field 'mPollBlock'");
    target.mPollBlock = view;
    view = finder.findRequiredView(source, R.id.chat_block, "field 'mChatBlock'");
    target.mChatBlock = view;
    view = finder.findRequiredView(source, R.id.raise_hand_label, "field 'raiseHandLabel'");
    target.raiseHandLabel = finder.castView(view, R.id.raise_hand_label, "field 'raiseHandLabel'");
    // This view gets no field, only a click handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.stop_event_connect, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.cleanUpSession();
          target.finish();
        }
      });
    // The hang-up view is likewise kept in no field, and a tap only delegates to endA2M on the
    // activity.
    view = finder.findRequiredView(source, R.id.hang_up_button, "method 'endA2M'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.endA2M();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mRootView = null;
    target.mEventPlayerHolder = null;
    target.mEventConnectingView = null;
    target.mEventStatusView = null;
    target.mWelcome = null;
    target.mEventStatusText = null;
    target.mCloseButton = null;
    target.mReconnectButton = null;
    target.mControlPanel = null;
    target.mTitleView = null;
    target.mPageIndicatorHolder = null;
    target.mAudioOnlyInfoView = null;
    target.mAudioOnlyInfo = null;
    target.mBufferingProgress = null;
    target.mConnectingText = null;
    target.mWaterMarkLogo = null;
    target.mEventInfo = null;
    target.mIntroOutroHolder = null;
    target.mIntroOutroView = null;
    target.mMediaRouteButton = null;
    target.mRaiseHandButton = null;
    target.mRaiseHandView = null;
    target.mPollView = null;
    target.mQnaView = null;
    target.mTermsTextView = null;
    target.mAppBar = null;
    target.mQnABlock = null;
    target.mPollBlock = null;
    target.mChatBlock = null;
    target.raiseHandLabel = null;
  }
}
