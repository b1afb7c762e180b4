package app.media.list;

import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelrarex.Base.view.RobottoTextView;

/**
 * Replaces the text of the linked text view with its tag when clicked
 * <p>
 * In the described method, we are doing the following:
 * <li> 1. Reset the layout parameters and set the text to the tag value
 * <p>
 */
public final class TagToggleSpan extends ClickableSpan {

    public final RobottoTextView textView;

    public TagToggleSpan(@NonNull RobottoTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The view's tag must be set, and its string form replaces the text. Setting the same
        // layout params again requests a new layout for the new text.
        TextView textView = this.textView;
        textView.setLayoutParams(textView.getLayoutParams());
        textView.setText(textView.getTag().toString());
        this.textView.invalidate();
    }

}
