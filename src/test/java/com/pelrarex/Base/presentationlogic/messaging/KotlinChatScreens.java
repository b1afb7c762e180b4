package com.pelrarex.Base.presentationlogic.messaging;

import static com.pelrarex.Base.TestApp.defaultSounds;
import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.goOnline;
import static com.pelrarex.Base.TestApp.noRestrictions;
import static com.pelrarex.Base.TestApp.returningUser;
import static com.pelrarex.Base.TestApp.setCluster;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.hostIntent;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import androidx.startup.InitializationProvider;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.calendar.CalendarFragment;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.login.LoginFragment;
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment;
import com.pelvatix.messaging.common.network.NetworkMonitorImpl;
import com.pelvatix.messaging.core.common.ChatFilter;
import com.pelvatix.messaging.core.datastore.ServerConfig;
import com.pelvatix.messaging.sdk.api.SdkState;
import com.pelvatix.messaging.sdk.api.VerizonMessagingSdk;
import com.pelvatix.messaging.sdk.repo.ChatRepository;
import com.pelvatix.messaging.sdk.repo.model.Chat;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus;
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager;
import com.ralnoren.ucaas.messaging.presentationlogic.home.MessagingHomeFragment;
import com.rensatia.RalnoRenClient;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import server.LocalServer;

/**
 * Set-up of the chat jobs from the Kotlin home's Messages tab: Ann (provisioned for messaging) has a
 * chat with Bob on the chat back end and signs in; the app starts the messaging SDK, which enrolls the
 * device and restores her chats. The Compose screens are read and driven through their semantics
 * tree (what accessibility services use), as the pom has no Compose test rule.
 */
public abstract class KotlinChatScreens {

    protected LocalServer server;
    private ActivityController<HomeActivity> host;
    protected HomeActivity home;
    protected long ann;
    protected long bob;
    protected String chatWithBob;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
        ann = server.addAccount("ann@example.com", "secret123", "Ann Lee");
        bob = server.addAccount("bob@example.com", "secret456", "Bob Ray");
        server.messaging().provision(ann);
        server.messaging().provision(bob);
        chatWithBob = server.messaging().addChat(null, bob, ann);
        server.messaging().addMessage(chatWithBob, bob, "Hello Ann");
        sdkServers(server);
        // As Android names the app's main process (Robolectric leaves the name out, and WorkManager runs no work
        // outside the main process).
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        // As Android does at the process start: the manifest's start-up provider (WorkManager, process lifecycle).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pelrarex.Base.androidx-startup");
        returningUser();
        defaultSounds();
        noRestrictions();
        setCluster(server);
        goOnline();
        host = Robolectric.buildActivity(HomeActivity.class, hostIntent()).setup();
        home = host.get();
        // Robolectric draws no frames: the window's Compose views are laid out at each traversal, as its frame would.
        View window = home.getWindow().getDecorView();
        window.getViewTreeObserver().addOnPreDrawListener(() -> measured(window));
        signIn();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        get(RalnoRenClient.class).deInitialize();
        server.stop();
    }

    /** From the Messages tab: the chat restored from the server, its last message, and the chat opened. */
    protected View openChatWithBob() {
        return openChat(chatList());
    }

    /** The Messages tab once it lists the chat restored from the server. */
    protected View chatList() {
        View tab = openMessagesTab().requireView();
        waitUntil(() -> node(tab, "Bob Ray") != null && "Hello Ann".equals(lastMessage()));
        return tab;
    }

    protected static View openChat(View tab) {
        click(node(tab, "Bob Ray"));
        waitUntil(() -> editable(tab) != null && sendButton(tab) != null);
        return tab;
    }

    /**
     * As Android does for a callback registered while a network is up (Robolectric does not): each
     * registered network callback hears that the active network is available.
     */
    protected static void networkAvailable() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        waitUntil(() -> shadowOf(cm).getNetworkCallbacks().stream()
                .anyMatch(c -> c.getClass().getName().startsWith(NetworkMonitorImpl.class.getName())));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
    }

    // ---- the Compose screen through its semantics tree (what accessibility services read)

    protected static List<SemanticsNode> nodes(View view) {
        List<SemanticsNode> out = new ArrayList<>();
        if (view instanceof ViewRootForTest) {
            out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), true, true));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(nodes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * The text views inside the Compose screen (AndroidView interop, which the semantics tree does
     * not reach): the chat list's snippet and the text bubbles are drawn by such views.
     */
    protected static List<String> viewTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(viewTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The open chat's newest row on screen: the text of its lowest shown text bubble (null while none shows). */
    protected static String newestRow(View tab) {
        measured(tab);
        List<TextView> bubbles = new ArrayList<>();
        textViews(tab, bubbles);
        return bubbles.stream().max(Comparator.comparingInt(v -> {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            return at[1];
        })).map(v -> v.getText().toString()).orElse(null);
    }

    private static void textViews(View view, List<TextView> out) {
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Bob's earlier messages, more than the open chat's screen holds, reach Ann's store one after another. */
    protected void moreMessagesFromBob() {
        for (int i = 1; i <= 15; i++) {
            String text = "Earlier " + i;
            server.messaging().addMessage(chatWithBob, bob, text);
            waitUntil(() -> text.equals(lastMessage()));
        }
    }

    protected static String text(SemanticsNode n) {
        List<AnnotatedString> t = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        StringBuilder b = new StringBuilder();
        if (t != null) {
            t.forEach(a -> b.append(a.getText()).append('|'));
        }
        return b.toString();
    }

    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        nodes(view).forEach(n -> out.add(text(n)));
        return out;
    }

    /** The node showing this text (merged with its clickable row). */
    protected static SemanticsNode node(View view, String shown) {
        for (SemanticsNode n : nodes(view)) {
            if (text(n).contains(shown)) {
                return n;
            }
        }
        return null;
    }

    /** What node() looks for to find a node whose text is exactly this (text() ends each of a node's texts with '|'). */
    protected static String whole(String shown) {
        return shown + "|";
    }

    /** The node that shows just this text and takes a tap (a button, or a text made clickable). */
    protected static SemanticsNode button(View view, String shown) {
        for (SemanticsNode n : nodes(view)) {
            if (text(n).equals(shown + "|") && n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                return n;
            }
        }
        return null;
    }

    protected static SemanticsNode sendButton(View view) {
        return described(view, view.getContext().getString(R.string.send));
    }

    /** The node with this content description. */
    protected static SemanticsNode described(View view, String description) {
        for (SemanticsNode n : nodes(view)) {
            List<String> d = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            if (d != null && d.contains(description)) {
                return n;
            }
        }
        return null;
    }

    protected static SemanticsNode editable(View view) {
        for (SemanticsNode n : nodes(view)) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                return n;
            }
        }
        return null;
    }

    protected static String editableText(SemanticsNode field) {
        AnnotatedString t = field.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
        return t == null ? "" : t.getText();
    }

    /** The chat list's last message of the only chat, as the chat list reads it from the store. */
    protected static String lastMessage() {
        List<Chat> chats = get(ChatRepository.class).loadChats(0, 20, new ChatFilter());
        return chats.size() == 1 && chats.get(0).getLastMsg() != null ? chats.get(0).getLastMsg().getText() : null;
    }

    /**
     * Lays the Compose screen out as a drawn frame would (a lazy row composes its items when measured),
     * and marks its views drawn as the frame does (View.PFLAG_DRAWN), so that a view's next change asks
     * for the next frame (an undrawn view's invalidation goes no further).
     */
    protected static boolean measured(View view) {
        ReflectionHelpers.setField(View.class, view, "mPrivateFlags", (int) ReflectionHelpers.getField(view, "mPrivateFlags") | 0x20);
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                measured(((ViewGroup) view).getChildAt(i));
            }
        }
        return true;
    }

    protected static boolean disabled(SemanticsNode n) {
        return n.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled());
    }

    /** Types into a text field as an input method does (replaces its text). */
    protected static void setText(SemanticsNode field, String text) {
        field.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction()
                .invoke(new AnnotatedString(text, Collections.emptyList(), Collections.emptyList()));
    }

    /** Long-presses the chat's n-th message bubble (frames then follow the looper's clock, as its menu's popup animates). */
    protected static void longPress(View tab, int bubble) {
        ShadowChoreographer.setPaused(true);
        nodes(tab).stream().filter(n -> n.getConfig().contains(SemanticsActions.INSTANCE.getOnLongClick())).skip(bubble)
                .findFirst().get().getConfig().get(SemanticsActions.INSTANCE.getOnLongClick()).getAction().invoke();
    }

    /** The node showing this text in a popup's or dialog's window (the app's windows after the activity's). */
    protected static SemanticsNode popupNode(String shown) {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                KotlinChatScreens.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> windows = ReflectionHelpers.getField(global, "mViews");
        return windows.stream().skip(1).map(w -> node(w, shown)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    protected static void click(SemanticsNode n) {
        n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    /**
     * The chat service's addresses as its configuration service hands them to the SDK (stored in the
     * SDK's server-config DataStore file): the local chat back end and its MQTT broker.
     */
    private static void sdkServers(LocalServer server) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "datastore/sdk-server-config.pb");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            ServerConfig.newBuilder().setApiBaseUrl(server.messaging().url())
                    .setMqttBaseUrl(server.messaging().mqttUrl()).setIsServerConfigurationLoaded(true)
                    .build().writeTo(out);
        }
    }

    /** KotlinLoginTest's sign-in: the Login button, user name, then password; lands on the logged-in home. */
    private void signIn() {
        // Ann has been through the permission onboarding: the app shows it after the sign-in to a user provisioned
        // for messaging whose provisioning has loaded before the sign-in's navigation runs, as on a busy machine.
        get(DataStore.class).setPermissionFTUXCompleted(true);
        tap(home.findViewById(R.id.btnLogin));
        waitUntil(() -> screen() instanceof LoginFragment);
        LoginFragment login = (LoginFragment) screen();
        ((EditText) login.requireView().findViewById(R.id.etUsername)).setText("ann@example.com");
        tap(login.requireView().findViewById(R.id.btnNext));
        long until = System.currentTimeMillis() + 1_500;
        waitUntil(() -> System.currentTimeMillis() > until);
        waitUntil(() -> login.requireView().findViewById(R.id.passwordGroup).getVisibility() == View.VISIBLE);
        ((EditText) login.requireView().findViewById(R.id.etPassword)).setText("secret123");
        tap(login.requireView().findViewById(R.id.btnNext));
        // Signed in and provisioned for messaging, the app starts the messaging SDK, which listens for the network.
        networkAvailable();
        // The user's modules load; the add-calendar step (when shown) is skipped with Back.
        waitUntil(() -> get(UserProvisioningManager.class).isMessagingProvisioned().getValue() == ProvisioningStatus.Provisioned.INSTANCE);
        waitUntil(() -> screen() instanceof CalendarFragment || screen() instanceof UcaasHomePageFragment);
        if (screen() instanceof CalendarFragment) {
            home.getOnBackPressedDispatcher().onBackPressed();
        }
        waitUntil(() -> screen() instanceof UcaasHomePageFragment);
    }

    protected MessagingHomeFragment openMessagesTab() {
        UcaasHomePageFragment page = (UcaasHomePageFragment) screen();
        BottomNavigationView bar = page.requireView().findViewById(R.id.bottomNavigation);
        waitUntil(() -> bar.getMenu().findItem(3) != null);
        bar.setSelectedItemId(3);
        waitUntil(() -> find(page.getChildFragmentManager(), MessagingHomeFragment.class) != null);
        return find(page.getChildFragmentManager(), MessagingHomeFragment.class);
    }

    private Fragment screen() {
        return home.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
