package com.pelrarex.Base.presentationlogic.messaging;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinChatTest extends KotlinChatScreens {

    /** Job 1: the chat list shows the chat restored from the server; tapping it shows its messages. */
    @Test
    public void browseChatsAndOpenOne() {
        openChatWithBob();
    }
}
