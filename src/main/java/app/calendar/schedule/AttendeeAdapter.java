/*
 * ArrayAdapter over a list of attendee strings that inflates view_item_attendee rows and puts each
 * string into the row's attendee_text view. getCount, getItem and getView read the stored list
 * directly.
 */
package app.calendar.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrarex.Base.R;

import java.util.ArrayList;

public class AttendeeAdapter extends ArrayAdapter {

    public LayoutInflater inflater;
    public ArrayList<String> attendees;

    /**
     * Passes the same list to ArrayAdapter with resource 0, because getView inflates its own
     * layout instead of relying on the superclass.
     */
    public AttendeeAdapter(Context context, ArrayList<String> attendees) {
        super(context, 0, attendees);
        inflater = LayoutInflater.from(context);
        this.attendees = attendees;
    }

    @Override
    public int getCount() {
        // A null list yields an empty adapter rather than a crash when counting.
        if(attendees == null)
            return 0;
        else
            return attendees.size();
    }

    @Override
    public Object getItem(int position) {
        return attendees.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as-is and only its text is reset, so each row shows the string
        // at its current position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_attendee, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.attendee_text)).setText(attendees.get(position));

        return convertView;
    }

}
