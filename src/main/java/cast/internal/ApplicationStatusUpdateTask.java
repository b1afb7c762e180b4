/*
 * Applies one application status update to a CastDeviceController, reading and writing its
 * previousApplicationStatus and firstApplicationStatusUpdate fields directly.
 */
package cast.internal;

public final class ApplicationStatusUpdateTask implements Runnable {

    public final CastDeviceController controller;
    public final StatusData statusData;

    /**
     * Constructs a task for handling an application status update.
     */
    public ApplicationStatusUpdateTask(CastDeviceController controller, StatusData statusData) {
        this.controller = controller;
        this.statusData = statusData;
    }

    @Override
    public final void run() {
        // The new status is stored only when CastInternalUtils.areEqual reports a difference, so
        // later updates compare against it.
        boolean hasChanged = !CastInternalUtils.areEqual(statusData.status, controller.previousApplicationStatus);
        if (hasChanged) {
            controller.previousApplicationStatus = statusData.status;
        }
        Object[] objArr = new Object[2];
        objArr[0] = hasChanged;
        objArr[1] = controller.firstApplicationStatusUpdate;
        if (CastDeviceController.logger.isDebugLoggable()) {
            // Builds the debug message only; nothing is written to the log.
            CastDeviceController.logger.formatMessage("hasChanged=%b, mFirstApplicationStatusUpdate=%b", objArr);
        }
        if (controller.castListener != null) {
            // The first update reaches the listener even if its status equals the stored one;
            // later updates reach it only when the status has changed.
            if (hasChanged || controller.firstApplicationStatusUpdate) {
                controller.castListener.d();
            }
        }
        // This flag is cleared even when castListener is null, so an update that arrives before a
        // listener is set uses up the first-update notification.
        controller.firstApplicationStatusUpdate = false;
    }
}
