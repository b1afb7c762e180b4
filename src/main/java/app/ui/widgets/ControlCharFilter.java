package app.ui.widgets;

import android.text.InputFilter;
import android.text.Spanned;

public final class ControlCharFilter implements InputFilter {
    public static final ControlCharFilter INSTANCE = new ControlCharFilter();

    // Rejects the whole input when it contains a surrogate or an "other symbol" character.
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        // An empty range (start == end) skips the loop and is accepted unchanged.
        for (; start < end; start++) {
            int type = Character.getType(source.charAt(start));
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                // An empty result replaces the whole inserted range. Null, per InputFilter, keeps
                // the source as typed.
                return "";
            }
        }
        return null;
    }
}
