package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvatix.messaging.common.util.FileUtils;
import com.pelvatix.messaging.common.util.StorageWrapper;
import com.pelvatix.messaging.core.common.ChatFilter;
import com.pelvatix.messaging.sdk.repo.ChatRepository;
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KotlinSendFileTest extends KotlinChatScreens {

    /**
     * In the open chat, Ann sends a file picked through the chat's FileProvider (the attachment the screen
     * sends, driven through its view model): it is uploaded to the chat service's storage and the message that
     * reaches the service carries its download URL, which gives Bob the file.
     */
    @Test
    public void sendFile() throws Exception {
        View tab = openChatWithBob();
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "agenda.txt");
        Files.write(file.toPath(), "1. Budget".getBytes(StandardCharsets.UTF_8));
        long chatId = get(ChatRepository.class).loadChats(0, 20, new ChatFilter()).get(0).getId();
        get(ChatMessagesViewModel.class).sendMessage(chatId, "",
                List.of(FileUtils.INSTANCE.getFileInfo(context, StorageWrapper.INSTANCE.getUriForFile(context, file))));
        waitUntil(() -> server.messaging().messages(chatWithBob).size() == 2);
        JsonObject sent = server.messaging().messages(chatWithBob).get(1);
        JsonObject media = JsonParser.parseString(sent.getAsJsonArray("payload").get(0).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        assertArrayEquals("1. Budget".getBytes(StandardCharsets.UTF_8), server.messaging().media(media.get("url").getAsString()));
    }
}
