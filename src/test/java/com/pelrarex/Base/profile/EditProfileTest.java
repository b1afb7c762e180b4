/*
 * Each test starts a local server holding one account, starts the app against it, logs in and
 * opens the Me tab. openAccount opens the account fragment and waits for the user refresh, because
 * that answer reloads the fields and would overwrite earlier edits. The first test edits name and
 * company and checks how the server stores the split name. The second clears the name, moves focus
 * away, and expects a refusal toast with nothing sent. The third runs the picture chooser, a
 * gallery result and the cropper, passing each result back to the screen, then waits for the
 * uploaded bytes.
 */
package com.pelrarex.Base.profile;

import static com.pelrarex.Base.TestApp.logIn;
import static com.pelrarex.Base.TestApp.startApp;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.calendar.sync.UserSession;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.AccountFragment;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.logged.PictureChooserDialog;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.LocalServer;
import server.ServerState;

/**
 * Editing the profile from the logged-in home's Me tab (account icon → AccountFragment): a new name and
 * company are saved to the account on the server; an empty name is refused with the code's message. The
 * picture (Me tab picture → PictureChooserDialog → gallery → cropper) is uploaded to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private LocalServer server;
    /**
     * Server-side id of the test account, used to read back what the app saved.
     */
    private long userId;
    /**
     * Set only by openAccount; it stays null in the picture test, which never opens the account.
     */
    private AccountFragment account;
    private LoggedInActivity screen;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        userId = server.addAccount("ann@example.com", "secret123", "Ann Lee");
        startApp(server, server.url());
        // logIn relies on the app having been started against the server's URL first.
        screen = logIn();
        // The Me tab.
        tap(screen.findViewById(R.id.show_me));
        // Idling lets the Me tab's fragment settle before tests touch the account icon or
        // screen.meFragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Me tab's account icon opens the account details. */
    private void openAccount() throws Exception {
        tap(screen.findViewById(R.id.account_icon));
        // The fragment's view must exist too, because the text boxes read below live inside it.
        waitFor(() -> screen.accountFragment != null && screen.accountFragment.getView() != null);
        account = screen.accountFragment;
        assertNotNull(account);
        // Opening the account refreshes the logged-in user; its answer reloads the fields, so edits wait for it.
        waitFor(((UserSession) account.profileSource).userInfoSubject::hasValue);
        // The full name shown is built from the account's stored name parts.
        assertEquals("Ann Lee", account.mFullNameTextBox.getText());
        assertEquals("ann@example.com", account.mEmailTextBox.getText());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newNameAndCompanyAreSavedToTheAccount() throws Exception {
        openAccount();
        View save = account.getView().findViewById(R.id.save_option);
        account.mFullNameTextBox.mTextBox.setText("Ann Marie Lee-Smith");
        account.mCompanyTextBox.mTextBox.setText("Acme Corp");
        // The text changes mark the form as edited; idling lets the save option become visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, save.getVisibility());
        tap(save);
        ServerState.Account stored = server.account(userId);
        // Saving runs asynchronously, so the test waits for both the server change and the success
        // toast. The stored account is fetched once, so this wait only passes if the server
        // updates that same object in place.
        waitFor(() -> "Acme Corp".equals(stored.company)
                && account.getString(R.string.update_successful).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // "Ann Marie Lee-Smith" is stored as first "Ann", middle "Marie" and last "Lee-Smith"; the
        // hyphen stays inside the last name.
        assertEquals("Ann", stored.firstName);
        assertEquals("Marie", stored.middleName);
        assertEquals("Lee-Smith", stored.lastName);
        assertEquals("Acme Corp", stored.company);
        assertEquals(account.getString(R.string.update_successful), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyNameIsRefusedAndRestored() throws Exception {
        openAccount();
        account.mFullNameTextBox.mTextBox.requestFocus();
        account.mFullNameTextBox.mTextBox.setText("");
        // Moving focus off the emptied name box is what triggers its check; without it no toast is
        // expected.
        account.mCompanyTextBox.mTextBox.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(account.getString(R.string.invalid_name), ShadowToast.getTextOfLatestToast());
        assertEquals("Ann Lee", account.mFullNameTextBox.getText());
        // The server's first name is unchanged, so the empty name was never sent.
        assertEquals("Ann", server.account(userId).firstName);
    }

    @Test
    public void pictureFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // The Me tab's picture opens the chooser; "choose from existing" asks the gallery for an image.
        tap(screen.meFragment.mProfilePic);
        shadowOf(Looper.getMainLooper()).idle();
        PictureChooserDialog chooser = (PictureChooserDialog) screen.meFragment.getChildFragmentManager()
                .findFragmentByTag(PictureChooserDialog.TAG);
        assertNotNull(chooser);
        // Clears earlier launches, so the next started-for-result intent is the gallery pick.
        shadowOf(screen).clearNextStartedActivities();
        tap(chooser.getView().findViewById(R.id.choose_from_existing));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The gallery hands back a picture of the device.
        File picked = new File(screen.getCacheDir(), "picked.png");
        // A real 400×300 PNG is written into the cache, so the returned file URI points to a
        // picture that can be decoded.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();

        // The cropper opens on it; the user crops.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The crop launch's request code is compared as a literal.
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Built with the crop intent, so the cropper opens the picked file.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        // The last child of the cropper's content layout is tapped as its crop action; the cropper
        // must then be finishing.
        tap(layout.getChildAt(layout.getChildCount() - 1));
        assertTrue(cropper.isFinishing());
        // Hands the cropper's result to the screen, as the system would when the cropper finishes.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The cropped picture is uploaded to the account.
        waitFor(() -> server.account(userId).picture != null);
        byte[] stored = server.account(userId).picture;
        assertNotNull(stored);
        assertTrue(stored.length > 0);
    }
}
