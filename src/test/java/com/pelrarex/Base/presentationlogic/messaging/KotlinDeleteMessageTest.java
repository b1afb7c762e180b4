package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.waitUntil;

import android.view.View;

import com.pelvatix.messaging.core.common.ChatFilter;
import com.pelvatix.messaging.sdk.repo.ChatRepository;
import com.pelvatix.messaging.sdk.repo.model.Chat;
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel;
import com.pelvatix.messaging.ui.model.DeleteMessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinDeleteMessageTest extends KotlinChatScreens {

    /**
     * Job 2: in the open chat, Ann deletes her message for everyone (the message menu's delete, driven through
     * the chat screen's view model): it leaves her chat and the chat service, so Bob no longer gets it.
     */
    @Test
    public void deleteMessageForEveryone() {
        View tab = chatList();
        // Sent from Ann's other device.
        server.messaging().addMessage(chatWithBob, ann, "Oops");
        waitUntil(() -> "Oops".equals(lastMessage()));
        openChat(tab);
        waitUntil(() -> viewTexts(tab).contains("Oops"));
        Chat chat = get(ChatRepository.class).loadChats(0, 20, new ChatFilter()).get(0);
        get(ChatMessagesViewModel.class).deleteMessage(chat.getLastMsg().getId(), chat.getId(), DeleteMessageType.DELETE_FOR_ALL);
        waitUntil(() -> "Hello Ann".equals(lastMessage()) && server.messaging().messages(chatWithBob).size() == 1);
    }
}
