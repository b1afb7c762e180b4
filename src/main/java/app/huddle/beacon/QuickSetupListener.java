/*
 * UI hooks the Huddle callbacks call on the manager's huddleUi.
 */
package app.huddle.beacon;

public interface QuickSetupListener {
    void init();

    void refreshUi();

    void stopScanning();
}
