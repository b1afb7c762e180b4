/*
 * Wires ClusterChooserActivity to its layout: bind stores the cluster list view in the activity's
 * field and sends list item clicks and the done button to the activity's handlers. unbind drops
 * the stored list reference.
 */
package com.pelrarex.Base.devsettings.environment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class ClusterChooserActivity$$ViewBinder<T extends ClusterChooserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing. The description
    // string only labels that error.
    view = finder.findRequiredView(source, R.id.cluster_list, "field 'mClusterList' and method 'onClusterListClicked'");
    target.mClusterList = finder.castView(view, R.id.cluster_list, "field 'mClusterList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> parent,
        View itemView,
        int position,
        long id
      ) {
        target.onClusterListClicked(position);
      }
    });
    view = finder.findRequiredView(source, R.id.done, "method 'done'");
    // Debounced, so a quick second tap does not call done again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.done();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mClusterList = null;
  }
}
