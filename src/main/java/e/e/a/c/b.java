package e.e.a.c;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of a group row of an expandable list (see e.e.a.a.a); a tap on it expands or collapses the group. */
public class b extends RecyclerView.ViewHolder {
    public b(View itemView) {
        super(itemView);
    }
}
