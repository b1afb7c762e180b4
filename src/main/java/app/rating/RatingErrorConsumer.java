/*
 * Shared, stateless RxJava error callback that logs each received error under RatingActivity's
 * tag.
 */
package app.rating;

import com.pelrarex.Base.rating.RatingActivity;

import app.util.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

public final class RatingErrorConsumer implements Consumer {
    public static final RatingErrorConsumer INSTANCE;

    @Override
    public final void accept(Object error) {
        // An argument that is not a Throwable fails this cast with ClassCastException.
        Throwable throwable = (Throwable) error;
        LogUtil.logError(RatingActivity.TAG, throwable);
    }

    static {
        RatingErrorConsumer ratingErrorConsumer = new RatingErrorConsumer();
        INSTANCE = ratingErrorConsumer;
    }
}
