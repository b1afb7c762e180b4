package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.waitUntil;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinDeleteMessageTest extends KotlinChatScreens {

    /**
     * Job 2: in the open chat, Ann long-presses her message, picks Delete in its menu and confirms the delete
     * dialog (for everyone): it leaves her chat and the chat service, so Bob no longer gets it.
     */
    @Test
    public void deleteMessageForEveryone() {
        View tab = chatList();
        // Sent from Ann's other device.
        server.messaging().addMessage(chatWithBob, ann, "Oops");
        waitUntil(() -> "Oops".equals(lastMessage()));
        openChat(tab);
        waitUntil(() -> viewTexts(tab).contains("Oops"));
        longPress(tab, 1);
        waitUntil(() -> popupNode("Vzm msg context menu delete") != null);
        click(popupNode("Vzm msg context menu delete"));
        waitUntil(() -> popupNode("Vzm delete confirmation popup proceed btn") != null);
        click(popupNode("Vzm delete confirmation popup proceed btn"));
        waitUntil(() -> "Hello Ann".equals(lastMessage()) && server.messaging().messages(chatWithBob).size() == 1);
    }
}
