/*
 * A Runnable whose run closes the count dialog through DialogHelper; it keeps the
 * TeleHealthUIManager given at construction in a public field.
 */
package app.meeting.overlay;

import com.pelrarex.Base.meeting.ui.managers.TeleHealthUIManager;

import app.util.DialogHelper;

public final class TeleHealthUpdateTask implements Runnable {
    public final TeleHealthUIManager manager;

    public TeleHealthUpdateTask(TeleHealthUIManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        DialogHelper.closeCountDialog();
    }
}
