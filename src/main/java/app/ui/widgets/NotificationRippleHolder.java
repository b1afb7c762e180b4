/*
 * Caches the ripple layout and notification text found by id inside one view, plus an active flag,
 * starting false, for callers to manage.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.TextView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.CircularRippleLayout;

public final class NotificationRippleHolder {
    public boolean active;
    public final View view;
    public CircularRippleLayout ripple;
    public TextView text;

    public NotificationRippleHolder(View view) {
        this.view = view;
        ripple = (CircularRippleLayout) view.findViewById(R.id.ripple_view);
        this.text = view.findViewById(R.id.notification_text);
    }
}
