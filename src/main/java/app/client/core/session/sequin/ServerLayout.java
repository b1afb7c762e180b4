/*
 * Defines the server layout kinds, each a subclass with a shared INSTANCE and a fixed name string,
 * with UnknownLayout carrying "unknown". No subclass overrides equals, so comparisons such as
 * those in MeetingLayoutWithNumberOfSlots and ParticipantsInfo match only the same object. The
 * INSTANCE fields provide that shared object.
 */
package app.client.core.session.sequin;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ServerLayout {
    public final String name;

    /**
     * The marker argument is ignored, and every subclass passes null.
     */
    public ServerLayout(String name, DefaultConstructorMarker marker) {
        this.name = name;
    }

    public static final class ConstantPresenceLayout
            extends ServerLayout {
        public static final ConstantPresenceLayout INSTANCE = new ConstantPresenceLayout();

        public ConstantPresenceLayout() {
            super("VideoConstantPresence", null);
        }
    }

    public static final class ContinuousPresenceLayout
            extends ServerLayout {
        public static final ContinuousPresenceLayout INSTANCE = new ContinuousPresenceLayout();

        public ContinuousPresenceLayout() {
            super("VideoContiniousPresence", null);
        }
    }

    public static final class CurrentSpeakerLayout
            extends ServerLayout {
        public static final CurrentSpeakerLayout INSTANCE = new CurrentSpeakerLayout();

        public CurrentSpeakerLayout() {
            super("VideoCurrentSpeaker", null);
        }
    }

    public static final class FilmstripLayout
            extends ServerLayout {
        public static final FilmstripLayout INSTANCE = new FilmstripLayout();

        public FilmstripLayout() {
            super("filmstrip", null);
        }
    }

    public static final class UnknownLayout
            extends ServerLayout {
        public static final UnknownLayout INSTANCE = new UnknownLayout();

        public UnknownLayout() {
            super("unknown", null);
        }
    }
}
