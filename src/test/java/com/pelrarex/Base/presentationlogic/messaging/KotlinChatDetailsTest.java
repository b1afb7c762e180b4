package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.waitUntil;

import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import com.google.gson.JsonPrimitive;
import com.pelrarex.Base.R;
import com.pelvatix.messaging.core.common.ChatFilter;
import com.pelvatix.messaging.sdk.repo.ChatRepository;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class KotlinChatDetailsTest extends KotlinChatScreens {

    /**
     * The open chat's title opens its details; muting it reaches the chat service and the chat is muted.
     * In the same run (the chat screens keep static state), back in the chat list, a channel's name in its
     * details opens the channel's info page (name, description); its Edit opens the edit page, where Ann renames
     * the channel and describes it; Done sends the change to the chat service, and the info page and her store show
     * the new name and description.
     */
    @Test
    public void muteChatAndEditChannelInfo() {
        View tab = openChatWithBob();
        click(node(tab, "Bob Ray"));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_mute_conversation)) != null);
        click(nodes(tab).stream().filter(n -> n.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState())).findFirst().get());
        waitUntil(() -> server.messaging().muted(ann).contains(new JsonPrimitive(chatWithBob))
                && get(ChatRepository.class).loadChats(0, 20, new ChatFilter()).get(0).getMute());

        home.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_mute_conversation)) == null && editable(tab) != null);
        home.getOnBackPressedDispatcher().onBackPressed();
        waitUntil(() -> editable(tab) == null);
        String team = server.messaging().addChannel("Team", ann, bob);
        server.messaging().addMessage(team, bob, "Welcome");
        waitUntil(() -> node(tab, "Team") != null);
        click(node(tab, "Team"));
        waitUntil(() -> editable(tab) != null && node(tab, "Team") != null);
        click(node(tab, "Team"));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_menu_add_participants)) != null && button(tab, "Team") != null);
        click(button(tab, "Team"));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_channel_info)) != null
                && node(tab, tab.getContext().getString(R.string.vzm_description)) != null && button(tab, tab.getContext().getString(R.string.vzm_edit)) != null);
        click(button(tab, tab.getContext().getString(R.string.vzm_edit)));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_edit_channel_info)) != null && fields(tab).size() == 2);
        setText(fields(tab).get(0), "Team Blue");
        setText(fields(tab).get(1), "Release planning");
        waitUntil(() -> "Team Blue".equals(editableText(fields(tab).get(0))) && "Release planning".equals(editableText(fields(tab).get(1))));
        // As for leaving: frames follow the looper's clock while the update's progress animation runs.
        ShadowChoreographer.setPaused(true);
        click(button(tab, tab.getContext().getString(R.string.vzm_btn_done)));
        waitUntil(() -> server.messaging().chats().stream().anyMatch(g -> g.get("id").getAsString().equals(team)
                && "Team Blue".equals(g.get("name").getAsString()) && g.has("description")
                && "Release planning".equals(g.get("description").getAsString())));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_channel_info)) != null
                && node(tab, "Team Blue") != null && node(tab, "Release planning") != null);
        waitUntil(() -> get(ChatRepository.class).loadChats(0, 20, new ChatFilter()).stream()
                .anyMatch(c -> "Team Blue".equals(c.getName()) && "Release planning".equals(c.getDescription())));
    }

    private static List<SemanticsNode> fields(View tab) {
        return nodes(tab).stream().filter(n -> n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())).collect(Collectors.toList());
    }
}
