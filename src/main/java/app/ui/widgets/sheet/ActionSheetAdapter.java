/*
 * Abstract RecyclerView adapter base for action sheets whose rows are all inflated from one item
 * layout, with the row view itself held as the label. The no-argument constructor starts from an
 * empty ArrayList; the other passes the given list to ListAdapterBase.
 */
package app.ui.widgets.sheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;

import app.meeting.ListAdapterBase;

import java.util.ArrayList;
import java.util.List;

public abstract class ActionSheetAdapter extends ListAdapterBase {

    public ActionSheetAdapter() {
        super(new ArrayList<>());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_action_sheet, parent, false);
        // ActionItemViewHolder is an inner class, so it is created through this adapter instance.
        ActionItemViewHolder holder = this.new ActionItemViewHolder(view);
        return holder;
    }

    public ActionSheetAdapter(List list) {
        super(list);
    }

    public class ActionItemViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public ActionItemViewHolder(View itemView) {
            super(itemView);
            // The cast requires the item layout's root view to be a TextView.
            this.label = (TextView) itemView;
        }
    }
}
