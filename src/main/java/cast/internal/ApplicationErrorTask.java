package cast.internal;

/**
 * A {@link Runnable} that passes a status code to the controller's cast listener.
 */
public final class ApplicationErrorTask implements Runnable {

    public final CastDeviceController controller;
    public final int errorCode;

    /**
     * Constructs a {@link ApplicationErrorTask} that passes the given code to the controller's cast
     * listener.
     */
    public ApplicationErrorTask(CastDeviceController controller, int errorCode) {
        this.controller = controller;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // There is no null check, so castListener must be set before this task runs.
        controller.castListener.b(errorCode);
    }
}
