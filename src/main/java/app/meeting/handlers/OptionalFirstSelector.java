/*
 * Stateless two-argument function that returns its first Optional unchanged.
 */
package app.meeting.handlers;

import com.ralnoren.rxextensions.utils.Optional;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import kotlin.jvm.functions.Function2;

public final class OptionalFirstSelector implements Function2 {
    public static final OptionalFirstSelector INSTANCE = new OptionalFirstSelector();

    // Keeps the first of the two values and ignores the second.
    @Override
    public final Object invoke(Object first, Object second) {
        Optional optionalCurrent = (Optional) first;
        Optional optionalPrevious = (Optional) second;
        String tag = MeetMeActivity.TAG;
        // Both arguments are still cast, so a non-Optional in either position throws
        // ClassCastException.
        return optionalCurrent;
    }
}
