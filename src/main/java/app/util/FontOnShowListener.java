/*
 * When an AlertDialog is shown, sets the regular Roboto typeface from TypeFace on its positive,
 * negative and neutral buttons (AlertDialog's BUTTON_POSITIVE -1, BUTTON_NEGATIVE -2 and
 * BUTTON_NEUTRAL -3). A button the dialog doesn't have comes back null and is skipped.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.pelrarex.Base.util.TypeFace;

public final class FontOnShowListener implements DialogInterface.OnShowListener {
    public final Context context;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Context context = this.context;
        // Any DialogInterface other than android.app.AlertDialog makes this cast throw
        // ClassCastException. The buttons exist once the dialog is shown, which is why this work
        // happens in onShow.
        Button button = ((AlertDialog) dialogInterface).getButton(-1);
        if (button != null) {
            button.setTypeface(TypeFace.loadTypeface(context, TypeFace.RobotoType.REGULAR));
        }
        button = ((AlertDialog) dialogInterface).getButton(-2);
        if (button != null) {
            button.setTypeface(TypeFace.loadTypeface(context, TypeFace.RobotoType.REGULAR));
        }
        button = ((AlertDialog) dialogInterface).getButton(-3);
        if (button != null) {
            button.setTypeface(TypeFace.loadTypeface(context, TypeFace.RobotoType.REGULAR));
        }
    }

    public FontOnShowListener(Context context) {
        this.context = context;
    }
}
