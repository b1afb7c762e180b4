/*
 * Binds and releases the four child views of FeatureTitleView for ButterKnife: bind looks up each
 * id in source, failing if any is absent, and casts it to the field's type, while unbind nulls the
 * same four fields.
 */
package com.pelrarex.Base.view;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;

/**
 * Butterknife binder for feature title view.
 *
 */
@SuppressWarnings({"all", "unchecked"})
public class FeatureTitleView$$ViewBinder<T extends FeatureTitleView>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      target.mUpNavigIcon = finder.castView(finder.findRequiredView(source, R.id.up_navig_icon, "field 'mUpNavigIcon'"), R.id.up_navig_icon, "field 'mUpNavigIcon'");
      target.mTitleLyt = finder.castView(finder.findRequiredView(source, R.id.title_lyt, "field 'mTitleLyt'"), R.id.title_lyt, "field 'mTitleLyt'");
      target.mTitleTextView = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'mTitleTextView'"), R.id.title_text, "field 'mTitleTextView'");
      target.mSubTitleView = finder.castView(finder.findRequiredView(source, R.id.sub_title_text, "field 'mSubTitleView'"), R.id.sub_title_text, "field 'mSubTitleView'");
    }

  // After unbind the fields are null, so the target's setters must not run until bind is called
  // again.
  @Override public void unbind(T target) {
      target.mUpNavigIcon = null;
      target.mTitleLyt = null;
      target.mTitleTextView = null;
      target.mSubTitleView = null;
    }
}
