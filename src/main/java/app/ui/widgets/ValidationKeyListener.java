package app.ui.widgets;

import android.view.KeyEvent;
import android.view.View;

import com.pelrarex.Base.view.ValidationTextBox;

public final class ValidationKeyListener implements View.OnKeyListener {
  public final ValidationTextBox validationBox;

  public ValidationKeyListener(ValidationTextBox validationBox) {
    this.validationBox = validationBox;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    ValidationTextBox box = this.validationBox;
    ValidationTextBox.ValidationTextBoxCallback listener = box.callback;
    boolean handled = false;
    // Without a validation listener, no key is ever consumed.
    if (listener != null) {
      // Keys are swallowed while validation runs; otherwise Enter goes to the listener
      if (box.mValidationProgress.getVisibility() == View.VISIBLE) {
        handled = true;
      } else {
        // Only key down reaches the listener, so one press is handled once.
        int code = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN
            && (code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
          // The listener's result decides whether Enter is consumed.
          handled = box.callback.onEditorAction();
        }
      }
    }
    return handled;
  }
}
