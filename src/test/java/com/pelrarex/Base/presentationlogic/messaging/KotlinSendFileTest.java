/*
 * Sends three kinds of attachment into the open chat and checks what the local server stored for
 * each. First it sends a file written to the cache directory through the chat view model. Next it
 * sends a contact card that a content provider registered for the contacts authority serves. Last
 * it saves a draft with its text and then with a file added. Each send is checked the same way:
 * the test reads the stored message, parses the JSON string in its first payload entry's "data",
 * and compares the bytes at its "url". The message indexes read (1, then 2) assume the chat held
 * one message before the first send.
 */
package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.OpenableColumns;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvatix.messaging.common.model.FileInfo;
import com.pelvatix.messaging.common.util.FileUtils;
import com.pelvatix.messaging.common.util.StorageWrapper;
import com.pelvatix.messaging.core.common.ChatFilter;
import com.pelvatix.messaging.core.common.MessageType;
import com.pelvatix.messaging.sdk.repo.model.ChatMessage;
import com.pelvatix.messaging.sdk.repo.ChatRepository;
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class KotlinSendFileTest extends KotlinChatScreens {

    /**
     * In the open chat, Ann sends a file picked through the chat's FileProvider (the attachment the screen
     * sends, driven through its view model): it is uploaded to the chat service's storage and the message that
     * reaches the service carries its download URL, which gives Bob the file.
     */
    @Test
    public void sendFile() throws Exception {
        // Only the opening of the chat goes through the screen. Every send after it goes through
        // ChatMessagesViewModel directly.
        View tab = openChatWithBob();
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "agenda.txt");
        // These nine UTF-8 bytes are what the server's stored media must equal at the end of the
        // first send.
        Files.write(file.toPath(), "1. Budget".getBytes(StandardCharsets.UTF_8));
        // The chat is taken as the first one on the first page (offset 0, up to 20). The draft
        // checks below read the same index 0.
        long chatId = get(ChatRepository.class).loadChats(0, 20, new ChatFilter()).get(0).getId();
        get(ChatMessagesViewModel.class).sendMessage(chatId, "",
                List.of(FileUtils.INSTANCE.getFileInfo(context, StorageWrapper.INSTANCE.getUriForFile(context, file))));
        waitUntil(() -> server.messaging().messages(chatWithBob).size() == 2);
        JsonObject sent = server.messaging().messages(chatWithBob).get(1);
        // The payload's "data" is itself a JSON string, so it is parsed a second time to reach
        // "url".
        JsonObject media = JsonParser.parseString(sent.getAsJsonArray("payload").get(0).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        assertArrayEquals("1. Budget".getBytes(StandardCharsets.UTF_8), server.messaging().media(media.get("url").getAsString()));

        // A contact's card shared from the contact book: its vCard URI's cursor has only the name and size columns
        // (a provider standing in for Android's); it is sent with the same bytes (issue 66).
        byte[] vcard = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Carol Day\r\nTEL:+15550100\r\nEND:VCARD\r\n".getBytes(StandardCharsets.UTF_8);
        // The card URI sits under the contacts vCard content URI, whose authority is
        // ContactsContract.AUTHORITY. That is why the provider below is registered under that
        // authority.
        Uri card = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, "0r1-Carol");
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            // Every query, whatever its arguments, returns the same one row with only the display
            // name and the size. The size is vcard.length, so the size the cursor reports matches
            // the byte count the stream gives.
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cards = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
                cards.addRow(new Object[] {"Carol Day", vcard.length});
                return cards;
            }
            // Every URI reports the vCard MIME type. This is the type the resolver gives for the
            // card URI.
            public String getType(Uri uri) { return "text/x-vcard"; }
            // These methods do nothing, but ContentProvider is abstract and requires them.
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // The card's bytes come from the shadow resolver's stream supplier. Each call builds a new
        // ByteArrayInputStream, so every read of the URI starts at byte 0.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(card, () -> new ByteArrayInputStream(vcard));
        get(ChatMessagesViewModel.class).sendMessage(chatId, "", List.of(FileUtils.INSTANCE.getFileInfo(context, card)));
        // The second send is the chat's third message, so the test waits for the count to reach 3.
        waitUntil(() -> server.messaging().messages(chatWithBob).size() == 3);
        JsonObject cardSent = JsonParser.parseString(server.messaging().messages(chatWithBob).get(2)
                .getAsJsonArray("payload").get(0).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        // The uploaded card must equal the registered bytes exactly, CRLF line endings included.
        assertArrayEquals(vcard, server.messaging().media(cardSent.get("url").getAsString()));

        // A draft with a file: the chat's draft, saved first with its text alone, keeps the file added to it later,
        // as a media message (issue 66).
        FileInfo info = FileUtils.INSTANCE.getFileInfo(context, StorageWrapper.INSTANCE.getUriForFile(context, file));
        ChatRepository chats = get(ChatRepository.class);
        ChatMessagesViewModel model = get(ChatMessagesViewModel.class);
        // The compose text is set first, so the text-only save below stores "Agenda" as the draft.
        model.getComposeText().setValue("Agenda");
        // Passing null as the attachment list saves the draft with its text alone.
        model.saveDraftMessage(chatId, null);
        // This wait must finish before the second save, so the file is added to an existing draft.
        waitUntil(() -> chats.loadChats(0, 20, new ChatFilter()).get(0).getDraftChatMsg() != null);
        model.saveDraftMessage(chatId, List.of(info));
        // The type turning into MediaMessage shows the draft was replaced by one carrying the
        // file. Waiting only for a non-null draft would pass on the text-only one.
        waitUntil(() -> chats.loadChats(0, 20, new ChatFilter()).get(0).getDraftChatMsg().getType() == MessageType.MediaMessage);
        // The draft message is loaded again by its id to read its text and attachments.
        ChatMessage draft = chats.getMessages(chats.loadChats(0, 20, new ChatFilter()).get(0).getDraftChatMsg().getId());
        assertEquals("Agenda", draft.getText());
        assertEquals(1, draft.getAttachment().size());
        // The attachment title is the file's own name, taken from the FileInfo built from its URI.
        assertEquals("agenda.txt", draft.getAttachment().get(0).getTitle());
    }
}
