package com.pelrarex.Base.presentationlogic.ucaas.profile;

import static com.pelrarex.Base.TestApp.composeLabel;
import static com.pelrarex.Base.TestApp.composeNodes;
import static com.pelrarex.Base.TestApp.composeTap;
import static com.pelrarex.Base.TestApp.composeTexts;
import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.idle;
import static com.pelrarex.Base.TestApp.startUcaasHome;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting.AppLevelNotificationSettingsViewModel;
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting.SoundOption;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * On the logged-in Kotlin home, the top bar's profile picture opens the profile
 * page with the user's name and email and its Notifications row; the notification settings' view
 * model turns scheduled-meeting notifications off in the app's settings. The name row's
 * details page, its Edit, the edit page's new name saved with Done: the server has it and the
 * profile page shows it. The edit page lies inside the window, its Done tapped where it
 * is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinProfileTest {

    private LocalServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void profilePageOpensFromTopBarEditsTheNameAndMeetingNotificationsTurnOff() throws Exception {
        server = new LocalServer().start();
        long id = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        HomeActivity home = startUcaasHome(server, id);
        View root = home.getWindow().getDecorView();
        waitUntil(() -> shows(root, home.getString(R.string.meetings)));

        // The profile picture is the top bar's first clickable node; a picture shows no text.
        composeTap(root, "");
        waitUntil(() -> find(home.getSupportFragmentManager(), ProfileSettingsFragment.class) != null
                && shows(root, "Ann Lee"));
        assertTrue(shows(root, "ann@example.com"));
        assertTrue(composeTexts(root).contains(home.getString(R.string.notifications)));

        DataStore dataStore = get(DataStore.class);
        assertTrue(dataStore.getUpcomingMeetingNotificationSettings());
        get(AppLevelNotificationSettingsViewModel.class).onUpdateAppLevelNotificationSettingsToggle(false, SoundOption.MEETING.INSTANCE);
        assertFalse(dataStore.getUpcomingMeetingNotificationSettings());

        // The picture's second profile-click event lands first; the name row opens the details.
        idle();
        composeTap(root, "Ann Lee");
        waitUntil(() -> shows(root, home.getString(R.string.timezone)));
        composeTap(root, home.getString(R.string.edit));
        waitUntil(() -> field(root, "Ann") != null);
        type(field(root, "Ann"), "Anna");
        type(field(root, "Lee"), "Smith");
        idle();
        // Done is tapped where it is drawn, as a finger taps it: it must lie inside the window.
        fingerTap(root, home.getString(R.string.done));
        waitUntil(() -> "Anna".equals(server.account(id).firstName));
        assertEquals("Smith", server.account(id).lastName);
        // Saved, the edit page returns to the details, whose back returns to the profile page.
        waitUntil(() -> field(root, "Anna") == null && shows(root, home.getString(R.string.timezone)));
        composeTap(root, home.getString(R.string.back));
        waitUntil(() -> shows(root, "Anna Smith"));
    }

    /**
     * Taps the clickable Compose node whose text is label at its place in the window: the node's
     * bounds lie inside the window, whose decor view gets the finger's down and up at their centre.
     */
    private static void fingerTap(View root, String label) {
        Rect bounds = null;
        for (SemanticsNode node : composeNodes(root)) {
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) && label.equals(composeLabel(node))) {
                bounds = node.getBoundsInWindow();
            }
        }
        assertNotNull("no clickable " + label, bounds);
        assertTrue(label + " at " + bounds + " is not inside the " + root.getWidth() + "x" + root.getHeight() + " window",
                bounds.getWidth() > 0 && bounds.getHeight() > 0 && bounds.getLeft() >= 0 && bounds.getTop() >= 0
                        && bounds.getRight() <= root.getWidth() && bounds.getBottom() <= root.getHeight());
        float x = (bounds.getLeft() + bounds.getRight()) / 2;
        float y = (bounds.getTop() + bounds.getBottom()) / 2;
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /** The text field holding text. */
    private static SemanticsNode field(View root, String text) {
        for (SemanticsNode node : composeNodes(root)) {
            SemanticsConfiguration config = node.getConfig();
            if (config.contains(SemanticsActions.INSTANCE.getSetText())
                    && text.equals(config.get(SemanticsProperties.INSTANCE.getEditableText()).getText())) {
                return node;
            }
        }
        return null;
    }

    /** Types into a text field as an input method does (replaces its text). */
    private static void type(SemanticsNode field, String text) {
        field.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                .invoke(new AnnotatedString(text, Collections.emptyList(), Collections.emptyList()));
    }

    private static boolean shows(View root, String text) {
        return composeTexts(root).stream().anyMatch(t -> t.contains(text));
    }
}
