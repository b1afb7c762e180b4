package app.meeting.telehealth;

/**
 * Screen the telehealth landing shows: the landing itself or the waiting room a patient is
 * moved to before being admitted.
 */
public abstract class TeleHealthScreen {

    public static final class Landing extends TeleHealthScreen {
        public static final Landing INSTANCE = new Landing();
    }

    public static final class WaitingRoom extends TeleHealthScreen {
        public static final WaitingRoom INSTANCE = new WaitingRoom();
    }
}
