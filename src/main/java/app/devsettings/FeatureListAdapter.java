/*
 * Shows FeatureItem rows in the fragment's feature list. The base ArrayAdapter builds each row
 * from objects. getView then sets that row's checked state on the fragment's mFeatureList from the
 * same index in features, and applies the REGULAR typeface from TypeFace to the row's text1 view.
 */
package app.devsettings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrarex.Base.devsettings.DevSettingsFragment;
import com.pelrarex.Base.util.TypeFace;

import java.util.ArrayList;
import java.util.List;

public class FeatureListAdapter
        extends ArrayAdapter<FeatureItem> {
    public final DevSettingsFragment fragment;
    public final ArrayList<FeatureItem> features;

    public FeatureListAdapter(
            DevSettingsFragment fragment,
            Context context,
            int textViewResourceId,
            List<FeatureItem> objects,
            ArrayList<FeatureItem> features) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
        this.features = features;
    }

    @Override
    public View getView(
            int position,
            View convertView,
            ViewGroup parent) {
        /* Let parent populate all. */
        View view = super.getView(position, convertView, parent);
        // features is indexed by row position, so it must stay in the same order as objects and be
        // at least as long, or get throws IndexOutOfBoundsException.
        this.fragment.mFeatureList.setItemChecked(
                position, (features.get(position).enabled));

        /* Set the typeface. */
        TextView text = view.findViewById(android.R.id.text1);
        text.setTypeface(TypeFace.loadTypeface(this.fragment.getActivity(),
                TypeFace.RobotoType.REGULAR));

        return view;
    }
}
