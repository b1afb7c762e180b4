package e.e.a.c;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of a child row of an expandable list (see e.e.a.a.a). */
public class a extends RecyclerView.ViewHolder {
    public a(View itemView) {
        super(itemView);
    }
}
