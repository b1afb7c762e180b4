/*
 * Adapter for the leave action sheet. It binds each ActionItem to a centered label, red for
 * destructive items and blue otherwise, and attaches an ActionItemClickListener that carries this
 * adapter and the item. The listener field must be set before any row is tapped, because the click
 * handler reads and casts it at that moment.
 */
package app.meeting.controls;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;

import app.alerts.DateFormats;
import app.ui.widgets.sheet.ActionSheetItem;

public class ActionSheetAdapter extends app.ui.widgets.sheet.ActionSheetAdapter {
    public ActionListener listener;
    public Context context;

    public interface ActionListener {
    }

    public static class ActionItem extends ActionSheetItem {
        public String text;
        public String value;
        public boolean isDestructive;

        /**
         * The Boolean is unboxed here, so passing null throws a NullPointerException.
         */
        public ActionItem(String text, String value, Boolean destructive) {
            this.text = text;
            this.value = value;
            this.isDestructive = destructive.booleanValue();
        }
    }

    public ActionSheetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ActionItemViewHolder actionItemViewHolder = (ActionItemViewHolder) viewHolder;
        ActionItem actionItem = (ActionItem) this.items.get(position);
        actionItemViewHolder.label.setText(actionItem.text);
        actionItemViewHolder.label.setTextColor(DateFormats.getColor(this.context, actionItem.isDestructive ? R.color.red : R.color.blue));
        // 17 is Gravity.CENTER, which combines CENTER_HORIZONTAL (1) and CENTER_VERTICAL (16).
        actionItemViewHolder.label.setGravity(17);
        actionItemViewHolder.label.setOnClickListener(new ActionItemClickListener(this, actionItem));
    }
}
