/*
 * Base class for roster fragments. It holds the search host and the roster tag, and requires
 * subclasses to supply the list view and to say whether they show the moderator view. It also
 * provides a null header view and empty defaults for the roster listener callbacks.
 */
package meetme.roster;

import android.view.View;

import app.TimeOfDayBackgroundFragment;
import app.di2.MeetingModuleB;
import app.meeting.event.RosterListener;

import java.util.List;

// @formatter:off
public abstract class RosterFragmentBase
        extends TimeOfDayBackgroundFragment
        implements RosterListener
{
    public SearchHost searchHost;

    public RosterTag roster;

    public View getHeaderView()
    {
        return null;
    }

    public abstract View getListView();

    /* True once the fragment's view exists. */
    public boolean isViewReady()
    {
        return getView() != null;
    }

    public abstract boolean isModeratorView();

    /* Counts above 99 are rounded down to a multiple of 25. */
    public final int roundDownCount(final int unrounded)
    {
        int rounded;
        if (unrounded <= 99)
        {
            rounded = unrounded;
        }
        else
        {
            // Integer division drops the remainder first, so 130 becomes 5 * 25 = 125, and 100
            // stays 100.
            rounded = unrounded / 25 * 25;
        }

        return rounded;
    }

    /**
     * These listener callbacks do nothing unless a subclass overrides them.
     */
    @Override
    public void onStateChanged(MeetingModuleB state)
    {
    }

    @Override
    public void onRosterUpdated(final List<RosterItemModel> moderators, final List<RosterItemModel> nonModerators, final int rosterUpdateMask)
    {
    }

    @Override
    public void onRosterMoved(final List<RosterItemModel> newModerators, final List<RosterItemModel> newNonModerators, final RosterItemModel rosterItemModel,
                              final boolean isRaiseHandVisible)
    {
    }

    @Override
    public void onParticipantChanged(final RosterItemModel model)
    {
    }
}
// @formatter:on
