/*
 * Closes the number chooser dialog when the bound view is clicked, by forwarding each click to the
 * chooser's dismissDialog.
 */
package app.meeting.pstn;

import android.view.View;

import com.pelrarex.Base.meeting.pstn.PstnNumberChooser;

public final class ChooserClickListener implements View.OnClickListener {
    public final PstnNumberChooser chooser;

    public ChooserClickListener(PstnNumberChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onClick(View view) {
        chooser.dismissDialog();
    }
}
