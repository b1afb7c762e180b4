/*
 * Click handler for the blur row: it reads the switch cached under the handler's layoutBlur and
 * sets it to the opposite of its current checked state. A tap anywhere on the row therefore acts
 * like a tap on the switch and triggers the switch's own checked-change listener.
 */
package app.meeting.overlay;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.managers.SelfViewScalingHandler;
import com.pelrarex.Base.view.RobotoSwitch;
import kotlin.jvm.internal.Intrinsics;

public final class BlurRowClickListener implements View.OnClickListener {

    public final SelfViewScalingHandler handler;

    public BlurRowClickListener(SelfViewScalingHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        RobotoSwitch rb_switch = (RobotoSwitch) handler.layoutBlur.findCachedViewById(R.id.rb_switch);
        Intrinsics.checkNotNullExpressionValue(rb_switch, "layoutBlur.rb_switch");
        RobotoSwitch currentSwitch = (RobotoSwitch) handler.layoutBlur.findCachedViewById(R.id.rb_switch);
        Intrinsics.checkNotNullExpressionValue(currentSwitch, "layoutBlur.rb_switch");
        rb_switch.setChecked(currentSwitch.isChecked() ^ true );
    }
}
