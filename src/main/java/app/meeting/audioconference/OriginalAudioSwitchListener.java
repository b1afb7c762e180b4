/*
 * Handles the original-audio switch. A change is acted on only after a user touch flagged by the
 * fragment's touch listener, and the flag is cleared at once, so one touch covers one change.
 * Changes made in code without a touch are ignored. The switch state is stored on the presenter,
 * and the currently selected language channel is then chosen again with that state.
 */
package app.meeting.audioconference;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.liveInterpretation.LiveInterpretationFragment;

public final class OriginalAudioSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final LiveInterpretationFragment fragment;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.fragment.userTouched) {
            this.fragment.trackOriginalAudioToggle();
            this.fragment.userTouched = false;
            this.fragment.getViewModel().enabled = isChecked;
            String fallback = "";
            // Switched off while a non-blank language is selected: that language is selected with
            // false, and the method returns.
            if (!isChecked) {
                String language = this.fragment.getViewModel().selectedLanguage;
                boolean blank;
                if (language != null && !kotlin.text.StringsKt.isBlank(language)) {
                    blank = false;
                } else {
                    blank = true;
                }

                if (!blank) {
                    AudioConferencePresenter viewModel = this.fragment.getViewModel();
                    String selected = this.fragment.getViewModel().selectedLanguage;
                    // The empty fallback is used only if selectedLanguage reads null at this
                    // point.
                    viewModel.selectAudioConference(selected != null ? selected : fallback, false);
                    return;
                }
            }

            // Otherwise the switch state is read back from the view. If it is on and a language is
            // selected, that language is selected again with true. If it is off and no language is
            // selected, nothing more happens.
            button = (CompoundButton) ((SwitchCompat) this.fragment.findCachedView(R.id.originalAudioSwitch));
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(button, "originalAudioSwitch");
            if (button.isChecked()) {
                String language = this.fragment.getViewModel().selectedLanguage;
                boolean blank;
                if (language != null && !kotlin.text.StringsKt.isBlank(language)) {
                    blank = false;
                } else {
                    blank = true;
                }

                if (!blank) {
                    AudioConferencePresenter viewModel = this.fragment.getViewModel();
                    String selected = this.fragment.getViewModel().selectedLanguage;
                    String target;
                    if (selected != null) {
                        target = selected;
                    } else {
                        target = fallback;
                    }

                    viewModel.selectAudioConference(target, true);
                }
            }
        }

    }

    public OriginalAudioSwitchListener(LiveInterpretationFragment fragment) {
        this.fragment = fragment;
    }
}
