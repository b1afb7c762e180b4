package app.media.list;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pelrarex.Base.meeting.ui.teleHealthMeeting.EntertainmentFragment;

/**
 * Click listener that implements the arrow field for an item in a list view
 * <p>
 * In the described method, we are doing the following:
 * <li> 1. Flip the state of the expandable list group
 * <li> 2. Turn the arrow to match the new state
 * <p>
 */
@SuppressWarnings({"unchecked", "FieldCanBeLocal",})
public final class GroupArrowClickListener implements ExpandableListView.OnGroupClickListener {

    public final EntertainmentFragment entertainmentFragment;

    // One flag per group, indexed by group position. The array must be at least as long as the
    // group count.
    public final boolean[] expandedGroups;

    public GroupArrowClickListener(@NonNull EntertainmentFragment entertainmentFragment,
                                   @NonNull boolean[] expandedGroups) {
        this.entertainmentFragment = entertainmentFragment;
        this.expandedGroups = expandedGroups;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id) {
        // The arrow is null when no group view is given, and the expand and collapse helpers
        // receive it as is.
        ImageView ivArrow = view != null ? view.findViewById(com.pelrarex.Base.R.id.ivArrow) : null;
        this.expandedGroups[groupPosition] = !this.expandedGroups[groupPosition];
        if (this.expandedGroups[groupPosition]) {
            this.entertainmentFragment.rotateArrowDown(ivArrow);
        } else {
            this.entertainmentFragment.rotateArrowUp(ivArrow);
        }
        // Returning false lets the list view expand or collapse the group itself. The flags here
        // only drive the arrow.
        return false;
    }

}
