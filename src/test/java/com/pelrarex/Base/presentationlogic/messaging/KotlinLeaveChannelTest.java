package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.waitUntil;

import android.app.Dialog;
import android.view.View;

import com.pelrarex.Base.R;
import com.pelvatix.messaging.core.common.ChatFilter;
import com.pelvatix.messaging.sdk.repo.ChatRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KotlinLeaveChannelTest extends KotlinChatScreens {

    /** Ann leaves a channel from its details: the chat service drops her from it and her chat list from it. */
    @Test
    public void leaveChannel() {
        View tab = chatList();
        // Bob's message in a new channel brings it to Ann's list.
        String team = server.messaging().addChannel("Team", bob, ann);
        server.messaging().addMessage(team, bob, "Welcome");
        waitUntil(() -> node(tab, "Team") != null);
        click(node(tab, "Team"));
        waitUntil(() -> editable(tab) != null && node(tab, "Team") != null);
        click(node(tab, "Team"));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_menu_leave_channel)) != null);
        // Frames follow the looper's clock (waitUntil's 50 ms steps): unpaused, each frame of the leave's endless
        // progress animation moves the clock on and asks for the next, so the looper never runs empty.
        ShadowChoreographer.setPaused(true);
        click(node(tab, tab.getContext().getString(R.string.vzm_menu_leave_channel)));
        // The details screen asks, then the screen that leaves asks again.
        for (int i = 0; i < 2; i++) {
            Dialog asked = ShadowDialog.getLatestDialog();
            waitUntil(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog() != null);
            click(node(ShadowDialog.getLatestDialog().getWindow().getDecorView(), whole(tab.getContext().getString(R.string.vzm_alert_confirm_btn_leave_channel))));
        }
        waitUntil(() -> server.messaging().chats().stream().filter(g -> g.get("id").getAsString().equals(team))
                .allMatch(g -> g.getAsJsonArray("members").size() == 1));
        waitUntil(() -> get(ChatRepository.class).loadChats(0, 20, new ChatFilter()).size() == 1 && node(tab, "Team") == null);
    }
}
