package app.util;

import com.pelrarex.Base.util.UploadLogService;

import io.reactivex.rxjava3.functions.Consumer;

public final class LogResultConsumer implements Consumer<s.b.m.c.b> {
    public static final LogResultConsumer INSTANCE = new LogResultConsumer();

    public LogResultConsumer() {}

    /**
     * Receives the value and takes no action on it. Only the tag is read.
     */
    @Override
    public final void accept(s.b.m.c.b subscription) {
        String tag = UploadLogService.TAG;
    }
}
