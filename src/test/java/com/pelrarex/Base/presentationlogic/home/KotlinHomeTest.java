package com.pelrarex.Base.presentationlogic.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.guest.GuestFragment;
import com.pelrarex.Base.presentationlogic.notification.OnGoingNotificationsManager;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.rensatia.RalnoRenClient;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.jvm.JvmClassMappingKt;

/**
 * Job 1 of the Kotlin screens: the ongoing-meeting notification's tap (the intent that
 * OnGoingNotificationsManager builds) opens the Kotlin host, which goes splash → home; a guest lands
 * on the guest home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinHomeTest {

    @Test
    public void notificationTapOpensSplashThenGuestHome() {
        // A returning user: camera, microphone and Bluetooth allowed, the first-run tour seen.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.BLUETOOTH_CONNECT);
        get(DataStore.class).setFTUXCompleted(true);
        RalnoRenClient client = get(RalnoRenClient.class);
        PendingIntent tap = new OnGoingNotificationsManager(client, app).prepareIntent();
        Intent intent = shadowOf(tap).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertNotNull(screen);
        assertEquals(GuestFragment.class, screen.getClass());
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Class<T> type) {
        return (T) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }
}
