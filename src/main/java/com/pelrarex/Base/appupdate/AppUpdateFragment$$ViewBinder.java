/*
 * Attaches the update fragment's four views from an inflated layout. bind looks up each id through
 * the finder and assigns the view to the matching public field, casting every view except the
 * container to its declared type. unbind sets all four fields back to null, so the fragment keeps
 * no view references after unbinding.
 */
package com.pelrarex.Base.appupdate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.ProgressIndicator;

public class AppUpdateFragment$$ViewBinder<T extends AppUpdateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_update_container, "field 'app_update_container'");
    target.app_update_container = view;
    view = finder.findRequiredView(source, R.id.txtCheckUpdate, "field 'txtCheckUpdate'");
    target.txtCheckUpdate = finder.castView(view, R.id.txtCheckUpdate, "field 'txtCheckUpdate'");
    view = finder.findRequiredView(source, R.id.progressIndicator, "field 'progressIndicator'");
    target.progressIndicator = finder.castView(view, R.id.progressIndicator, "field 'progressIndicator'");
    view = finder.findRequiredView(source, R.id.btnInstall, "field 'btnInstall'");
    target.btnInstall = finder.castView(view, R.id.btnInstall, "field 'btnInstall'");
  }

  @Override public void unbind(T target) {
    target.app_update_container = null;
    target.txtCheckUpdate = null;
    target.progressIndicator = null;
    target.btnInstall = null;
  }
}
