/*
 * Connects an AttendeeListFragment to its inflated layout and wires its back button. bind finds
 * the title TextView and the ListView by id and stores them in the fragment's public fields, then
 * makes a click on the navigation button pop the fragment back stack. unbind clears only the two
 * view fields, and the click listener stays on the button.
 */
package com.pelrarex.Base.calendar.schedule;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class AttendeeListFragment$$ViewBinder<T extends AttendeeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is not in the layout, and the quoted text names the field
    // in that error; castView then converts the view to the field's type.
    target.mAttendeeTitleView = finder.castView(finder.findRequiredView(source, R.id.attendee_title, "field 'mAttendeeTitleView'"), R.id.attendee_title, "field 'mAttendeeTitleView'");
    target.mAttendeeListView = finder.castView(finder.findRequiredView(source, R.id.attendee_list, "field 'mAttendeeListView'"), R.id.attendee_list, "field 'mAttendeeListView'");
    View view;
    view = finder.findRequiredView(source, R.id.navig_button, "method 'navigateBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          final T manager = target ;
          // The pop happens only when an entry exists, so a click with an empty back stack does
          // nothing.
          if (manager.getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                manager.getActivity().getSupportFragmentManager().popBackStack();
            
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mAttendeeTitleView = null;
    target.mAttendeeListView = null;
  }
}
