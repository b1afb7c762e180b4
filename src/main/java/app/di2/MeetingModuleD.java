/*
 * Declares no members, so implementing it requires no methods.
 */
package app.di2;

public interface MeetingModuleD {
}
