/*
 * Dialog button listener that records the upsell see-plans analytics event, then asks DialogUtils
 * to open a browser with the stored activity and source string. It ignores which button was
 * pressed and does not dismiss the dialog itself.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import app.analytics.Analytics;

public final class UpsellClickListener implements DialogInterface.OnClickListener {

  public final Activity activity;
  public final String source;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Analytics.trackEvent("ecomUpsellSeePlans");
    DialogUtils.openBrowser(this.activity, this.source);
  }

  public UpsellClickListener(Activity activity, String source) {
    this.activity = activity;
    this.source = source;
  }
}
