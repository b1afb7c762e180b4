/*
 * Adds a member to a channel from its details in the Compose chat screens, on top of the
 * KotlinChatScreens set-up where Ann is signed in. A third account, Cy, is provisioned for
 * messaging and must reach the contact directory before the picker opens. The channel is created
 * on the chat service, opened from the list, and its title is tapped into the details. The change
 * is then checked on both sides: the service's chat holds three members, and the local
 * repository's Team chat lists Cy's id.
 */
package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.waitUntil;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelvatix.messaging.core.common.ChatFilter;
import com.pelvatix.messaging.sdk.repo.ChatRepository;
import com.ralnoren.ucaas.common.presentationlogic.contacthome.list.ContactListViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class KotlinAddMemberTest extends KotlinChatScreens {

    /** From a channel's details Ann adds Cy, picked from the directory: the chat service and her store hold him. */
    @Test
    public void addMember() {
        long cy = server.addAccount("cy@example.com", "secret789", "Cy Dee");
        server.messaging().provision(cy);
        ContactListViewModel contacts = get(ContactListViewModel.class);
        contacts.refresh();
        // The wait polls the directory until Cy's address shows, so that the picker can list him.
        waitUntil(() -> contacts.getContacts().getValue().stream().anyMatch(c -> "cy@example.com".equals(c.getEmail())));
        View tab = chatList();
        // The channel starts with two members, Ann and Bob.
        String team = server.messaging().addChannel("Team", ann, bob);
        server.messaging().addMessage(team, bob, "Welcome");
        waitUntil(() -> node(tab, "Team") != null);
        click(node(tab, "Team"));
        // The first tap opens the channel, whose input field then appears; the second tap, on the
        // title, opens its details.
        waitUntil(() -> editable(tab) != null && node(tab, "Team") != null);
        click(node(tab, "Team"));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_menu_add_participants)) != null);
        // As for leaving: frames follow the looper's clock (the picker's animation, unpaused, keeps the looper busy).
        ShadowChoreographer.setPaused(true);
        click(node(tab, tab.getContext().getString(R.string.vzm_menu_add_participants)));
        waitUntil(() -> node(tab, "Cy Dee") != null);
        click(node(tab, "Cy Dee"));
        click(node(tab, tab.getContext().getString(R.string.vzm_btn_done)));
        // Ann and Bob plus Cy make the three members the service must report.
        waitUntil(() -> server.messaging().chats().stream().anyMatch(g -> g.get("id").getAsString().equals(team)
                && g.getAsJsonArray("members").size() == 3));
        // Cy's id is the account id the server returned when adding him.
        waitUntil(() -> get(ChatRepository.class).loadChats(0, 20, new ChatFilter()).stream()
                .anyMatch(c -> "Team".equals(c.getName()) && c.getMembers().stream().anyMatch(m -> m.getId() == cy)));
    }
}
