/*
 * Array adapter that renders a list of PSTN dial-in numbers. Each row shows the number with its
 * accessibility description, an optional more-info line and a display label. getCount and getItem
 * read the same list that is handed to the superclass, so the rows and the adapter's own count
 * always agree.
 */
package app.meeting.pstn;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnNumber;

import app.alerts.DateFormats;

import java.util.List;

public class PstnNumberAdapter extends ArrayAdapter {

    /**
     * This is the same list object given to super; changes to it are seen by getCount and getItem
     * without any copy.
     */
    public List<PstnNumber> numbers;
    public Activity activity;
    public int layoutId;

    public PstnNumberAdapter(Activity activity, int resource, List<PstnNumber> objects) {
        super(activity, resource, objects);
        this.activity = activity;
        layoutId = resource;
        numbers = objects;
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int position) {
        return numbers.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and a new one is inflated only when none is supplied.
        if (null == convertView) {
            convertView = activity.getLayoutInflater().inflate(layoutId, parent, false);
        }

        PstnNumber number = numbers.get(position);
        if (number != null) {
            TextView numberText = convertView.findViewById(R.id.number);
            numberText.setText(number.getNumber());
            numberText.setContentDescription(DateFormats.toContentDescription(number.getNumber()));

            TextView moreInfoText = convertView.findViewById(R.id.more_info);
            String moreInfo = number.getMoreInfo();
            // Visibility is set on both branches because a recycled row may still be GONE from a
            // previous item.
            if (TextUtils.isEmpty(moreInfo)) {
                moreInfoText.setVisibility(View.GONE);
            } else {
                moreInfoText.setVisibility(View.VISIBLE);
                moreInfoText.setText(moreInfo);
            }
            PstnNumber.PstnLabel label = number.getLabel();
            // When there is no label, the text is set to null, which clears any label left over
            // from a recycled row.
            String labelText = null;
            if (label != null) {
                labelText = label.getDisplayLabel();
            }
            TextView labelView = convertView.findViewById(R.id.label);
            labelView.setText(labelText);
        }

        return convertView;
    }
}
