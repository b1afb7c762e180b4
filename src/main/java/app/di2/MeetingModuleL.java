/*
 * Empty interface with no members; implementing it adds no methods.
 */
package app.di2;

public interface MeetingModuleL {
}
