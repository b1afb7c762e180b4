/*
 * Pairs an Optional with a Boolean for Observable.combineLatest and builds a SequinFragmentModel
 * from the Optional's string value alone; ObserveSequinRunnable passes the shared INSTANCE, and
 * SequinViewUpdater consumes the result.
 */
package app.meeting.sequin;

import com.ralnoren.rxextensions.utils.Optional;
import com.pelrarex.Base.meeting.ui.sequin.SequinFragment;

import io.reactivex.rxjava3.functions.BiFunction;

public final class NameCombiner<T1, T2, R> implements BiFunction {
    public static final NameCombiner INSTANCE = new NameCombiner<>();

    @Override
    public Object apply(Object name, Object videoMuted) {
        Optional optional = (Optional) name;
        Boolean isVideoMuted = (Boolean) videoMuted;
        return new SequinFragment.SequinFragmentModel((String) optional.getValue());
    }
}
