package com.pelrarex.Base.presentationlogic.home;

import static com.pelrarex.Base.TestApp.hostIntent;
import static com.pelrarex.Base.TestApp.returningUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.guest.GuestFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ongoing-meeting notification's tap (the intent that
 * OnGoingNotificationsManager builds) opens the Kotlin host, which goes splash → home; a guest lands
 * on the guest home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinHomeTest {

    @Test
    public void notificationTapOpensSplashThenGuestHome() {
        // A returning user: camera, microphone and Bluetooth allowed, the first-run tour seen.
        returningUser();
        Intent intent = hostIntent();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertNotNull(screen);
        assertEquals(GuestFragment.class, screen.getClass());
    }
}
