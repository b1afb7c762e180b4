/*
 * Builds and dismisses first-use tooltips anchored to views in the meeting screen. The constructor
 * binds the mode views from the container. buildCommuteTooltip and buildLbmTooltip create modal
 * white tooltips that are stored but not shown here. dismissAllTooltips clears the stored
 * preferences and closes whichever tooltips are showing, and onDismiss forgets a tooltip when the
 * library reports its dismissal through a registered listener.
 */
package com.pelrarex.Base.ftexp;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.branding.UserPreferences;
import app.util.LogUtils;

import java.lang.reflect.Field;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

/**
 * Overlaid FTUX views in meeting view
 */
public class MeetingFTUXManager implements SimpleTooltip.OnDismissListener {

  public Context context;
  public UserPreferences eventTracker;
  @Bind(R.id.meeting_mode_commute) public LinearLayout mCommuteMode;
  @Bind(R.id.meeting_mode_lbm) public LinearLayout mLowDataMode;
  @Bind(R.id.low_data_mode_land) public ImageView mLowDataModeLand;
  @Bind(R.id.commute_mode_land) public ImageView mCommuteModeLand;
  public SimpleTooltip lbmTooltip,commuteTooltip;

  /**
   * ButterKnife.bind requires every bound id in containerView, so construction fails if the layout
   * lacks one.
   */
  public MeetingFTUXManager(Context context, UserPreferences eventTracker, View containerView) {
    this.context = context;
    this.eventTracker = eventTracker;
    ButterKnife.bind(this, containerView);
  }

  public void dismissAllTooltips() {
    // Preferences are cleared first, whether or not any tooltip exists.
    eventTracker.clearAll();
    eventTracker.clearPreferences();
    // Order matters: clearTooltipReference only acts while the tooltip is showing, so it must run
    // before dismissTooltip closes it.
    clearTooltipReference(commuteTooltip);
    dismissTooltip(commuteTooltip);
    dismissTooltip(lbmTooltip);
  }


  public final void buildCommuteTooltip(View anchorView) {
    SimpleTooltip.Builder builder = new SimpleTooltip.Builder(context);
    builder.anchorView(anchorView);
    builder.gravity(Gravity.BOTTOM);
    builder.dismissOnOutsideTouch(true);
    builder.dismissOnInsideTouch(true);
    // Only the commute tooltip registers this manager as its dismiss listener, so only that one is
    // nulled by onDismiss.
    builder.onDismissListener(this);
    builder.modal(true);
    builder.showArrow(false);
    builder.backgroundColor(context.getResources().getColor(R.color.white));
    builder.contentView(R.layout.commute_lbm_tool_tip,R.id.ftux_msg);
    builder.arrowHeight(SimpleTooltipUtils.pxFromDp(50.0F));
    builder.text(context.getResources().getString(R.string.ftux_commute_msg));

    builder.focusable(true);
    // build only creates the tooltip; assigning commuteTooltip drops any previous instance without
    // dismissing it.
    commuteTooltip = builder.build();
  }

  public final void buildLbmTooltip(View anchorView) {
    SimpleTooltip.Builder builder = new SimpleTooltip.Builder(context);
    builder.anchorView(anchorView);
    builder.gravity(Gravity.BOTTOM);
    builder.dismissOnOutsideTouch(true);
    builder.dismissOnInsideTouch(true);
    builder.modal(true);
    builder.showArrow(false);
    builder.backgroundColor(context.getResources().getColor(R.color.white));
    builder.contentView(R.layout.commute_lbm_tool_tip,R.id.ftux_msg);
    builder.arrowHeight(SimpleTooltipUtils.pxFromDp(50.0F));
    builder.focusable(true);
    builder.text(context.getResources().getString(R.string.ftux_lbm_msg));

    lbmTooltip = builder.build();
  }

  /** A dismissed tooltip is forgotten, so later dismiss calls skip it. */
  @Override
  public void onDismiss(SimpleTooltip tooltip) {
    if (tooltip == commuteTooltip) {
      commuteTooltip = null;
    } else if (tooltip == lbmTooltip) {
      lbmTooltip = null;
    }
  }

  /**
   * Dismiss the tooltip if showing.
   */
  public final void dismissTooltip(SimpleTooltip tipView) {
    // A null or already hidden tooltip is skipped, so calling this twice has no further effect.
    if (tipView != null && tipView.isShowing()) {
      tipView.dismiss();
    }
  }

  /**
   * Clears the tooltip's field 'e' through reflection if the tooltip is showing.
   */
  public final void clearTooltipReference(SimpleTooltip tipView) {
    if (tipView != null && tipView.isShowing()) {
      try {
        // NoSuchFieldException results if SimpleTooltip declares no field 'e'; every failure is
        // logged and swallowed, so dismissAllTooltips still goes on to dismiss.
        Field f = SimpleTooltip.class.getDeclaredField("e");
        f.setAccessible(true);
        f.set(tipView, null);
      } catch (NoSuchFieldException e) {
        LogUtils.logWithPid("MeetingFTUXManager", e.getMessage());
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        LogUtils.logWithPid("MeetingFTUXManager", e.getMessage());
        e.printStackTrace();
      } catch (Exception e) {
        LogUtils.logWithPid("MeetingFTUXManager", e.getMessage());
        e.printStackTrace();
      }
    }
  }
}
