/*
 * Callback contract for roster changes: updates with the old and current lists and an action type,
 * removals, moves with raise-hand visibility, and changes to one participant. Only
 * onParticipantAdded has a default, so implementers must supply the other four.
 */
package app.meeting.event;

import java.util.List;

import meetme.roster.RosterItemModel;

public interface RosterListener {

  void onRosterUpdated(
      final List<RosterItemModel> old,
      final List<RosterItemModel> current,
      int actionType);

  void onParticipantRemoved(final RosterItemModel terminatedItem);

  /**
   * A participant joined; only listeners that show joins override this.
   */
  default void onParticipantAdded(final RosterItemModel addedItem) {
  }

  void onRosterMoved(
      List<RosterItemModel> old,
      List<RosterItemModel> added,
      final RosterItemModel entry,
      final boolean isRaiseHandVisible);

  void onParticipantChanged(final RosterItemModel model);
}
