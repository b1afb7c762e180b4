/*
 * Roster section for the expandable adapter: a title and its member list, always shown expanded at
 * first.
 */
package meetme.roster;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class RosterGroup implements ParentListItem {

    public String title;
    public List<RosterItemModel> members;

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }

    @Override
    public List<RosterItemModel> getChildItemList() {
        return members;
    }
}
