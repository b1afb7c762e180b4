/*
 * Expandable list adapter that shows roster groups as headers and their participants as rows
 * beneath them. Each group must be a RosterGroup and each child a RosterItemModel, since the bind
 * methods cast to those types. Headers show the group title; rows show the participant's name and
 * initials.
 */
package meetme.roster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.pelrarex.Base.R;

import java.util.List;

public class RosterAdapter2 extends ExpandableRecyclerAdapter<RosterAdapter2.GroupViewHolder, RosterAdapter2.ParticipantViewHolder> {

    public LayoutInflater inflater;
    public Context context;

    /**
     * The groups list is passed to the base class; the inflater is created once from the context
     * and reused by both create methods.
     */
    public RosterAdapter2(Context context, List<? extends ParentListItem> groups) {
        super(groups);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GroupViewHolder onCreateParentViewHolder(ViewGroup parent) {
        return new GroupViewHolder(inflater.inflate(R.layout.event_roster_group, parent, false));
    }

    @Override
    public ParticipantViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new ParticipantViewHolder(inflater.inflate(R.layout.item_view_roster, parent, false));
    }

    @Override
    public void onBindParentViewHolder(GroupViewHolder holder, int position, ParentListItem group) {
        // Casts to RosterGroup, so any other ParentListItem type here throws ClassCastException.
        holder.groupText.setText(((RosterGroup) group).title);
    }

    @Override
    public void onBindChildViewHolder(ParticipantViewHolder holder, int position, Object child) {
        RosterItemModel item = (RosterItemModel) child;
        holder.participantView.setText(item.getName());
        // initials is filled only by updateInitials, which the full RosterItemModel constructor
        // calls; the one-argument constructor leaves it null.
        holder.initialsView.setText(item.initials);
    }

    public class ParticipantViewHolder extends ChildViewHolder {

        public TextView initialsView;
        public TextView participantView;

        public ParticipantViewHolder(View itemView) {
            super(itemView);
            initialsView = (TextView) itemView.findViewById(R.id.initialsText);
            participantView = (TextView) itemView.findViewById(R.id.participant_text);
        }
    }

    public class GroupViewHolder extends ParentViewHolder {

        public TextView groupText;

        public GroupViewHolder(View itemView) {
            super(itemView);
            // The header layout reuses the participant_text view id for the group title.
            groupText = (TextView) itemView.findViewById(R.id.participant_text);
        }
    }
}
