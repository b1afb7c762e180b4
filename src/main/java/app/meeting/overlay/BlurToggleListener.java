/*
 * Reacts to the blur switch changing: it asks the presenter's blur controller to toggle blur, then
 * copies the controller's current blur level into the handler's progress. The level seek bar is
 * enabled only while the switch is checked. The handler's listener must be a SelfViewPresenter, or
 * the cast fails.
 */
package app.meeting.overlay;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.pelrarex.Base.meeting.ui.managers.SelfViewScalingHandler;
import kotlin.jvm.internal.Intrinsics;

public final class BlurToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final SelfViewScalingHandler handler;

    public BlurToggleListener(SelfViewScalingHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SelfViewPresenter presenter = (SelfViewPresenter) this.handler.selfViewOptionEventListener;
        presenter.blurEffectController.toggleBlur();
        this.handler.setBlurProgress(presenter.blurEffectController.blurLevelObservable.getValue().intValue());
        SeekBar blurLevel = this.handler.blurLevel;
        if (this.handler.blurLevel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("blurLevel");
        }
        blurLevel.setEnabled(isChecked);
    }
}
