package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.waitUntil;

import android.view.View;

import com.pelrarex.Base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KotlinDeleteMessageTest extends KotlinChatScreens {

    /**
     * In the open chat, Ann long-presses her message, picks Delete in its menu and confirms the delete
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
        String delete = tab.getContext().getString(R.string.vzm_msg_context_menu_delete);
        waitUntil(() -> popupNode(delete) != null);
        click(popupNode(delete));
        // The menu closes and the delete dialog opens; its button and title hold the menu's word too.
        waitUntil(() -> popupNode(tab.getContext().getString(R.string.vzm_msg_context_menu_forward)) == null
                && popupNode(tab.getContext().getString(R.string.vzm_delete_confirmation_popup_title_for_me)) != null);
        click(popupNode(whole(tab.getContext().getString(R.string.vzm_delete_confirmation_popup_proceed_btn))));
        waitUntil(() -> "Hello Ann".equals(lastMessage()) && server.messaging().messages(chatWithBob).size() == 1);
    }
}
