package com.pelrarex.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.startup.InitializationProvider;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrarex.Base.calendar.CalendarFTXActivity;
import com.pelrarex.Base.entry.IdentityCollectionActivity;
import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.home.JoinActivity;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.presentationlogic.guest.GuestFragment;
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinByIdFragment;
import com.pelrarex.Base.presentationlogic.notification.OnGoingNotificationsManager;
import com.pelrarex.Base.view.ValidationTextBox;
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager;
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.ralnoren.core.businesslogic.login.LoginProviderKt;
import com.ralnoren.core.businesslogic.login.LoginResult;
import com.ralnoren.core.businesslogic.login.UserManager;
import com.ralnoren.core.businesslogic.login.model.AccountDetails;
import com.ralnoren.core.businesslogic.login.model.PasswordLoginParams;
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus;
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager;
import com.rensatia.RalnoRenClient;
import com.rensatia.constants.Cluster;
import com.rensatia.constants.ClusterType;
import com.rensatia.constants.EnvironmentType;

import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.injection.storage.AppPreferences;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import server.LocalServer;

/**
 * Set-up and steps the tests share: the device and the developer settings' custom cluster pointed at
 * the local server, LoginTest's way to the logged-in home, the launcher's way to the join screen.
 */
public final class TestApp {

    /** The meeting screens that {@link #joinMeeting} opened in this test; {@link #leaveMeetings} ends them. */
    private static final List<ActivityController<MeetMeActivity>> meetings = new ArrayList<>();

    private TestApp() {
    }

    /**
     * The device before the app starts: storage allowed, no managed configuration (an empty bundle of
     * app restrictions), the manifest's start-up provider run (it initialises WorkManager); then the cluster.
     */
    public static AppComponentHolder startApp(LocalServer server, String eventsUrl) {
        RalnorenApplication app = (RalnorenApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        noRestrictions();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelrarex.Base.androidx-startup");
        return useCluster(server, eventsUrl);
    }

    /** A device without managed configuration hands an empty bundle of app restrictions. */
    public static void noRestrictions() {
        shadowOf((RestrictionsManager) RuntimeEnvironment.getApplication().getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(new Bundle());
    }

    /**
     * As the developer settings' cluster chooser does: the custom cluster (6) pointed at the server, the
     * events server at eventsUrl (https where the app forces it); the app rebuilds its clients for them.
     */
    public static AppComponentHolder useCluster(LocalServer server, String eventsUrl) {
        AppComponentHolder holder = (AppComponentHolder) ((RalnorenApplication) RuntimeEnvironment.getApplication()).moduleFactory;
        holder.restApi.setWindowState(6);
        if (holder.restApi.storeCredentials(server.url(), eventsUrl, server.url())) {
            holder.createSubComponents();
            holder.eventSubject.onNext(holder);
        }
        return holder;
    }

    /** The same custom cluster stored in the preferences before the app first reads them. */
    public static AppPreferences storeCluster(LocalServer server) {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication(), new ObjectMapper());
        prefs.storeCredentials(server.url(), server.url(), server.url());
        prefs.setWindowState(6);
        return prefs;
    }

    /** The user has turned on "remember audio/video preferences": a join skips the preview screen. */
    public static void rememberAV(UserPreferences prefs) {
        UserSettings settings = prefs.getUserSettings();
        settings.setRememberAVPreferences(true);
        prefs.setUserSettings(settings);
    }

    /** The phone's front camera as the device reports it, with the given YUV output sizes. */
    public static void addFrontCamera(Size... sizes) {
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics device = shadowOf(front);
        device.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        device.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        device.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        device.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        device.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[] {new Range<>(15, 30)});
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : sizes) {
            map.addOutputSize(ImageFormat.YUV_420_888, size);
        }
        device.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);
    }

    /** Ann's e-mail and password typed into the login screen, signed in; waits until the screen closes. */
    public static void signIn(LoginActivity login) throws InterruptedException {
        login.mLoginIdEditText.mTextBox.setText("ann@example.com");
        login.mLoginIdEditText.mTextBox.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        waitFor(() -> login.mPasswordEditText.isFocusable());
        login.mPasswordEditText.mTextBox.setText("secret123");
        tap(login.mLoginButton);
        waitFor(login::isFinishing);
    }

    /** LoginTest's way from the guest home's Login button through the login screen; the home has its result. */
    public static HomeActivity signInFromHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.login));
        idle();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = screen.get();
        signIn(login);
        // As Android does with a finishing screen.
        screen.pause().stop().destroy();
        shadowOf(home).receiveResult(login.getIntent(), shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        return home;
    }

    /** {@link #signInFromHome()}, then past the calendar set-up the home opens next, to the logged-in home. */
    public static LoggedInActivity logIn() throws Exception {
        HomeActivity home = signInFromHome();
        ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CalendarFTXActivity.class.getName(), next.intent.getComponent().getClassName());
        CalendarFTXActivity calendar = Robolectric.buildActivity(CalendarFTXActivity.class, next.intent).setup().get();
        calendar.onBackPressed();
        idle();
        shadowOf(home).receiveResult(next.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        Intent logged = shadowOf(home).getNextStartedActivity();
        assertEquals(LoggedInActivity.class.getName(), logged.getComponent().getClassName());
        return Robolectric.buildActivity(LoggedInActivity.class, logged).setup().get();
    }

    /** From the launcher to the guest home, then its Join button: the join screen. */
    public static Activity openJoinScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity screen = start(launch);
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null && screen.isFinishing(); ) {
            screen = start(next);
        }
        assertEquals(HomeActivity.class, screen.getClass());
        tap(screen.findViewById(R.id.join_meeting));
        Activity join = start(shadowOf(screen).getNextStartedActivity());
        assertEquals(JoinActivity.class, join.getClass());
        return join;
    }

    /**
     * The join screen with the meeting's id and passcode and the app audio/video button; the name prompt
     * gets "Gus Guest"; returns the meeting screen once the media engine has connected the call.
     */
    public static MeetMeActivity joinMeeting(String meetingId, String passcode) throws Exception {
        Activity join = openJoinScreen();
        ((ValidationTextBox) join.findViewById(R.id.meeting_id_field)).setInputText(meetingId);
        ((ValidationTextBox) join.findViewById(R.id.passcode_field)).setInputText(passcode);
        tap(join.findViewById(R.id.app_join_layout));
        for (int i = 0; i < 1200; i++) {
            Thread.sleep(100);
            idle();
            Intent next = shadowOf(join).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            String target = next.getComponent().getClassName();
            if (target.equals(IdentityCollectionActivity.class.getName())) {
                Activity prompt = start(next);
                ((ValidationTextBox) prompt.findViewById(R.id.join_name_field)).setInputText("Gus Guest");
                tap(prompt.findViewById(R.id.join_button));
                shadowOf(join).receiveResult(next, shadowOf(prompt).getResultCode(), shadowOf(prompt).getResultIntent());
            } else {
                assertEquals(MeetMeActivity.class.getName(), target);
                ActivityController<MeetMeActivity> screen = Robolectric.buildActivity(MeetMeActivity.class, next).setup();
                meetings.add(screen);
                idle();
                MeetMeActivity meeting = screen.get();
                for (int j = 0; j < 1200 && meeting.meetingModule.meetingStatus != MeetingStatus.CONNECTED; j++) {
                    Thread.sleep(100);
                    idle();
                }
                assertEquals(MeetingStatus.CONNECTED, meeting.meetingModule.meetingStatus);
                return meeting;
            }
        }
        throw new AssertionError("the join did not open the meeting screen");
    }

    /** A meeting as the app's schedule screen posts it, stored on the server for the user. */
    public static JsonObject schedule(LocalServer server, long userId, String title, long start) {
        JsonObject meeting = new JsonObject();
        meeting.addProperty("title", title);
        meeting.addProperty("start", start);
        meeting.addProperty("end", start + 1_800_000L);
        meeting.addProperty("endPointType", "WEB_APP");
        meeting.add("attendees", new JsonArray());
        return server.schedule(userId, meeting);
    }

    /** The Kotlin screens' binding of this type in the app's Koin container. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /** Camera, microphone, Bluetooth and these further permissions allowed. */
    public static void grantAV(String... more) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(more);
    }

    /** A returning user of the Kotlin host: {@link #grantAV}, the first-run tour seen. */
    public static DataStore returningUser(String... more) {
        grantAV(more);
        DataStore dataStore = get(DataStore.class);
        dataStore.setFTUXCompleted(true);
        return dataStore;
    }

    /** As the Kotlin cluster picker stores a custom cluster: the SDK client's server is the local one. */
    public static void setCluster(LocalServer server) {
        get(DataStore.class).setCluster(new Cluster(EnvironmentType.PROD, ClusterType.COMMERCIAL, server.url() + "/"));
    }

    /** The system reports a validated Wi-Fi network to the client's listeners. */
    public static void goOnline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Network network = cm.getActiveNetwork();
        shadowOf(cm).setNetworkCapabilities(network, caps);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, caps);
        }
    }

    /** The intent the ongoing-meeting notification's tap holds (OnGoingNotificationsManager.prepareIntent()). */
    public static Intent hostIntent() {
        return shadowOf(new OnGoingNotificationsManager(get(RalnoRenClient.class), RuntimeEnvironment.getApplication())
                .prepareIntent()).getSavedIntent();
    }

    /** The Kotlin host started as that tap starts it. */
    public static com.pelrarex.Base.presentationlogic.home.HomeActivity startHost() {
        return Robolectric.buildActivity(com.pelrarex.Base.presentationlogic.home.HomeActivity.class, hostIntent())
                .setup().get();
    }

    /**
     * Ann, whose account has messaging (and so contacts), signed in through the app's UserManager as
     * the login screen does; once the app's module loader has her provisioning, the Kotlin host opens
     * on her logged-in home.
     */
    public static com.pelrarex.Base.presentationlogic.home.HomeActivity startUcaasHome(LocalServer server) {
        return startUcaasHome(server, server.addAccount("ann@example.com", "secret1", "Ann Lee"));
    }

    /** As {@link #startUcaasHome(LocalServer)} for Ann's account (ann@example.com, secret1) seeded as id. */
    public static com.pelrarex.Base.presentationlogic.home.HomeActivity startUcaasHome(LocalServer server, long id) {
        server.account(id).features.put("ucaas_mobile_android_messaging_v2", true);
        server.account(id).provisioned.put("messaging", "messaging-" + id);
        grantAV(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS);
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelrarex.Base.androidx-startup");
        defaultSounds();
        DataStore dataStore = get(DataStore.class);
        dataStore.setFTUXCompleted(true);
        dataStore.setPermissionFTUXCompleted(true);
        setCluster(server);
        goOnline();
        get(UcaasModuleManager.class);
        UserManager users = get(UserManager.class);
        AccountDetails account = users.preLogin(LoginProviderKt.RALNOREN_LOGIN, "ann@example.com").blockingGet();
        assertEquals(LoginResult.LoginSuccess.INSTANCE, users.login(LoginProviderKt.RALNOREN_LOGIN,
                new PasswordLoginParams("ann@example.com", "secret1", account)).blockingGet());
        waitUntil(() -> get(UserProvisioningManager.class).isContactsProvisioned().getValue() == ProvisioningStatus.Provisioned.INSTANCE);
        com.pelrarex.Base.presentationlogic.home.HomeActivity home = startHost();
        waitUntil(() -> find(home.getSupportFragmentManager(), UcaasHomePageFragment.class) != null);
        return home;
    }

    /** The phone's default ringtone and notification sound. */
    public static void defaultSounds() {
        Application app = RuntimeEnvironment.getApplication();
        for (int type : new int[] {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION}) {
            Uri sound = Uri.parse("content://media/internal/audio/media/" + type);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(2_000, 0));
            RingtoneManager.setActualDefaultRingtoneUri(app, type, sound);
        }
    }

    /** A returning user's Kotlin host (the notification tap's start) on the server's cluster, online: the guest home. */
    public static com.pelrarex.Base.presentationlogic.home.HomeActivity guestHome(LocalServer server) {
        returningUser(Manifest.permission.POST_NOTIFICATIONS);
        setCluster(server);
        goOnline();
        com.pelrarex.Base.presentationlogic.home.HomeActivity home = startHost();
        idle();
        assertEquals(GuestFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        return home;
    }

    /** The guest home's "join" → join by id: the meeting id, the passcode (unless null) and the name typed, Join tapped. */
    public static void joinById(FragmentActivity home, String meetingId, String passcode, String name) {
        tap(home.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView()
                .findViewById(R.id.btnJoinWithId));
        idle();
        Fragment join = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals(JoinByIdFragment.class, join.getClass());
        View screen = join.requireView();
        ((EditText) screen.findViewById(R.id.etMeetingId)).setText(meetingId);
        if (passcode != null) ((EditText) screen.findViewById(R.id.etPassCode)).setText(passcode);
        ((EditText) screen.findViewById(R.id.etJoiningName)).setText(name);
        View joinButton = screen.findViewById(R.id.dropDownButton).findViewById(R.id.btnJoin);
        assertTrue(joinButton.isEnabled());
        tap(joinButton);
    }

    /** The view of the first fragment of this type under the activity, once it has one. */
    public static View viewOf(FragmentActivity activity, Class<? extends Fragment> type) {
        waitUntil(() -> find(activity.getSupportFragmentManager(), type) != null
                && find(activity.getSupportFragmentManager(), type).getView() != null);
        return find(activity.getSupportFragmentManager(), type).requireView();
    }

    /**
     * Someone joins the meeting from another device through the server (passcode "" for none) and that
     * device's media engine sets up its call at the join's pairing uri; the server's answer to the join.
     */
    public static JsonObject joinElsewhere(LocalServer server, String meetingId, String passcode, String name) throws IOException {
        HttpURLConnection other = (HttpURLConnection) new URL(server.url() + "/v1/services/aggregator/meeting").openConnection();
        other.setRequestMethod("POST");
        other.setDoOutput(true);
        other.setRequestProperty("Content-Type", "application/json");
        other.getOutputStream().write(("{\"meetingNumericId\":\"" + meetingId + "\",\"meetingPasscode\":\"" + passcode
                + "\",\"endpointName\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, other.getResponseCode());
        JsonObject joined = JsonParser.parseString(new String(other.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpURLConnection call = (HttpURLConnection) new URL(joined.getAsJsonObject("pairingInfo").get("uri").getAsString()).openConnection();
        call.setRequestMethod("POST");
        assertEquals(204, call.getResponseCode());
        return joined;
    }

    /** The text of the named file in a zip (a log upload). */
    public static String zipEntry(byte[] zip, String name) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().equals(name)) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        throw new AssertionError(name + " not in the upload");
    }

    /** The first fragment of this type in the fragment tree. */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Destroys the meeting screens of this test, as Android does when a screen goes, before the server
     * stops: the screen clears its meeting socket, whose reconnects would otherwise run on into the next
     * test, where a new OkHttpClient built while Robolectric swaps its security providers throws on a
     * timer thread and the app's crash handler ends the test JVM.
     */
    public static void leaveMeetings() {
        for (ActivityController<MeetMeActivity> screen : meetings) {
            screen.pause().stop().destroy();
        }
        meetings.clear();
        idle();
    }

    public static Activity start(Intent next) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        idle();
        return a;
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Whether the user sees view: after a layout pass of its window (where a layout's groups apply
     * their visibility), it and all its parents are visible.
     */
    public static boolean shown(View view) {
        layOut(view);
        return view.isShown();
    }

    /** The texts under view that the user sees: those of the text views {@link #shown} after a layout pass. */
    public static List<String> shownTexts(View view) {
        layOut(view);
        List<String> out = new ArrayList<>();
        collectShown(view, out);
        return out;
    }

    private static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    /**
     * A finger's tap on view: fails unless it is shown, has a size and its centre lies inside its window
     * (a scroller that holds it scrolls it in first, as the user would), then sends a down and an up at
     * its centre through the window, which hands them to whatever is drawn there.
     */
    public static void tap(View view) {
        View root = view.getRootView();
        layOut(root);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        layOut(root);
        String name = view.getClass().getSimpleName() + (view.getId() > 0xffffff ? " " + view.getResources().getResourceEntryName(view.getId()) : "");
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        Rect visible = new Rect();
        assertTrue(name + " lies outside its window: centre at " + x + "," + y + " of " + root.getWidth() + "x" + root.getHeight(),
                view.getGlobalVisibleRect(visible) && visible.contains(x, y) && x < Math.min(root.getWidth(), screen.widthPixels)
                        && y < Math.min(root.getHeight(), screen.heightPixels));
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    private static void collectShown(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the rows of the government cluster's "learn more" sheet that screen shows. */
    public static List<String> learnMoreRows(Fragment screen) {
        androidx.recyclerview.widget.RecyclerView rows = ((androidx.fragment.app.DialogFragment) screen.getChildFragmentManager()
                .findFragmentByTag("learnMoreGov")).requireDialog().findViewById(R.id.recyclerRalnorenGov);
        // The sheet's window is not laid out under Robolectric: lay out the list so its rows exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1000, 1000);
        return texts(rows);
    }

    /** The merged semantics nodes of every Compose view under root, in tree order. */
    public static List<SemanticsNode> composeNodes(View root) {
        List<SemanticsNode> out = new ArrayList<>();
        if (root instanceof ViewRootForTest) {
            // Laid out as a drawn frame would lay it out (Robolectric draws no frames).
            ((ViewRootForTest) root).measureAndLayoutForTest();
            addNodes(((ViewRootForTest) root).getSemanticsOwner().getRootSemanticsNode(), out);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(composeNodes(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static void addNodes(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) {
            addNodes(child, out);
        }
    }

    /** A Compose node's text and content description. */
    public static String composeLabel(SemanticsNode node) {
        StringBuilder label = new StringBuilder();
        SemanticsConfiguration config = node.getConfig();
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) label.append(text.getText());
        }
        if (config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            for (String text : config.get(SemanticsProperties.INSTANCE.getContentDescription())) label.append(text);
        }
        return label.toString();
    }

    /** The texts the Compose views under root show. */
    public static List<String> composeTexts(View root) {
        List<String> out = new ArrayList<>();
        for (SemanticsNode node : composeNodes(root)) out.add(composeLabel(node));
        return out;
    }

    /** Taps the first clickable Compose node under root whose text holds label, as a finger would. */
    public static void composeTap(View root, String label) {
        composeTap(root, label, 0);
    }

    /** Taps the clickable Compose node under root whose text holds label, the one after skip others. */
    public static void composeTap(View root, String label, int skip) {
        for (SemanticsNode node : composeNodes(root)) {
            SemanticsConfiguration config = node.getConfig();
            if (config.contains(SemanticsActions.INSTANCE.getOnClick()) && composeLabel(node).contains(label) && skip-- == 0) {
                config.get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
                return;
            }
        }
        throw new AssertionError("no clickable \"" + label + "\" in " + composeTexts(root));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Until done, or 120 s (time for a busy machine's server threads); the main looper runs what they post back, its clock still. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 120_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /**
     * Until done, or fails once both 120 s and 600 steps have passed: the server answers on its own threads
     * (a busy machine's may take that long); the main looper runs what they post back, its clock moved on
     * 50 ms a step, near real time, for 600 steps (30 s of it, however slow the steps) and then still.
     */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 120_000;
        for (int step = 0; !done.getAsBoolean(); step++) {
            if (step >= 600 && System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step < 600 ? 50 : 0));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * As waitFor, until done or both 120 s and 500 steps have passed, moving the main looper's clock on 20 ms a step
     * for the first 500 steps (10 s of it, for posted delays), then still.
     */
    public static void waitForClock(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        for (int i = 0; !done.getAsBoolean() && (i < 500 || System.currentTimeMillis() < end); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 500 ? 20 : 0));
            Thread.sleep(20);
        }
        idle();
    }

    /** A live event whose chat, Q&A and polls are on (the event's flags and its attendees' features). */
    public static JsonObject interactiveEvent(LocalServer server, String id) {
        JsonObject event = server.addEvent(id, "Town Hall", "Attendee");
        JsonArray list = new JsonArray();
        for (String name : new String[] {"pt_polling", "pt_qna_weblink"}) {
            JsonObject feature = new JsonObject();
            feature.addProperty("name", name);
            feature.addProperty("available", true);
            list.add(feature);
        }
        JsonObject features = new JsonObject();
        features.addProperty("id", 0);
        features.add("features", list);
        event.add("features", features);
        event.addProperty("chatEnabled", true);
        event.addProperty("qnaEnabled", true);
        return event;
    }

    /**
     * What a page in a web view sends (Robolectric runs no page scripts): the method to the URL, with
     * the bearer token when given and the JSON body when given; returns the answer's status and body.
     */
    public static String browse(String method, String url, String token, String json) throws java.io.IOException {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url).method(method,
                json == null ? null : okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json")));
        if (token != null) request.header("Authorization", "Bearer " + token);
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            return answer.code() + " " + answer.body().string();
        }
    }

    /** The Kotlin guest screen's join by id (passcode and name), as a returning user on the server's cluster; waits for the meeting's top bar. */
    public static com.pelrarex.Base.presentationlogic.home.HomeActivity joinKotlinMeeting(LocalServer server, String meetingId,
            String passcode, String name) {
        com.pelrarex.Base.presentationlogic.home.HomeActivity home = guestHome(server);
        joinById(home, meetingId, passcode, name);
        viewOf(home, com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment.class);
        return home;
    }

    /** A JSON request to the server (token may be null); the answer's JSON, or null when it has none. */
    public static JsonObject call(String url, String method, String token, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        assertEquals(url, 2, c.getResponseCode() / 100);
        String answer = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        return answer.isEmpty() ? null : com.google.gson.JsonParser.parseString(answer).getAsJsonObject();
    }

    /** What the system's screen-capture consent returns when the user agrees: a media projection token. */
    public static Intent projectionGrant() throws Exception {
        Class<?> projection = Class.forName("android.media.projection.IMediaProjection");
        Object token = java.lang.reflect.Proxy.newProxyInstance(projection.getClassLoader(), new Class<?>[] {projection}, (p, m, a) -> {
            Class<?> r = m.getReturnType();
            return r.isPrimitive() && r != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(r, 1), 0) : null;
        });
        android.os.Binder binder = new android.os.Binder() {
            @Override
            public android.os.IInterface queryLocalInterface(String descriptor) {
                return (android.os.IInterface) token;
            }
        };
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }
}
