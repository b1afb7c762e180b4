package app.meeting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelrarex.Base.R;

/**
 * Click on the whole consent text while accessibility is on, where the two links inside the text
 * cannot be tapped one by one: offers terms and privacy and opens the chosen page in the browser.
 */
public final class TermsClickListener implements View.OnClickListener {
    public static final String TERMS_URL = "https://www.meetly.example/terms-and-conditions";
    public static final String PRIVACY_URL = "https://www.meetly.example/privacy-policy";

    public final Context context;

    public TermsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        CharSequence[] items = {context.getString(R.string.terms), context.getString(R.string.privacy)};
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> UiUtils.startActivitySafely(context,
                        new Intent(Intent.ACTION_VIEW, Uri.parse(which == 0 ? TERMS_URL : PRIVACY_URL)),
                        context.getString(R.string.browserNotFound), false))
                .show();
    }
}
