/*
 * Error fallback: logs the Throwable's localized message under LoginRepository.TAG and returns a
 * new EventAccessToken, so the stream yields a value instead of failing.
 */
package app.calendar.sync;

import android.util.Log;

import com.pelrarex.Base.rest.model.a2m.EventAccessToken;

import io.reactivex.rxjava3.functions.Function;

public final class EventTokenFallback implements Function {
    public static final EventTokenFallback INSTANCE = new EventTokenFallback();
    
    @Override
    public Object apply(Object o) {
        Log.e(LoginRepository.TAG, String.valueOf(((Throwable) o).getLocalizedMessage()));
        return new EventAccessToken();
        
    }
}
