package com.pelrarex.Base.presentationlogic.messaging;


import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.pelrarex.Base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinChatTest extends KotlinChatScreens {

    /** The chat list shows the chat restored from the server; tapping it shows its messages. */
    @Test
    public void browseChatsAndOpenOne() {
        // The last-message snippet and the text bubble are text views inside the Compose screen.
        View tab = chatList();
        waitUntil(() -> viewTexts(tab).contains("Hello Ann"));
        openChat(tab);
        assertNull(node(tab, whole(tab.getContext().getString(R.string.vzm_all))));
        waitUntil(() -> viewTexts(tab).contains("Hello Ann"));
    }
}
