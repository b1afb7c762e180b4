/*
 * Keeps the bottom sheet's meeting layout button in step with the server layout. Each emitted
 * Optional is unwrapped, the layout name is mapped to an icon and label, and the button's top
 * compound drawable and text are replaced. An empty value or an unbound button leaves the UI
 * untouched.
 */
package app.meeting.settings.observers;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ralnoren.rxextensions.utils.Optional;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import app.client.core.session.sequin.ServerLayout;

public final class LayoutOptionIconUpdater implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public LayoutOptionIconUpdater(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object item) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        Optional optional = (Optional) item;
        ServerLayout value = (ServerLayout) optional.getValue();
        // Both checks are needed: an empty Optional carries no layout, and the option view may not
        // be bound yet.
        if (value != null && bottomSheetFragment.mMeetingLayoutOption != null) {
            String name = value.name;
            Log.i("BottomSheetFragment", "Updating meeting layout option: " + name);
            Drawable drawable;
            String label;
            if (name.equals("VideoCurrentSpeaker")) {
                drawable = bottomSheetFragment.context.getResources().getDrawable(R.drawable.speaker_view_bg);
                label = bottomSheetFragment.context.getString(R.string.speaker_view);
            } else if (!name.equals("VideoContiniousPresence") && !name.equals("filmstrip")) {
                if (name.equals("VideoConstantPresence")) {
                    drawable = bottomSheetFragment.context.getResources().getDrawable(R.drawable.gallery_view_bg);
                    label = bottomSheetFragment.context.getString(R.string.gallery_view);
                } else {
                    // Unknown names fall back to the people view. For example, a layout named
                    // custom logs this warning and still shows the people view icon and label.
                    Log.w("BottomSheetFragment", "No update in UI");
                    drawable = bottomSheetFragment.context.getResources().getDrawable(R.drawable.people_view_bg);
                    label = bottomSheetFragment.context.getString(R.string.people_view);
                }
            } else {
                drawable = bottomSheetFragment.context.getResources().getDrawable(R.drawable.people_view_bg);
                label = bottomSheetFragment.context.getString(R.string.people_view);
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            bottomSheetFragment.mMeetingLayoutOption.setCompoundDrawables(null, drawable, null, null);
            bottomSheetFragment.mMeetingLayoutOption.setText(label);
        }
    }
}
