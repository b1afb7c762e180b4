package com.pelrarex.Base.presentationlogic.ftux;

import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.grantAV;
import static com.pelrarex.Base.TestApp.startHost;
import static com.pelrarex.Base.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.cluster.BjnClusterOptionFragment;
import com.pelrarex.Base.presentationlogic.guest.GuestFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.home.SplashScreenFragment;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.rensatia.RalnoRenContext;
import com.rensatia.constants.ClusterType;
import com.rensatia.constants.UrlType;
import com.rensatia.utils.EnvironmentUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A first-run user opens the Kotlin host, the splash shows the
 * three-page tour, its Next button walks it to the guest home, and the cluster picker there stores
 * the government cluster, which the SDK's URL lookup then uses.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinFirstRunTest {

    @Test
    public void tourLeadsToGuestWhereTheGovernmentClusterIsPicked() {
        grantAV();
        DataStore dataStore = get(DataStore.class);
        // The account's stored flag that offers the government cluster on the guest screen.
        dataStore.setShouldEnableGsam(true);

        HomeActivity home = startHost();
        idle();
        Fragment splash = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(SplashScreenFragment.class, splash.getClass());
        Fragment tour = splash.getChildFragmentManager().findFragmentByTag("ftuxFragmentTag");
        assertNotNull("first run shows the tour", tour);
        assertFalse(dataStore.isFTUXCompleted());

        // Next, Next, Done.
        for (int page = 0; page < 3; page++) {
            tap(tour.requireView().findViewById(R.id.btnFtuxNext));
            idle();
        }
        assertTrue(dataStore.isFTUXCompleted());
        Fragment guest = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(GuestFragment.class, guest.getClass());

        tap(guest.requireView().findViewById(R.id.btnGsamDropdown));
        idle();
        BjnClusterOptionFragment picker = (BjnClusterOptionFragment)
                guest.getChildFragmentManager().findFragmentByTag("clusterOptions");
        RecyclerView options = picker.requireDialog().findViewById(R.id.clusterOptionsList);
        // The sheet's window is not laid out under Robolectric: it is laid out at the screen's size, so its rows exist.
        View sheet = picker.requireDialog().getWindow().getDecorView();
        DisplayMetrics screen = sheet.getResources().getDisplayMetrics();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, screen.widthPixels, screen.heightPixels);
        // Second row: the government cluster.
        tap(options.findViewHolderForAdapterPosition(1).itemView);
        idle();

        assertEquals(ClusterType.GSAM, dataStore.getCluster().getClusterType());
        assertEquals(View.VISIBLE, guest.requireView().findViewById(R.id.tvSecureGovEmp).getVisibility());
        assertEquals("https://bos.mw.govsvc.example",
                new EnvironmentUtils(get(RalnoRenContext.class)).getUrl(UrlType.BreakoutUrl.INSTANCE));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
