package app.calendar.schedule;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

import s.b.m.d.f;

public final class CreatingMeetingConsumer implements f {
  public final ScheduleFragment fragment;

  public CreatingMeetingConsumer(ScheduleFragment fragment_) {fragment = fragment_;}

  /**
   * The argument is ignored. Any emission shows the creating-meeting progress message.
   */
  @Override public final void accept(Object subscription) {
    ScheduleFragment fragment = this.fragment;
    fragment.showProgress(fragment.getString(R.string.creating_meeting));
  }
}
