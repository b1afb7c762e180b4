/*
 * ButterKnife binder for WaveFormView: bind loads the talk_detect_bar_color resource into the
 * target's mBarColor; unbind has nothing to release.
 */
package com.pelrarex.Base.view;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

public class WaveFormView$$ViewBinder<T extends WaveFormView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mBarColor = finder.getContext(source).getResources().getColor(R.color.talk_detect_bar_color);
  }

  @Override
  public void unbind(T target) {
  }
}
