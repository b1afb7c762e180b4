package chat.ui;

/**
 * Told by an event chat dialog about its unread count and its closing.
 */
public interface ChatPanelCallbacks {
    /** The number of chat messages received while the chat was not shown. */
    void onPageSelected(int unreadCount);

    void onChatClosed();
}
