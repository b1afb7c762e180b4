package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import com.pelvatix.messaging.core.common.ChatFilter;
import com.pelvatix.messaging.sdk.repo.ChatRepository;
import com.pelvatix.messaging.sdk.ui.R;
import com.ralnoren.ucaas.common.presentationlogic.contacthome.list.ContactListViewModel;


import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class KotlinCreateChatTest extends KotlinChatScreens {

    /**
     * From the Messages tab's new-message button, a channel "Team" with Bob is created; it is
     * on the server with both members and its description, and opens in the app. The new-channel form's add-photo
     * button shows its label.
     */
    @Test
    public void createChannelWithBob() {
        // Ann's company directory, as the Contacts tab's pull to refresh syncs it.
        ContactListViewModel contacts = get(ContactListViewModel.class);
        contacts.refresh();
        waitUntil(() -> contacts.getContacts().getValue().stream().anyMatch(c -> "bob@example.com".equals(c.getEmail())));
        View tab = chatList();
        // As for leaving: frames follow the looper's clock (the new-message screen's animation, unpaused, keeps the looper busy).
        ShadowChoreographer.setPaused(true);
        click(described(tab, tab.getContext().getString(R.string.vzm_multimedia_add)));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_create_new_channel)) != null);
        click(node(tab, tab.getContext().getString(R.string.vzm_create_new_channel)));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_new_channel)) != null && editable(tab) != null);
        // The new-message screen stays composed until its exit ends; its To: field and Bob's row are not the form's.
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_to_field)) == null);
        // The avatar's add-photo button shows its label.
        assertNotNull(button(tab, tab.getContext().getString(R.string.vzm_add_photo)));
        setText(editable(tab), "Team");
        // The form's second field is the channel's description.
        setText(nodes(tab).stream().filter(n -> n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())).skip(1).findFirst().get(),
                "Release planning");
        // The participants row is below the fold of the form's list.
        waitUntil(() -> scrollTo(tab, 3));
        waitUntil(() -> described(tab, tab.getContext().getString(R.string.vzm_desc_channel_participant_card)) != null);
        click(described(tab, tab.getContext().getString(R.string.vzm_desc_channel_participant_card)));
        waitUntil(() -> node(tab, "Bob Ray") != null);
        click(node(tab, "Bob Ray"));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_btn_done)) != null);
        click(node(tab, tab.getContext().getString(R.string.vzm_btn_done)));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_create).toUpperCase(Locale.ROOT)) != null);
        click(node(tab, tab.getContext().getString(R.string.vzm_create).toUpperCase(Locale.ROOT)));
        // The chat service holds it with its description, which its other members get from there.
        waitUntil(() -> server.messaging().chats().stream().anyMatch(g -> g.has("name")
                && "Team".equals(g.get("name").getAsString()) && g.getAsJsonArray("members").size() == 2
                && g.has("description") && "Release planning".equals(g.get("description").getAsString())));
        // Opened, and stored among the chats the chat list shows.
        waitUntil(() -> node(tab, "Team") != null && editable(tab) != null);
        assertTrue(get(ChatRepository.class).loadChats(0, 20, new ChatFilter()).stream().anyMatch(c -> "Team".equals(c.getName())));
        // Its first row is the event row of its creation, by Ann ("You").
        String created = String.format(tab.getContext().getString(R.string.vzm_event_message_channel_created),
                tab.getContext().getString(R.string.vzm_event_message_you));
        waitUntil(() -> node(tab, created) != null);
        assertNull(node(tab, "Invalid message"));
    }

    /** Scrolls the screen's lazy list that holds the item, as accessibility services do. */
    private static boolean scrollTo(View tab, int index) {
        for (SemanticsNode n : nodes(tab)) {
            try {
                if (n.getConfig().contains(SemanticsActions.INSTANCE.getScrollToIndex())
                        && n.getConfig().get(SemanticsActions.INSTANCE.getScrollToIndex()).getAction().invoke(index)) {
                    return true;
                }
            } catch (IllegalArgumentException fewerItems) {
                // another list, or this one not filled yet
            }
        }
        return false;
    }
}
