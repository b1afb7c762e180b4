/*
 * Sets the microphone status icon on a participant tile from the emitted media state. The icon is
 * picked by the enum constant's position: ordinals 1, 2 and 4 each have their own muted icon, and
 * every other position, including 0 and 3, shows the active microphone icon. A null Optional or an
 * empty value leaves the icon as it is.
 */
package app.meeting.sequin;

import android.widget.ImageView;

import com.ralnoren.rxextensions.utils.Optional;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.sequin.SequinFragment;
import com.pelrarex.Base.push.socket.Listener;

import io.reactivex.rxjava3.functions.Consumer;

public final class MicStatusConsumer<T> implements Consumer {
    public final SequinFragment fragment;

    @Override
    public void accept(Object it) {
        Optional valueOpt = (Optional) it;

        if (valueOpt != null) {
            Listener.MediaStates value = (Listener.MediaStates) valueOpt.getValue();

            if (value != null) {
                SequinFragment sequinFragment = this.fragment;

                // icon chosen by the media state's position in the enum
                switch (value.ordinal()) {
                    // Every case looks up the same ivMicStatus view through the fragment's cached
                    // lookup; only the drawable differs.
                    case 1:
                        (
                                (ImageView) sequinFragment.findViewByIdCached(R.id.ivMicStatus))
                                .setImageResource(R.drawable.ic_remote_mic_mute);
                        break;
                    case 2:
                        (
                                (ImageView) sequinFragment.findViewByIdCached(R.id.ivMicStatus))
                                .setImageResource(R.drawable.ic_mic_moderator_mute);
                        break;
                    case 4:
                        (
                                (ImageView) sequinFragment.findViewByIdCached(R.id.ivMicStatus))
                                .setImageResource(R.drawable.ic_audio_hard_mute_audio_tile);
                        break;
                    // Because the match is on ordinal and not on the constant, reordering the
                    // enum's constants would change which icon each state gets.
                    default:
                        (
                                (ImageView) sequinFragment.findViewByIdCached(R.id.ivMicStatus))
                                .setImageResource(R.drawable.ic_mic_active);
                }
            }
        }
    }

    public MicStatusConsumer(SequinFragment fragment) {
        this.fragment = fragment;
    }
}
