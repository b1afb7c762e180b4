package chat.ui;

import com.pelrarex.Base.chat.ChatMessage;

/**
 * Receives the chat side of a meeting or event socket: connection changes, incoming messages (own
 * echoes included) and chat-history clears.
 */
public interface ChatEventCallbacks {
    void onConnected();

    void onDisconnected();

    /** A meeting chat message; isPrivate marks a private (one-to-one) message. */
    void onChatMessage(ChatMessage message, boolean isPrivate);

    /** An event chat message; isPrivate marks a private (one-to-one) message. */
    void onMessageReceived(ChatMessage message, boolean isPrivate);

    /** The chat history was cleared at timestamp; lastCleared marks a replay of the last clear. */
    void onChatCleared(boolean lastCleared, Long timestamp);
}
