/*
 * Defines the fixed set of in-app update states that AppUpdateViewModel publishes through its
 * LiveData. Each state is its own subclass with a shared INSTANCE, so observers can tell states
 * apart with instanceof or a reference check. The name string only labels the state.
 */
package e.a.a.appupdate;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AppUpdateState {
    /**
     * Label fixed by each subclass constructor, such as StateInit.
     */
    public final String name;

    /**
     * Set by AppUpdateInfoListener while it tests whether an update is available.
     */
    public static final class CheckingUpdateState extends AppUpdateState {
        public static final CheckingUpdateState INSTANCE = new CheckingUpdateState();

        public CheckingUpdateState() {
            super("StateCheckingUpdate", null);
        }
    }

    /**
     * Set as soon as the update info task succeeds.
     */
    public static final class InitCompleteState extends AppUpdateState {
        public static final InitCompleteState INSTANCE = new InitCompleteState();

        public InitCompleteState() {
            super("StateInitComplete", null);
        }
    }

    /**
     * Initial value, set in the AppUpdateViewModel constructor.
     */
    public static final class InitState extends AppUpdateState {
        public static final InitState INSTANCE = new InitState();

        public InitState() {
            super("StateInit", null);
        }
    }

    /**
     * Set by completeInstall, after RESULT_OK or when a type-0 update is found with install status
     * 2 at startup.
     */
    public static final class UpdateAcceptedState extends AppUpdateState {
        public static final UpdateAcceptedState INSTANCE = new UpdateAcceptedState();

        public UpdateAcceptedState() {
            super("StateUpdateAccepted", null);
        }
    }

    /**
     * Set when availability is 2 and the configured update type is allowed.
     */
    public static final class UpdateAvailableState extends AppUpdateState {
        public static final UpdateAvailableState INSTANCE = new UpdateAvailableState();

        public UpdateAvailableState() {
            super("StateUpdateAvailable", null);
        }
    }

    /**
     * Set when the update flow returns RESULT_CANCELED.
     */
    public static final class UpdateCancelledState extends AppUpdateState {
        public static final UpdateCancelledState INSTANCE = new UpdateCancelledState();

        public UpdateCancelledState() {
            super("StateUpdateCancelled", null);
        }
    }

    public static final class UpdateCompleteState extends AppUpdateState {
        public static final UpdateCompleteState INSTANCE = new UpdateCompleteState();

        public UpdateCompleteState() {
            super("StateUpdateComplete", null);
        }
    }

    /**
     * Set by startUpdate just before the update flow is launched.
     */
    public static final class UpdateDialogShownState extends AppUpdateState {
        public static final UpdateDialogShownState INSTANCE = new UpdateDialogShownState();

        public UpdateDialogShownState() {
            super("StateUpdateDialogShown", null);
        }
    }

    /**
     * Passed to finishDownload when the install status is 11.
     */
    public static final class UpdateDownloadedState extends AppUpdateState {
        public static final UpdateDownloadedState INSTANCE = new UpdateDownloadedState();

        public UpdateDownloadedState() {
            super("StateUpdateDownloaded", null);
        }
    }

    /**
     * Set when the flow returns RESULT_IN_APP_UPDATE_FAILED.
     */
    public static final class UpdateFailureState extends AppUpdateState {
        public static final UpdateFailureState INSTANCE = new UpdateFailureState();

        public UpdateFailureState() {
            super("StateUpdateFailure", null);
        }
    }

    /**
     * Set at startup when the update type is not 0 and availability is 3.
     */
    public static final class UpdateInstallPendingState extends AppUpdateState {
        public static final UpdateInstallPendingState INSTANCE = new UpdateInstallPendingState();

        public UpdateInstallPendingState() {
            super("StateUpdateInstallPending", null);
        }
    }

    /**
     * Set when no allowed update is available.
     */
    public static final class UpdateUnavailableState extends AppUpdateState {
        public static final UpdateUnavailableState INSTANCE = new UpdateUnavailableState();

        public UpdateUnavailableState() {
            super("StateUpdateUnavailable", null);
        }
    }

    /**
     * The marker argument is ignored; only the name is stored.
     */
    public AppUpdateState(String name, DefaultConstructorMarker marker) {
        this.name = name;
    }
}
