/*
 * Shows contacts as email and name rows in a list adapter and narrows them by text search.
 * contacts is the full list and filteredContacts the one shown; both start as the same list
 * object. After a filter run, filteredContacts is replaced by a new list and contacts is left
 * alone. InviteeFilter builds the matches on the Filter's worker thread, then publishResults swaps
 * them in and notifies, so count, item and view calls all read the current filtered list.
 */
package app.invitee.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelrarex.Base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used to show the list of invitees
 */
public class InviteeListAdapter extends BaseAdapter implements Filterable {
    public LayoutInflater inflater;
    public ArrayList<ContactEntry> filteredContacts;
    public ArrayList<ContactEntry> contacts;
    /**
     * Holder for the row bound most recently; each getView call reassigns it.
     */
    public ViewHolder holder;
    public Context context;

    public class ViewHolder {
        public TextView emailView;
        public TextView nameView;
    }

    public InviteeFilter filter;

    public InviteeListAdapter(Context context, ArrayList<ContactEntry> contacts) {
        this.filter = new InviteeFilter();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.contacts = contacts;
        // Because both fields share one list, changes made to contacts before the first filter
        // also appear in the shown list.
        this.filteredContacts = contacts;
    }

    @Override
    public int getCount() {
        return filteredContacts.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return filteredContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when filtering moves a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // A new row inflates the layout and stores its two TextViews in the tag; a recycled row
        // reuses them, which avoids repeated findViewById calls.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.invitee_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.emailView = convertView.findViewById(R.id.emaildId);
            holder.nameView = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.emailView.setText(filteredContacts.get(position).email);
        holder.nameView.setText(filteredContacts.get(position).name);

        return convertView;
    }

    public class InviteeFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence seq) {
            //noinspection ConstantConditions
            seq = seq.toString().toLowerCase();

            // The query is lower-cased above and each email and name below, so matching ignores
            // case; for example, the query ANN matches a contact named Joanna.
            final FilterResults result = new FilterResults();
            List<ContactEntry> currList = contacts;
            int count = currList.size();

            final ArrayList<ContactEntry> rawList = new ArrayList<>(count);

            // Matching is a plain substring test on either field, so an empty query keeps every
            // contact.
            for (int counter = 0; counter < count; counter++) {
                String emailID = currList.get(counter).email.toLowerCase();
                String name = currList.get(counter).name.toLowerCase();

                if (emailID.contains(seq.toString())
                        || name.contains(seq.toString())) {
                    rawList.add(currList.get(counter));
                }
            }
            // values and count describe a new list, so contacts stays unchanged for later queries.
            result.values = rawList;
            result.count = rawList.size();
            return result;
        }


        /**
         * Runs on the main thread after filtering; the cast holds because performFiltering always
         * stores an ArrayList of ContactEntry.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            filteredContacts = (ArrayList<ContactEntry>) results.values;
            notifyDataSetChanged();

        }
    }
}
