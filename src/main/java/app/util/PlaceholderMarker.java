/*
 * An empty marker interface with no methods or constants.
 */
package app.util;

public interface PlaceholderMarker {
}
