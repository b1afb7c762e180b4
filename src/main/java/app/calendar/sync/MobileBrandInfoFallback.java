package app.calendar.sync;

import android.util.Log;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Function;

/**
 * A failed mobile branding request is logged and read as no branding (an empty list).
 */
public final class MobileBrandInfoFallback implements Function {
    public static final MobileBrandInfoFallback INSTANCE = new MobileBrandInfoFallback();

    @Override
    public final Object apply(Object obj) {
        Log.e(LoginRepository.TAG, "Failed to load mobile brand info: " + ((Throwable) obj).getLocalizedMessage());
        return new ArrayList<>();
    }
}
