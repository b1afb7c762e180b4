package app.media.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.TeleHealthFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Consumer that implements a toggle switch
 * <p>
 * In the described method, we are doing the following:
 * <li> 1. Determine state of the flag
 * <li> 1a. Determine the audio setting state
 * <li> 1b. Determine the background drawable
 * <li> 2. Toggle the value based upon the switch state
 * <p>
 */
@SuppressWarnings("FieldCanBeLocal")
public final class AudioSwitchConsumer<T> implements Consumer<T> {

    public final TeleHealthFragment teleHealthFragment;

    public AudioSwitchConsumer(@NonNull TeleHealthFragment teleHealthFragment) {
        this.teleHealthFragment = teleHealthFragment;
    }

    @Override
    public void accept(T isAppAudio) {
        Drawable drawable = null;
        if ((Boolean) isAppAudio) {
            ImageView audioSwitch = ((ImageView) teleHealthFragment.findCachedView(R.id.audioSwitch));
            Context activity = teleHealthFragment.getActivity();
            if (activity != null) {
                drawable = activity.getDrawable(R.drawable.btn_audio_th);
            }
            audioSwitch.setBackground(drawable);
        } else {
            ImageView audioSwitch = ((ImageView) teleHealthFragment.findCachedView(R.id.audioSwitch));
            Context activity = teleHealthFragment.getActivity();
            if (activity != null) {
                drawable = activity.getDrawable(R.drawable.btn_pstn_audio_th);
            }
            audioSwitch.setBackground(drawable);
        }
    }
}
