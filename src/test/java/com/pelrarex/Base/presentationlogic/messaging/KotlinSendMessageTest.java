package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.compose.ui.semantics.SemanticsNode;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinSendMessageTest extends KotlinChatScreens {

    /**
     * Job 2: a typed message is sent into the open chat and shows in it; a blank one cannot be sent
     * (the Send button stays disabled).
     */
    @Test
    public void sendMessageButNotAnEmptyOne() {
        View tab = openChatWithBob();
        SemanticsNode input = editable(tab);
        assertTrue(disabled(sendButton(tab)));
        setText(input, "   ");
        waitUntil(() -> disabled(sendButton(tab)));

        setText(editable(tab), "Hi Bob");
        waitUntil(() -> !disabled(sendButton(tab)));
        click(sendButton(tab));
        // Sent: the composer is empty again and the chat's last message is the new one (queued for
        // the broker, which is not run here).
        waitUntil(() -> disabled(sendButton(tab)) && "Hi Bob".equals(lastMessage()));
        assertEquals("", editableText(editable(tab)));
    }
}
