/*
 * Array adapter whose rows show their text in the regular Roboto typeface, loaded through the
 * owning picker's context rather than the adapter's.
 */
package app.calendar.schedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrarex.Base.util.TypeFace;

public class TypefaceArrayAdapter extends ArrayAdapter<String> {

    public final RecurrenceEndPicker owner;

    public TypefaceArrayAdapter(RecurrenceEndPicker owner, Context context, int layout, String[] objects) {
        super(context, layout, objects);
        this.owner = owner;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass binds the string and reuses convertView; the row layout must contain
        // android.R.id.text1, or the typeface call below throws.
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setTypeface(TypeFace.loadTypeface(owner.context, TypeFace.RobotoType.REGULAR));
        return view;
    }
}
