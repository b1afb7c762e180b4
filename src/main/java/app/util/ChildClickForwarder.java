/*
 * Adapts a five-argument function into an expandable-list child-click listener. The function's
 * return value is ignored.
 */
package app.util;

import android.view.View;
import android.widget.ExpandableListView;

import kotlin.jvm.functions.Function5;

public final class ChildClickForwarder implements ExpandableListView.OnChildClickListener {
    public final Function5<ExpandableListView, View, Integer, Integer, Long, ?> handler;

    public ChildClickForwarder(Function5<ExpandableListView, View, Integer, Integer, Long, ?> handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        handler.invoke(parent, v, groupPosition, childPosition, id);
        // Always returning true marks every child click as handled, whatever the handler did.
        return true;
    }
}
