package app.di2;

/**
 * The component of one meeting's participant and layout managers.
 */
public interface ParticipantComponent extends HelperComponent {
}
