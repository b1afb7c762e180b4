package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.compose.ui.semantics.SemanticsProperties;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrarex.Base.R;
import com.pelvatix.messaging.ui.gif.GiphyPickerActivity;

import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KotlinSendGifTest extends KotlinChatScreens {

    /**
     * In the open chat, Ann searches the GIF picker for "cat" and picks the GIF it finds: the chat sends it,
     * and the message that reaches the chat service carries the same GIF.
     */
    @Test
    public void sendGif() {
        byte[] gif = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
        server.messaging().gifs().add("Happy cat", gif);
        View tab = openChatWithBob();
        // Frames follow the looper's clock (the download's progress animation is endless).
        ShadowChoreographer.setPaused(true);
        click(described(tab, tab.getContext().getString(R.string.vzm_gif_selector_desc)));
        waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picked = shadowOf(home).getNextStartedActivityForResult();
        GiphyPickerActivity picker = Robolectric.buildActivity(GiphyPickerActivity.class, picked.intent).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText("cat");
        ListView found = (ListView) content.getChildAt(1);
        waitUntil(() -> found.getCount() == 1 && found.getChildCount() == 1);
        tap(found.getChildAt(0));
        waitUntil(picker::isFinishing);
        shadowOf(home).receiveResult(picked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The composer shows the downloaded GIF once it has read it (its loading spinner gone); laid out as a drawn
        // frame would (the attachment row composes its items when measured).
        waitUntil(() -> measured(tab) && !disabled(sendButton(tab)) && described(tab, "") != null
                && nodes(tab).stream().noneMatch(n -> n.getConfig().contains(SemanticsProperties.INSTANCE.getProgressBarRangeInfo())));
        click(sendButton(tab));
        waitUntil(() -> server.messaging().messages(chatWithBob).size() == 2);
        JsonObject sent = server.messaging().messages(chatWithBob).get(1);
        JsonObject media = JsonParser.parseString(sent.getAsJsonArray("payload").get(0).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        assertArrayEquals(gif, server.messaging().media(media.get("url").getAsString()));
    }
}
