/*
 * Wires the roster fragment's views and listeners from its inflated layout, and clears them again
 * on unbind. Each required view is looked up by id, cast and stored in a public field of the
 * target. Focus on the search field shows or hides the cancel label. Every text change runs the
 * fragment's filter. Tapping cancel resets the search.
 */
package com.pelrarex.Base.roster;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.util.KeyboardUtil;

public class EventRosterFragment$$ViewBinder<T extends com.pelrarex.Base.roster.EventRosterFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pt_roster_list, "field 'mPTRosterList'");
        target.mPTRosterList = finder.castView(view, R.id.pt_roster_list, "field 'mPTRosterList'");
        view = finder.findRequiredView(source, R.id.no_results_text, "field 'mNoResultsText'");
        target.mNoResultsText = finder.castView(view, R.id.no_results_text, "field 'mNoResultsText'");
        view = finder.findRequiredView(source, R.id.searchEditText, "field 'mSearchEditText', method 'showCancel', and method 'filterAndNotify'");
        target.mSearchEditText = finder.castView(view, R.id.searchEditText, "field 'mSearchEditText'");
        // This listener reads target.mCancel, which is only assigned further down; that works
        // because focus changes arrive after bind has finished.
        view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
          @Override public void onFocusChange(
            android.view.View p0,
            boolean p1
          ) {
            target.mCancel.setVisibility(p1 ? View.VISIBLE : View.GONE);
          }
        });
        ((TextView)view).addTextChangedListener(new TextWatcher() {
          @Override public void onTextChanged(
            CharSequence p0,
            int p1,
            int p2,
            int p3
          ) {
            // The raw text goes straight to filterAndNotify, so each keystroke rebuilds the
            // visible roster.
            target.filterAndNotify(p0);
          }
          @Override public void beforeTextChanged(
            CharSequence p0,
            int p1,
            int p2,
            int p3
          ) {
          }
          @Override public void afterTextChanged(
            Editable p0
          ) {
          }
        });
        view = finder.findRequiredView(source, R.id.Cancel, "field 'mCancel' and method 'cancelSearch'");
        target.mCancel = finder.castView(view, R.id.Cancel, "field 'mCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            // Setting the text to empty fires the text watcher above, which restores the full,
            // unfiltered roster before the remaining cleanup runs.
            target.mSearchEditText.setText("");
            KeyboardUtil.hideKeyboardForActivity(target.getActivity());
            // Turning focusability off clears focus from the field, and turning touch-mode focus
            // back on lets a later tap focus it again.
            target.mSearchEditText.setFocusable(false);
            target.mSearchEditText.setFocusableInTouchMode(true);
            target.mCancel.setVisibility(View.GONE);
          }
        });
        view = finder.findRequiredView(source, R.id.event_search_box, "field 'mRosterSearchBox'");
        target.mRosterSearchBox = view;
        view = finder.findRequiredView(source, R.id.event_roster_title, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.event_roster_title, "field 'mTitleView'");
      }

  /**
   * Only the six field references are nulled; the listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(final T target) {
          target.mPTRosterList = null;
          target.mNoResultsText = null;
          target.mSearchEditText = null;
          target.mCancel = null;
          target.mRosterSearchBox = null;
          target.mTitleView = null;
      }
}
