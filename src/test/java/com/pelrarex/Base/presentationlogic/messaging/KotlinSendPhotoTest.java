/*
 * Attaches a photo to the open chat in two ways and checks that the chat service stores the same
 * image bytes each time. The first way registers a content provider for the "media" authority that
 * returns one image row. It then walks the attach sheet into PhotoAlbumActivity, built from the
 * intent the home started for a result, and hands that activity's result back to the home. The
 * second way takes the camera route. The test writes the image to the intent's EXTRA_OUTPUT
 * itself, recreates the home, and dispatches the camera result to the new instance's
 * ActivityResultRegistry by the original request code. The two sends share one chat, so the
 * server's count goes from 2 to 3.
 */
package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment;
import com.ralnoren.ucaas.messaging.presentationlogic.home.MessagingHomeFragment;
import com.pelvatix.messaging.ui.PhotoAlbumActivity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The class inherits the chat-screen helpers and the local `server` from KotlinChatScreens.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinSendPhotoTest extends KotlinChatScreens {

    /**
     * Both sends use these image bytes: the media provider serves them, and both stored media
     * messages must equal them.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * In the open chat, Ann attaches a photo from the device's media store (a provider standing in for
     * Android's): the attach button's sheet → Photo album → the photo album screen, where she ticks the photo and
     * adds it; the composer shows it and she sends it: the chat service's stored media message carries the photo.
     */
    @Test
    public void sendPhoto() throws Exception {
        // The query ignores its arguments and returns one row. Its id 7 matches the URI whose
        // stream is registered below, and its size is the PNG byte count.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor photos = new MatrixCursor(new String[] {"_id", "_display_name", "_size", "media_type", "duration"});
                photos.addRow(new Object[] {7, "beach.png", PNG.length, 1, 0});
                return photos;
            }
            // Every URI under this authority reports image/png.
            public String getType(Uri uri) { return "image/png"; }
            // These methods do nothing, but the abstract ContentProvider requires them.
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // This supplies the bytes read from the row's URI. Each call returns a new stream, so
        // repeated reads start from the beginning.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                Uri.parse("content://media/external/images/media/7"), () -> new ByteArrayInputStream(PNG));
        // Granting both media read permissions makes the app's permission checks pass, so no
        // request is shown before the album opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        View tab = openChatWithBob();
        // The attach button is found by its content description, so the sheet's options come from
        // the screen itself.
        click(described(tab, tab.getContext().getString(R.string.vzm_attach_picture)));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_photo_album)) != null);
        click(node(tab, tab.getContext().getString(R.string.vzm_photo_album)));
        // Robolectric records activities started for a result but does not launch them. The test
        // takes the pending intent and builds PhotoAlbumActivity from it.
        waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picked = shadowOf(home).getNextStartedActivityForResult();
        // setup() takes the album through create, start and resume, so its grid loads.
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, picked.intent).setup().get();
        View grid = album.getWindow().getDecorView();
        // The image cell appears only after the album has queried the provider.
        waitUntil(() -> described(grid, grid.getContext().getString(R.string.vzm_image)) != null);
        click(described(grid, grid.getContext().getString(R.string.vzm_image)));
        // Clicking the cell switches its description to the selected one. The add button is
        // pressed only after that, so the result carries the ticked photo.
        waitUntil(() -> described(grid, grid.getContext().getString(R.string.item_clicked)) != null);
        click(node(grid, grid.getContext().getString(R.string.vzm_add_photo_from_gallery)));
        // The album's result code and intent go back to the home as its own result, as if the
        // album had finished.
        shadowOf(home).receiveResult(picked.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        // Sending waits until the composer is laid out, the send button is enabled, and a node
        // with an empty description exists.
        waitUntil(() -> measured(tab) && !disabled(sendButton(tab)) && described(tab, "") != null);
        click(sendButton(tab));
        waitUntil(() -> server.messaging().messages(chatWithBob).size() == 2);
        JsonObject sent = server.messaging().messages(chatWithBob).get(1);
        JsonObject media = JsonParser.parseString(sent.getAsJsonArray("payload").get(0).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        // The stored media must equal the provider's bytes, which proves the upload read the
        // content URI.
        assertArrayEquals(PNG, server.messaging().media(media.get("url").getAsString()));

        // Attach → Take photo; while the camera app is open the home is recreated (a rotation): the photo it took
        // still comes back to the composer, and she sends it (issue 66).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The second route goes through the same attach sheet, this time to the take-photo option
        // after CAMERA is granted.
        click(described(tab, tab.getContext().getString(R.string.vzm_attach_picture)));
        waitUntil(() -> node(tab, tab.getContext().getString(R.string.vzm_take_photo)) != null);
        click(node(tab, tab.getContext().getString(R.string.vzm_take_photo)));
        waitUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        // The camera is asked for through ACTION_IMAGE_CAPTURE. Its result therefore lives at
        // EXTRA_OUTPUT, not in the result intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes the photo where it was asked to.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test does the camera's part and writes the image bytes to the output URI the app
        // chose.
        try (OutputStream out = home.getContentResolver().openOutputStream(output)) {
            out.write(PNG);
        }
        // recreate() destroys this home and creates a new one. Idling the main looper runs that
        // lifecycle to the resumed state.
        home.recreate();
        ShadowLooper.idleMainLooper();
        // The old `home` reference now points at the destroyed instance, so the new one is found
        // among the RESUMED activities.
        HomeActivity again = (HomeActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a instanceof HomeActivity).findFirst().get();
        // The result is sent to the new instance's registry under the request code of the launch
        // made before recreation. The data is null because the photo is already at the output URI.
        again.getActivityResultRegistry().dispatchResult(camera.requestCode, Activity.RESULT_OK, null);
        // After recreation the chat screen is reached again through the home page fragment's child
        // manager.
        UcaasHomePageFragment page = (UcaasHomePageFragment) again.getSupportFragmentManager().findFragmentById(R.id.main_container);
        waitUntil(() -> find(page.getChildFragmentManager(), MessagingHomeFragment.class) != null
                && find(page.getChildFragmentManager(), MessagingHomeFragment.class).getView() != null);
        View restored = find(page.getChildFragmentManager(), MessagingHomeFragment.class).requireView();
        // The send button is checked for null first, since the recreated composer may not have
        // composed it yet.
        waitUntil(() -> measured(restored) && sendButton(restored) != null && !disabled(sendButton(restored)) && described(restored, "") != null);
        click(sendButton(restored));
        waitUntil(() -> server.messaging().messages(chatWithBob).size() == 3);
        JsonObject taken = JsonParser.parseString(server.messaging().messages(chatWithBob).get(2)
                .getAsJsonArray("payload").get(0).getAsJsonObject().get("data").getAsString()).getAsJsonObject();
        // The third stored message must carry the bytes written to the camera's output URI.
        assertArrayEquals(PNG, server.messaging().media(taken.get("url").getAsString()));
    }
}
