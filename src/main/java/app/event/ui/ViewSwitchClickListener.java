/*
 * Click listener that returns the Q&A view flipper to child 0 with appear and short left-out
 * animations, then hides the soft keyboard from the Q&A web view. The animations are set first so
 * the child switch uses them.
 */
package app.event.ui;

import android.view.View;

import com.pelrarex.Base.R;

import app.util.KeyboardUtil;

public final class ViewSwitchClickListener implements View.OnClickListener {
  public final QnaView viewSwitcher;

  public ViewSwitchClickListener(QnaView viewSwitcher) {
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  public final void onClick(View v) {
    QnaView viewSwitcher = this.viewSwitcher;
    viewSwitcher.viewFlipper.setInAnimation(viewSwitcher.context, R.anim.appear);
    viewSwitcher.viewFlipper.setOutAnimation(viewSwitcher.context, R.anim.left_out_short);
    viewSwitcher.viewFlipper.setDisplayedChild(0);
    KeyboardUtil.hideKeyboard(viewSwitcher.context, viewSwitcher.qnaWebView);
  }
}
