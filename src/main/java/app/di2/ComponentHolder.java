package app.di2;

/**
 * Holder of the application's components. Screens receive it as their MeetingModuleB and build
 * their activity component from it.
 */
public interface ComponentHolder extends MeetingModuleB {
}
