/*
 * Lets a Kotlin lambda act as an ExpandableListView child-click listener by wrapping the lambda in
 * ChildClickForwarder.
 */
package com.pelrarex.Base.presentationlogic.util.extensions

import android.view.View
import android.widget.ExpandableListView
import app.util.ChildClickForwarder

fun ExpandableListView.onChildClickListener(
    onChildClick: (
        parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long
    ) -> Unit
) {
    setOnChildClickListener(ChildClickForwarder(onChildClick))
}
