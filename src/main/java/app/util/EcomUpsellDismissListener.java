/*
 * Dialog button listener, shared as one stateless instance, that logs an ecomUpsellDismiss
 * analytics event and then cancels the dialog.
 */
package app.util;

import android.content.DialogInterface;

import app.analytics.Analytics;

public final class EcomUpsellDismissListener implements DialogInterface.OnClickListener {
  public static final EcomUpsellDismissListener INSTANCE = new EcomUpsellDismissListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Analytics.trackEvent("ecomUpsellDismiss");
    dialog.cancel();
  }
}
