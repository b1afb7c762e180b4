package app.media.list;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Consumer that logs error in the pdf file
 *
 * In the described method, we are doing the following:
 * <li> 1. Compose a message to display in the log
 * <p>
 */
@SuppressWarnings("FieldCanBeLocal")
public final class PdfErrorConsumer<T> implements Consumer<T> {

    /**
     * Holds no state, so one shared instance serves every subscription.
     */
    public static final PdfErrorConsumer INSTANCE = new PdfErrorConsumer();

    @Override
    public void accept(T error) {
        // Items must be Throwables. A null message is replaced by fixed fallback text.
        final String message = ((Throwable) error).getMessage();
        Log.i("ArticlesFragment", message != null ? message : "Error in pdf file");
    }
}
