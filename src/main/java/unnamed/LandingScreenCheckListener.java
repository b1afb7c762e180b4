/*
 * Reacts to the landing screen's switches. Mode 0 applies the HD switch state to the fragment's
 * CameraManager. Mode 1 toggles background blur through the fragment's BlurEffectController, then
 * passes the checked state and the current blur level to the self view. Both paths read fields of
 * LandingScreenFragment that must be set before a switch changes, or an uninitialized-property
 * exception is thrown.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

import app.BlurEffectController;
import com.pelrarex.Base.CameraManager;
import com.pelrarex.Base.R;
import com.pelrarex.Base.teleHealthLandingScreen.LandingScreenFragment;
import com.pelrarex.Base.teleHealthLandingScreen.TeleHealthSelfView;
import com.pelrarex.Base.view.RobotoSwitch;

public final class LandingScreenCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    /**
     * The TeleHealthSelfView is both where the HD switch is read and where the blur state is
     * reported.
     */
    public final Object selfView;
    /**
     * The LandingScreenFragment owns the cameraManager and blurManager used by the two modes.
     */
    public final Object fragment;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean hdEnabled = false;
        if (this.mode != 0) {
            if (this.mode != 1) {
                throw null;
            }
            BlurEffectController blurEffectController = ((LandingScreenFragment) this.fragment).blurManager;
            if (blurEffectController != null) {
                // The blur is toggled before the self view is updated, so the blur level read
                // below comes after the toggle call.
                blurEffectController.toggleBlur();
                TeleHealthSelfView teleHealthSelfView = (TeleHealthSelfView) this.selfView;
                BlurEffectController blurEffectController2 = ((LandingScreenFragment) this.fragment).blurManager;
                if (blurEffectController2 != null) {
                    // The observable's value is cast to Number, so it must hold a numeric value;
                    // intValue converts it to the int setBlurChecked expects.
                    teleHealthSelfView.setBlurChecked(isChecked, ((Number) blurEffectController2.blurLevelObservable.getValue()).intValue());
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("blurManager");
                    throw null;
                }
            } else {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("blurManager");
                throw null;
            }
        } else {
            CameraManager cameraManager = ((LandingScreenFragment) this.fragment).cameraManager;
            if (cameraManager != null) {
                // HD is read from the switch view rather than the isChecked argument. A missing view means
                // HD is off.
                Switch hdSwitch = (RobotoSwitch) ((TeleHealthSelfView) this.selfView).findCachedViewById(R.id.hdSwitch);
                if (hdSwitch != null) {
                    hdEnabled = hdSwitch.isChecked();
                }
                // The HD flag is set from the view state, which may differ from the isChecked
                // argument.
                cameraManager.setHdEnabled(hdEnabled);
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("cameraManager");
            throw null;
        }
    }

    public LandingScreenCheckListener(int mode, Object selfView, Object fragment) {
        this.mode = mode;
        this.selfView = selfView;
        this.fragment = fragment;
    }
}
