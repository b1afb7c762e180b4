package app.meeting.telehealth;

/**
 * Whether the telehealth check-in form holds any input. A form that is not Empty and not yet
 * submitted is saved when the user steps back out of it.
 */
public abstract class FormState {

    public static final class Empty extends FormState {
        public static final Empty INSTANCE = new Empty();
    }

    public static final class Edited extends FormState {
        public static final Edited INSTANCE = new Edited();
    }
}
