package com.pelrarex.Base.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.pelrarex.Base.RalnorenApplication;

import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The in-app update screen: with no update in the store it hands control straight back to its screen;
 * with an immediate update it opens the store's update flow, holds further prompts back and queues
 * the trigger worker that allows them again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoreAnswer.class)
public class AppUpdateTest {

    /** The screen that hosts the update fragment and waits for control (LoggedInActivity's role). */
    public static class Host extends FragmentActivity implements AppUpdateFragment.ReturnControlListener {
        int returned;

        @Override
        public void returnControl() {
            returned++;
        }
    }

    @After
    public void tearDown() {
        StoreAnswer.reset();
    }

    @Test
    public void noUpdateReturnsControl() {
        Host host = show(AppUpdateType.IMMEDIATE);
        assertEquals(1, host.returned);
        assertFalse(StoreAnswer.store.isImmediateFlowVisible());
    }

    @Test
    public void immediateUpdateOpensStoreFlowAndSchedulesTrigger() throws Exception {
        RalnorenApplication app = (RalnorenApplication) RuntimeEnvironment.getApplication();
        // Android names the app's default process after the package (Robolectric leaves it unset); WorkManager
        // runs work only there.
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelrarex.Base.androidx-startup");
        FakeAppUpdateManager store = (FakeAppUpdateManager) StoreAnswer.create(app);
        store.setUpdateAvailable(RalnorenApplication.versionCode + 1, AppUpdateType.IMMEDIATE);
        app.branding.UserPreferences prefs = ((DaggerMeetingComponent) ((AppComponentHolder) app.moduleFactory)
                .rootComponent).configStore.get();
        assertTrue(prefs.isHostMode());

        Host host = show(AppUpdateType.IMMEDIATE);
        assertTrue(store.isImmediateFlowVisible());
        assertEquals(0, host.returned);
        List<WorkInfo> trigger = WorkManager.getInstance(app).getWorkInfosByTag("UpdateTriggerWorkerTAG").get();
        assertEquals(1, trigger.size());

        // The store reports the user's answer to the flow.
        AppUpdateFragment screen = (AppUpdateFragment) host.getSupportFragmentManager().findFragmentByTag("update");
        screen.onActivityResult(1001, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.returned);
        assertEquals(View.GONE, screen.app_update_container.getVisibility());

        // The trigger worker (interval 0 days) allows the next prompt again.
        WorkInfo.State state = null;
        for (int i = 0; i < 6000 && state != WorkInfo.State.SUCCEEDED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            state = WorkManager.getInstance(app).getWorkInfosByTag("UpdateTriggerWorkerTAG").get().get(0).getState();
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
        assertTrue(prefs.isHostMode());
    }

    /** As LoggedInActivity adds it: the fragment with the configured update type and interval (days). */
    private static Host show(int updateType) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AppUpdateFragment fragment = new AppUpdateFragment();
        Bundle args = new Bundle();
        args.putInt("UpdateType", updateType);
        args.putInt("UpdateInterval", 0);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "update").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }
}
