package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.waitUntil;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinReceiveMessageTest extends KotlinChatScreens {

    /**
     * While Ann's chat list is open, Bob's new message comes over MQTT: the store has it as
     * the chat's last message and the chat's row counts two unread messages. Then, with the chat open
     * (holding more than its screen), his next message shows as its newest row.
     */
    @Test
    public void receivesMessageWhileRunning() {
        View chats = openMessagesTab().requireView();
        waitUntil(() -> node(chats, "Bob Ray") != null && "Hello Ann".equals(lastMessage()));
        server.messaging().addMessage(chatWithBob, bob, "Are you free at 3?");
        waitUntil(() -> "Are you free at 3?".equals(lastMessage()) && text(node(chats, "Bob Ray")).endsWith("|2|"));

        moreMessagesFromBob();
        openChat(chats);
        waitUntil(() -> "Earlier 15".equals(newestRow(chats)));
        server.messaging().addMessage(chatWithBob, bob, "See you there");
        waitUntil(() -> "See you there".equals(newestRow(chats)));
    }
}
