package e.a.a.audioselect;

import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.audioselection.AudioDevicePresenter;
import com.pelrarex.Base.view.ControlButton;

import app.meeting.overlay.ConnectingViewsHolder;
import app.util.text.TextHelper;

import java.util.Objects;

/**
 * Rx consumer that takes a route type name and updates the audio control button. It picks an icon
 * drawable and a label for the route and loads both through the presenter's context. Names it does
 * not list, such as TYPE_NONE, fall back to the speaker icon and label.
 */
public final class AudioDeviceIconUpdater implements io.reactivex.rxjava3.functions.Consumer {
    public final AudioDevicePresenter presenter;
    /**
     * Declared as ControlButton but used as an AppCompatImageView for setImageDrawable.
     */
    public final ControlButton icon;
    public final ConnectingViewsHolder iconLoader;
    public final TextView label;

    public AudioDeviceIconUpdater(AudioDevicePresenter audioDevicePresenter, ControlButton bjnControlButton, ConnectingViewsHolder iconLoader, TextView textView) {
        this.presenter = audioDevicePresenter;
        this.icon = bjnControlButton;
        this.iconLoader = iconLoader;
        this.label = textView;
    }

    @Override
    public final void accept(Object value) {
        AudioDevicePresenter presenter = this.presenter;
        AppCompatImageView bjnControlButton = this.icon;
        TextView bjnTextView = this.label;
        String typeName = (String) value;
        // Throws NullPointerException at once when no presenter was given, before its context is
        // used.
        Objects.requireNonNull(presenter);
        Log.i(AudioDevicePresenter.TAG, typeName);
        // Switching on a String throws NullPointerException for a null type name; the cases match
        // the exact names getTypeName produces, plus TYPE_USB_HEADSET.
        switch (typeName) {
            case "TYPE_WIRED_HEADPHONES":
                bjnControlButton.setImageDrawable(presenter.context.getDrawable(R.drawable.bjn_headset));
                TextHelper.setTextFromResource(presenter.context, R.string.Headset, bjnTextView);
                return;
            case "TYPE_BLUETOOTH_SCO":
                bjnControlButton.setImageDrawable(presenter.context.getDrawable(R.drawable.bjn_bluetooth));
                TextHelper.setTextFromResource(presenter.context, R.string.bluetooth, bjnTextView);
                return;
            case "TYPE_USB_HEADSET":
            case "TYPE_USB_DEVICE":
                bjnControlButton.setImageDrawable(presenter.context.getDrawable(R.drawable.bjn_usb));
                bjnTextView.setText(R.string.Usb);
                return;
            case "TYPE_BUILTIN_SPEAKER":
                bjnControlButton.setImageDrawable(presenter.context.getDrawable(R.drawable.bjn_speaker));
                TextHelper.setTextFromResource(presenter.context, R.string.speaker, bjnTextView);
                return;
            // Uses the same Headset label as wired headphones, but a different drawable.
            case "TYPE_WIRED_HEADSET":
                bjnControlButton.setImageDrawable(presenter.context.getDrawable(R.drawable.bjn_headset_with_mic));
                TextHelper.setTextFromResource(presenter.context, R.string.Headset, bjnTextView);
                return;
            case "TYPE_BUILTIN_EARPIECE":
                bjnControlButton.setImageDrawable(presenter.context.getDrawable(R.drawable.bjn_earpiece));
                TextHelper.setTextFromResource(presenter.context, R.string.earpiece, bjnTextView);
                return;
            // Covers TYPE_NONE and any other string, showing the same icon and label as
            // TYPE_BUILTIN_SPEAKER.
            default:
                bjnControlButton.setImageDrawable(presenter.context.getDrawable(R.drawable.bjn_speaker));
                TextHelper.setTextFromResource(presenter.context, R.string.speaker, bjnTextView);
                return;
        }
    }
}
