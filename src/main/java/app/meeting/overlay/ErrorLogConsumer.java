/*
 * Stateless error handler, shared through INSTANCE, that logs a Throwable with a fixed prefix
 * under SelfViewPresenter's tag.
 */
package app.meeting.overlay;

import app.util.text.TextHelper;

public final class ErrorLogConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

   @Override
   public final void accept(Object value) {
        Throwable error = (Throwable) value;
        TextHelper.logErrorMessage(error, TextHelper.newBuilderWith("Error in getting current selected device:"), SelfViewPresenter.TAG);
    }
}
