/*
 * Keeps a list of audio toggle buttons, plus one shared label, in step with call state events.
 * addButton registers a button, checks it to match whether the call manager is active and wires
 * one shared AudioToggleClickListener. Each callback then updates checked state, icons and the
 * label. The label is a single ObservableVariable for all buttons, so after a loop it holds the
 * text worked out for the last button in the list. The session is cast to MeetingCallManager
 * wherever it is read.
 */
package app.meeting.controls;

import android.app.Activity;
import android.view.View;
import android.widget.ToggleButton;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.camera.control.MeetingCallManager;
import app.meeting.listeners.CallStateListeners;

import java.util.ArrayList;
import java.util.List;

public class AudioControlPresenter implements CallStateListeners.CallStateListener {
    public ObservableVariable<String> labelVariable = new ObservableVariable<>("", true);
    /**
     * Read-only view of labelVariable for observers; the label changes only through labelVariable.
     */
    public ObservableValue<String> label = this.labelVariable.readonly();
    public Activity activity;
    public CallStateListeners session;
    public List<ToggleButton> buttons;
    public View.OnClickListener clickListener;

    public AudioControlPresenter(Activity activity, CallStateListeners meetingSession) {
        this.activity = activity;
        this.session = meetingSession;
        this.buttons = new ArrayList<>();
        this.clickListener = new AudioToggleClickListener(this);
    }

    @Override
    public void onCallAnswered() {
        // Every button becomes checked with normal icons, so refreshLabels then gives each enabled
        // button the unmute text.
        setAllChecked(true);
        updateButtonIcons(false);
        refreshLabels();
    }

    @Override
    public void onCallStart() {
        updateButtonIcons(true);
        // Call start shows hard-muted icons and sets the disabled text without looking at any
        // button.
        this.labelVariable.setValue(this.activity.getResources().getString(R.string.disabled));
    }

    @Override
    public void onCallStop() {
        // When the call stops, the icons follow the manager's muted flag.
        updateButtonIcons(((MeetingCallManager) this.session).muted);
        refreshLabels();
    }

    @Override
    public void onCallRinging() {
        // Ringing unchecks every button first, so enabled buttons end with the mute text and
        // disabled ones with the disabled text; the loop uses the same logic as refreshLabels.
        setAllChecked(false);
        for (ToggleButton toggleButton : this.buttons) {
            if (toggleButton.isEnabled()) {
                if (toggleButton.isChecked()) {
                    this.labelVariable.setValue(this.activity.getResources().getString(R.string.unmute_label));
                } else {
                    this.labelVariable.setValue(this.activity.getResources().getString(R.string.mute_label));
                }
            } else {
                this.labelVariable.setValue(this.activity.getResources().getString(R.string.disabled));
            }
        }
    }

    public void addButton(ToggleButton toggleButton) {
        // A button registered twice is ignored, so it keeps one list entry and one listener.
        if (!this.buttons.contains(toggleButton)) {
            this.buttons.add(toggleButton);
            toggleButton.setChecked(((MeetingCallManager) this.session).isActive());
            toggleButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public void onCallPaused(boolean enabled) {
        for (ToggleButton toggleButton : this.buttons) {
            // Only buttons whose enabled state actually changes touch the label; if none change,
            // the label keeps its previous text.
            if (toggleButton.isEnabled() != enabled) {
                toggleButton.setEnabled(enabled);
                if (enabled) {
                    if (toggleButton.isChecked()) {
                        this.labelVariable.setValue(this.activity.getResources().getString(R.string.unmute_label));
                    } else {
                        this.labelVariable.setValue(this.activity.getResources().getString(R.string.mute_label));
                    }
                } else {
                    this.labelVariable.setValue(this.activity.getResources().getString(R.string.disabled));
                }
            }
        }
    }

    public final void setAllChecked(boolean checked) {
        for (View view : this.buttons) {
            ((ToggleButton) view).setChecked(checked);
        }
    }

    public final void refreshLabels() {
        for (ToggleButton toggleButton : this.buttons) {
            if (toggleButton.isEnabled()) {
                if (toggleButton.isChecked()) {
                    this.labelVariable.setValue(this.activity.getResources().getString(R.string.unmute_label));
                } else {
                    this.labelVariable.setValue(this.activity.getResources().getString(R.string.mute_label));
                }
            } else {
                this.labelVariable.setValue(this.activity.getResources().getString(R.string.disabled));
            }
        }
    }

    public final void updateButtonIcons(boolean hardMuted) {
        int icon;
        for (View view : this.buttons) {
            // The PSTN icon variants are used when the manager's callStateMarker, cast to
            // MeetMeActivity, has hasLeftBreakout set; a null session or marker gives the normal
            // set.
            boolean pstn = this.session != null && ((MeetingCallManager) this.session).callStateMarker != null && ((MeetMeActivity) ((MeetingCallManager) this.session).callStateMarker).hasLeftBreakout;
            // Buttons tagged "Commute Toggle" get the commute-mode drawables.
            boolean commute = view.getTag() != null && view.getTag() == "Commute Toggle";
            int normalIcon = commute ? R.drawable.btn_audio_commute : R.drawable.btn_audio;
            int hardMutedIcon = commute ? R.drawable.ic_hard_mute_commute_mode : R.drawable.ic_mic_hard_muted_control;
            int pstnIcon = commute ? R.drawable.btn_audio_commute_pstn : R.drawable.pstn_audio;
            int pstnHardMutedIcon = commute ? R.drawable.ic_pstn_hard_mute_commute_mode : R.drawable.ic_pstn_hard_muted;
            // Example: with hardMuted true, pstn false and commute false, the icon is
            // ic_mic_hard_muted_control.
            if (hardMuted) {
                icon = pstn ? pstnHardMutedIcon : hardMutedIcon;
            } else {
                icon = pstn ? pstnIcon : normalIcon;
            }
            ((ToggleButton) view).setButtonDrawable(this.activity.getDrawable(icon));
        }
    }
}
