/*
 * Single-method callback that receives the roster item passed when the speaker changes.
 */
package app.meeting.event;

import meetme.roster.RosterItemModel;

public interface SpeakerListener {
  void onSpeakerChanged(final RosterItemModel item);
}
