/*
 * Flips one of the self view's switches when a related view is clicked. Mode 0 inverts the HD
 * switch through setHdChecked, and mode 1 inverts the blur switch by setting it directly. The
 * current state is read from the cached switch view, and a missing view counts as unchecked.
 */
package unnamed;

import android.view.View;
import android.widget.Switch;

import com.pelrarex.Base.R;
import com.pelrarex.Base.teleHealthLandingScreen.TeleHealthSelfView;
import com.pelrarex.Base.view.RobotoSwitch;

public final class TeleHealthSwitchClickListener implements View.OnClickListener {
    public final int mode;
    public final Object selfView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean checked = false;
        if (this.mode != 0) {
            if (this.mode != 1) {
                throw null;
            }
            TeleHealthSelfView teleHealthSelfView = (TeleHealthSelfView) this.selfView;
            Switch blurSwitch = (RobotoSwitch) teleHealthSelfView.findCachedViewById(R.id.blurSwitch);
            // If the blur switch view is missing, the click does nothing.
            if (blurSwitch != null) {
                RobotoSwitch robotoSwitch = (RobotoSwitch) teleHealthSelfView.findCachedViewById(R.id.blurSwitch);
                if (robotoSwitch != null) {
                    checked = robotoSwitch.isChecked();
                }
                // The new state is the opposite of the value just read, so a checked switch
                // becomes unchecked.
                blurSwitch.setChecked(!checked);
                return;
            }
            return;
        }
        TeleHealthSelfView teleHealthSelfView = (TeleHealthSelfView) this.selfView;
        RobotoSwitch hdSwitch = (RobotoSwitch) teleHealthSelfView.findCachedViewById(R.id.hdSwitch);
        if (hdSwitch != null) {
            checked = hdSwitch.isChecked();
        }
        // With no HD switch view, checked stays false and setHdChecked(true) is called, so this
        // path always acts.
        teleHealthSelfView.setHdChecked(!checked);
    }

    public TeleHealthSwitchClickListener(int mode, Object selfView) {
        this.mode = mode;
        this.selfView = selfView;
    }
}
