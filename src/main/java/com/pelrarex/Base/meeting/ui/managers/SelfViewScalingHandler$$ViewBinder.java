/*
 * Wires a SelfViewScalingHandler to its layout. bind looks up each required view in the source by
 * id, casts it to the field's type and stores it on the target, then installs a debounced click
 * handler on the reverse-camera view. unbind clears the same ten fields but leaves that click
 * listener in place. bind must run before the target touches any of these fields.
 */
package com.pelrarex.Base.meeting.ui.managers;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.meeting.overlay.SelfViewPresenter;

public class SelfViewScalingHandler$$ViewBinder<T extends SelfViewScalingHandler> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the given description when the id is absent from the source, so
    // every listed view must exist in the inflated layout.
    target.constraintLayoutSelfView = finder.castView(finder.<View>findRequiredView(source, R.id.constraintLayoutSelfView, "field 'constraintLayoutSelfView'"), R.id.constraintLayoutSelfView, "field 'constraintLayoutSelfView'");
    target.linearLayoutBlur = finder.castView(finder.<View>findRequiredView(source, R.id.linearLayoutBlur, "field 'linearLayoutBlur'"), R.id.linearLayoutBlur, "field 'linearLayoutBlur'");
    target.rlSelfView = finder.castView(finder.<View>findRequiredView(source, R.id.rl_self_view, "field 'rlSelfView'"), R.id.rl_self_view, "field 'rlSelfView'");
    target.ivCancel = finder.castView(finder.<View>findRequiredView(source, R.id.iv_cancel, "field 'ivCancel'"), R.id.iv_cancel, "field 'ivCancel'");
    target.layoutBlur = finder.castView(finder.<View>findRequiredView(source, R.id.layout_blur, "field 'layoutBlur'"), R.id.layout_blur, "field 'layoutBlur'");
    target.hdDefinitionVideo = finder.castView(finder.<View>findRequiredView(source, R.id.hd_definition_video, "field 'hdDefinitionVideo'"), R.id.hd_definition_video, "field 'hdDefinitionVideo'");
    target.separator2 = finder.<View>findRequiredView(source, R.id.separator2, "field 'separator2'");
    target.separator3 = finder.<View>findRequiredView(source, R.id.separator3, "field 'separator3'");
    target.blurLevel = finder.castView(finder.<View>findRequiredView(source, R.id.seekbar_blur, "field 'blurLevel'"), R.id.seekbar_blur, "field 'blurLevel'");
    target.landscapeViewBg = finder.<View>findRequiredView(source, R.id.landscapeViewBg, "field 'landscapeViewBg'");
    View view;
    view = finder.findRequiredView(source, R.id.reverse_camera, "method 'switchCamera'");
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one. The cast to
    // SelfViewPresenter happens at click time, so selfViewOptionEventListener must already hold a
    // SelfViewPresenter or the tap throws.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          ((SelfViewPresenter) target.selfViewOptionEventListener).onSingleTap();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the view references, so the target must not use these fields after unbind
    // until bind runs again.
    target.constraintLayoutSelfView = null;
    target.linearLayoutBlur = null;
    target.rlSelfView = null;
    target.ivCancel = null;
    target.layoutBlur = null;
    target.hdDefinitionVideo = null;
    target.separator2 = null;
    target.separator3 = null;
    target.blurLevel = null;
    target.landscapeViewBg = null;
  }
}
