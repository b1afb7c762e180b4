package e.a.a.audioselect;

/**
 * Marker interface with no methods; AudioDeviceSelector implements it.
 */
public interface AudioDeviceSelectorListener {
}
