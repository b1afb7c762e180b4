package com.pelrarex.Base.presentationlogic.ucaas.profile;

import static com.pelrarex.Base.TestApp.composeTap;
import static com.pelrarex.Base.TestApp.composeTexts;
import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.startUcaasHome;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting.AppLevelNotificationSettingsViewModel;
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting.SoundOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * Issue 17, job 5: on the logged-in Kotlin home, the top bar's profile picture opens the profile
 * page with the user's name and email and its Notifications row; the notification settings' view
 * model turns scheduled-meeting notifications off in the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinProfileTest {

    private LocalServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void profilePageOpensFromTopBarAndMeetingNotificationsTurnOff() throws Exception {
        server = new LocalServer().start();
        HomeActivity home = startUcaasHome(server);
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
    }

    private static boolean shows(View root, String text) {
        return composeTexts(root).stream().anyMatch(t -> t.contains(text));
    }
}
