/*
 * Array adapter that restyles each row's text1 view to regular Roboto after ArrayAdapter binds it,
 * using the owning picker's context to load the font.
 */
package app.calendar.schedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrarex.Base.util.TypeFace;

public class TypefaceChoiceAdapter extends ArrayAdapter<String> {

    public final RecurrenceEndPicker owner;

    public TypefaceChoiceAdapter(RecurrenceEndPicker owner, Context context, int layout, String[] objects) {
        super(context, layout, objects);
        this.owner = owner;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter does the binding and view reuse; the layout passed to the constructor must
        // provide android.R.id.text1 for the next lines to work.
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setTypeface(TypeFace.loadTypeface(owner.context, TypeFace.RobotoType.REGULAR));
        return view;
    }

}
