/*
 * RxJava consumer that ignores its argument and shows the fragment's progress indicator with the
 * creating_meeting string.
 */
package app.calendar.schedule;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class CreatingMeetingConsumer implements Consumer {
  public final ScheduleFragment fragment;

  public CreatingMeetingConsumer(ScheduleFragment fragment_) {fragment = fragment_;}

  @Override public final void accept(Object subscription) {
    ScheduleFragment fragment = this.fragment;
    fragment.showProgress(fragment.getString(R.string.creating_meeting));
  }
}
