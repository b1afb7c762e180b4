/*
 * Empty interface: implementers gain no methods and no state from it.
 */
package app.di2;

public interface MeetingModuleB {
}
