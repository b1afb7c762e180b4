// Stand-in for the Intune MAM SDK's MAMDialog: the platform Dialog.
package com.microsoft.intune.mam.client.app;

import android.app.Dialog;
import android.content.Context;

public class MAMDialog extends Dialog {
    public MAMDialog(Context context) {
        super(context);
    }

    public MAMDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
