/*
 * Subscribe-time callback for log uploads. It receives the Disposable and neither stores nor
 * disposes it, so the subscription is never cancelled from here.
 */
package app.util;

import com.pelrarex.Base.util.UploadLogService;

import io.reactivex.rxjava3.functions.Consumer;

public final class LogResultConsumer implements Consumer<io.reactivex.rxjava3.disposables.Disposable> {
    public static final LogResultConsumer INSTANCE = new LogResultConsumer();

    public LogResultConsumer() {}

    @Override
    public final void accept(io.reactivex.rxjava3.disposables.Disposable subscription) {
        String tag = UploadLogService.TAG;
    }
}
