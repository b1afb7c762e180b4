package app.media.list;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.TeleHealthFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Consumer that shows or hides the notch space
 * <p>
 * In the described method, we are doing the following:
 * <li> 1. Determine state of the flag
 * <li> 2. Show the notch space when the flag is false, hide it otherwise
 * <p>
 */
@SuppressWarnings("FieldCanBeLocal")
public final class NotchSpaceConsumer<T> implements Consumer<T> {

    public final TeleHealthFragment teleHealthFragment;

    public NotchSpaceConsumer(@NonNull TeleHealthFragment teleHealthFragment) {
        this.teleHealthFragment = teleHealthFragment;
    }

    @Override
    public void accept(T isNotchSpace) {
        // Items must be Booleans: false shows the notch space and true hides it. The notchSpace
        // view must exist when this runs.
        if (!((Boolean) isNotchSpace)) {
            View notchSpace = teleHealthFragment.findCachedView(R.id.notchSpace);
            notchSpace.setVisibility(View.VISIBLE);
        } else {
            View notchSpace = teleHealthFragment.findCachedView(R.id.notchSpace);
            notchSpace.setVisibility(View.GONE);
        }
    }
}
