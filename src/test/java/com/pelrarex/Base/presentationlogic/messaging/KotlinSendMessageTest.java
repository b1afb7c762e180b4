package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.semantics.SemanticsNode;

import android.view.View;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinSendMessageTest extends KotlinChatScreens {

    /**
     * A typed message is sent into the open chat and shows in it as its newest row (the chat
     * holds more than its screen); a blank one cannot be sent (the Send button stays disabled).
     */
    @Test
    public void sendMessageButNotAnEmptyOne() {
        View tab = chatList();
        moreMessagesFromBob();
        openChat(tab);
        waitUntil(() -> "Earlier 15".equals(newestRow(tab)));
        SemanticsNode input = editable(tab);
        assertTrue(disabled(sendButton(tab)));
        setText(input, "   ");
        waitUntil(() -> disabled(sendButton(tab)));

        setText(editable(tab), "Hi Bob");
        waitUntil(() -> !disabled(sendButton(tab)));
        click(sendButton(tab));
        // Sent: the composer is empty again, the chat's last message is the new one, and the SDK
        // publishes it to the broker, so the server stores it in the chat.
        waitUntil(() -> disabled(sendButton(tab)) && "Hi Bob".equals(lastMessage()));
        assertEquals("", editableText(editable(tab)));
        waitUntil(() -> "Hi Bob".equals(newestRow(tab)));
        waitUntil(() -> server.messaging().messages(chatWithBob).size() == 17);
        assertEquals("Hi Bob", new String(Base64.getDecoder().decode(
                server.messaging().messages(chatWithBob).get(16).get("text").getAsString()), StandardCharsets.UTF_8));
    }
}
