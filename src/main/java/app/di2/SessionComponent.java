package app.di2;

/**
 * The component that lives as long as the REST session; activity components are built on it.
 */
public interface SessionComponent {
}
