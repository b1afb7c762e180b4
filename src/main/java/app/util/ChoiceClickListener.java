package app.util;

import android.content.DialogInterface;

/*
 Listener that can be bound to a dialog list to pass the selected item to the join mode callback
 */
public class ChoiceClickListener implements DialogInterface.OnClickListener {

    public final DialogUtils.ChoiceCallback callback;

    public ChoiceClickListener(final DialogUtils.ChoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Maps list position 0 to mode 1 and position 1 to mode 2. Any other position is ignored,
        // and the dialog is not dismissed here.
        switch (which) {
            case 0:
                callback.onOptionSelected(1);
                break;
            case 1:
                callback.onOptionSelected(2);
                break;
        }
    }
}
