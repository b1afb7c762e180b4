package chat.ui;

/**
 * A row of the private chat participant list: a participant that can be chatted with one to one,
 * or (state 0) a section header whose address is the header text.
 */
public class ChatRecipientInfo {
    /** Row state: 0 is a section header, 1 a participant. */
    public int state = 1;
    /** The name shown for the participant. */
    public String address;
    public String participantId;
    /** The roster key of the participant (its endpoint guid). */
    public String displayName;
    /** The participant's chat guid: private messages are sent to it and arrive from it. */
    public String sessionToken;
    /** The participant's endpoint type. */
    public String mode;
    /** Whether the participant can take part in a private chat. */
    public boolean isEnabled;
    public boolean isHandRaised;
    /** False once the participant has left the roster. */
    public boolean isVisible = true;
    /** True while the participant has unread private messages. */
    public boolean isSelected;

    public ChatRecipientInfo() {
    }

    public ChatRecipientInfo(String address, String participantId, String displayName, String sessionToken,
                             String mode, boolean isEnabled, boolean isHandRaised) {
        this.address = address;
        this.participantId = participantId;
        this.displayName = displayName;
        this.sessionToken = sessionToken;
        this.mode = mode;
        this.isEnabled = isEnabled;
        this.isHandRaised = isHandRaised;
    }

    @Override
    public String toString() {
        return "ChatRecipientInfo{" + address + ", " + displayName + ", " + sessionToken + ", visible=" + isVisible + "}";
    }
}
