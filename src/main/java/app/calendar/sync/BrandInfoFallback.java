package app.calendar.sync;

import android.util.Log;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Function;

/**
 * A failed branding request is logged and read as no branding (an empty list).
 */
public final class BrandInfoFallback implements Function {
    public static final BrandInfoFallback INSTANCE = new BrandInfoFallback();

    @Override
    public final Object apply(Object obj) {
        Log.e(LoginRepository.TAG, "Failed to load brand info: " + ((Throwable) obj).getLocalizedMessage());
        return new ArrayList<>();
    }
}
