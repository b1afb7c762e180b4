/*
 * Declares no members, so implementing it adds no required methods.
 */
package app.di2;

public interface MeetingModuleA {
}
