/*
 * Records which list row was long-pressed on the adapter, and returns a fixed answer on whether
 * the long click is consumed.
 */
package app.calendar.ui;

import android.view.View;

import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;

/**
 * Remembers the long-clicked position and returns the supplied result
 */
public final class PositionLongClickListener implements View.OnLongClickListener {
    public final MeetingsListHeaderAdapter adapter;
    public final int position;
    public final boolean consumeClick;

    @Override
    public final boolean onLongClick(View view) {
        // The adapter keeps only the latest long-pressed position; each long press overwrites it.
        adapter.selectedPosition = position;
        // Android treats true as consuming the long click; false lets other click handling go on.
        return consumeClick;
    }

    public PositionLongClickListener(MeetingsListHeaderAdapter adapter, int position, boolean consumeClick) {
        this.adapter = adapter;
        this.position = position;
        this.consumeClick = consumeClick;
    }
}
