/*
 * Click listener that reopens the Q&A panel on its QnaView when tapped.
 */
package app.event.ui;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
  public final QnaView webView;

  public RetryClickListener(QnaView webView) {
    this.webView = webView;
  }

  @Override
  public final void onClick(View v) {
    webView.showQnaPanel();
  }
}
