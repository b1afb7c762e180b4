package app.di2;

/**
 * A component of helpers kept by the component holder.
 */
public interface HelperComponent {
}
