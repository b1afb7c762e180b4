/*
 * An empty final class with no fields, methods or behavior.
 */
package app.camera.control;

public final class SessionPlaceholder {}
