/*
 * Hides the keyboard, puts the submitted comment on the help fragment's LogUploader and starts the
 * upload. Success goes to LogUploadSuccessRunnable and failure to LogUploadErrorConsumer, and both
 * post a notification.
 */
package help;

import com.pelrarex.Base.util.help.HelpFragment;

import app.util.KeyboardUtil;
import app.util.LogUploader;
import app.util.text.TextHelper;
import app.ui.widgets.TextInputDialogFragment;

/**
 * Upload the logs with the comment entered by the user
 */
public final class LogUploadCommentListener implements TextInputDialogFragment.OnTextSubmitListener {

    public final HelpFragment helpFragment;

    public LogUploadCommentListener(HelpFragment helpFragment) {
        this.helpFragment = helpFragment;
    }

    @Override
    public final void onSubmit(String comment) {
        HelpFragment helpFragment = this.helpFragment;
        KeyboardUtil.hideKeyboardForActivity(helpFragment.getActivity());
        LogUploader logUploader = helpFragment.logUploader;

        TextHelper.logInfoTwo("Upload log with COMMENT ", comment, logUploader.tag);
        // Replaces any comment left from an earlier submission, because the uploader is shared
        // through the fragment.
        logUploader.comment = comment;
        helpFragment.logUploader.uploadLogs().subscribe(new LogUploadSuccessRunnable(helpFragment),
         new LogUploadErrorConsumer(helpFragment));
    }
}
