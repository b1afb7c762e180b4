package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.pelrarex.Base.R;
import com.ralnoren.ucaas.common.presentationlogic.contacthome.list.ContactListViewModel;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

@RunWith(RobolectricTestRunner.class)
public class KotlinForwardMessageTest extends KotlinChatScreens {

    /**
     * In the open chat, Ann long-presses Bob's message, picks Forward in its menu, finds Carol in the
     * forward screen's To field and sends: the chat service holds a new chat of Ann and Carol with the message,
     * and the app opens it.
     */
    @Test
    public void forwardMessageToCarol() {
        long carol = server.addAccount("carol@example.com", "secret789", "Carol Day");
        server.messaging().provision(carol);
        // Ann's company directory, as the Contacts tab's pull to refresh syncs it.
        ContactListViewModel contacts = get(ContactListViewModel.class);
        contacts.refresh();
        waitUntil(() -> contacts.getContacts().getValue().stream().anyMatch(c -> "carol@example.com".equals(c.getEmail())));
        View tab = openChatWithBob();
        // The message menu, in the popup's window (frames follow the looper's clock, as the forward's progress animates).
        longPress(tab, 0);
        waitUntil(() -> popupNode(tab.getContext().getString(R.string.vzm_msg_context_menu_forward)) != null);
        click(popupNode(tab.getContext().getString(R.string.vzm_msg_context_menu_forward)));
        // The forward screen, the chat gone; its send button is off until a recipient is picked.
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_to_field)) != null && sendButton(tab) == null);
        int send = nodes(tab).stream().filter(KotlinChatScreens::disabled).findFirst().get().getId();
        // As Android's window manager does once the menu's popup is gone: the activity's window has the focus again.
        ((ShadowViewRootImpl) Shadow.extract(tab.getRootView().getViewRootImpl())).callWindowFocusChanged(true);
        click(editable(tab));
        setText(editable(tab), "Carol");
        waitUntil(() -> node(tab, "Carol Day") != null);
        click(node(tab, "Carol Day"));
        waitUntil(() -> nodes(tab).stream().anyMatch(n -> n.getId() == send && !disabled(n)));
        click(nodes(tab).stream().filter(n -> n.getId() == send).findFirst().get());
        waitUntil(() -> server.messaging().chats().size() == 2
                && server.messaging().messages(server.messaging().chats().get(1).get("id").getAsString()).size() == 1);
        JsonObject chat = server.messaging().chats().get(1);
        assertEquals("[\"sub-" + ann + "\",\"sub-" + carol + "\"]", chat.get("members").toString());
        JsonObject sent = server.messaging().messages(chat.get("id").getAsString()).get(0);
        assertEquals("sub-" + ann, sent.get("senderId").getAsString());
        assertEquals("Hello Ann", new String(Base64.getDecoder().decode(sent.get("text").getAsString())));
        // The new chat opens.
        waitUntil(() -> node(tab, "Carol Day") != null && sendButton(tab) != null);
    }
}
