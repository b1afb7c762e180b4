package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.waitUntil;

import android.view.View;

import androidx.compose.ui.semantics.SemanticsProperties;

import com.google.gson.JsonPrimitive;
import com.pelrarex.Base.R;
import com.pelvatix.messaging.core.common.ChatFilter;
import com.pelvatix.messaging.sdk.repo.ChatRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinChatDetailsTest extends KotlinChatScreens {

    /** Job 4: the open chat's title opens its details; muting it reaches the chat service and the chat is muted. */
    @Test
    public void muteChat() {
        View tab = openChatWithBob();
        click(node(tab, "Bob Ray"));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_mute_conversation)) != null);
        click(nodes(tab).stream().filter(n -> n.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())).findFirst().get());
        waitUntil(() -> server.messaging().muted(ann).contains(new JsonPrimitive(chatWithBob))
                && get(ChatRepository.class).loadChats(0, 20, new ChatFilter()).get(0).getMute());
    }
}
