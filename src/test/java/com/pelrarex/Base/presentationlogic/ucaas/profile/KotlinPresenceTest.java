package com.pelrarex.Base.presentationlogic.ucaas.profile;

import static com.pelrarex.Base.TestApp.composeTap;
import static com.pelrarex.Base.TestApp.composeTexts;
import static com.pelrarex.Base.TestApp.startUcaasHome;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.rensatia.presence.AvailabilityStatus;
import com.rensatia.presence.PresenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import kotlin.jvm.JvmClassMappingKt;
import server.LocalServer;

/**
 * A user with presence signs in on the Kotlin home; presence connects over
 * PubNub with the token the presence service grants, the profile page shows the status the user's other
 * device left, and a contact's status changes reach the app as the contact publishes them; an expired
 * presence token is replaced and presence resumes; the status picked on the profile's presence status
 * page is published on the user's channel.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinPresenceTest {

    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ownAndContactStatusOverPubNub() throws Exception {
        server = new LocalServer().start();
        long ann = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        long bob = server.addAccount("bob@example.com", "secret2", "Bob Roe");
        server.account(ann).features.put("ucaas_mobile_android_presence", true);
        server.pubNub.publish(PresenceManager.Companion.availabilityChannel("1", ann), status("Away"), "ann-laptop", true);
        HomeActivity home = startUcaasHome(server, ann);
        waitUntil(() -> presence() != null && presence().getAvailabilityStatus().getValue() == AvailabilityStatus.Away.INSTANCE);

        View root = home.getWindow().getDecorView();
        composeTap(root, "");
        waitUntil(() -> composeTexts(root).contains("Away"));

        presence().subscribeToContactPresenceChanges(Collections.singletonList(bob));
        server.pubNub.publish(PresenceManager.Companion.availabilityChannel("1", bob), status("DoNotDisturb"), "bob-phone", true);
        waitUntil(() -> presence().getContactPresence(bob).getAvailabilityStatus() == AvailabilityStatus.DoNotDisturb.INSTANCE);

        // The presence token expires: PubNub refuses it, the app exchanges it for a new one and resumes.
        server.pubNub.revoke(presence().getPresenceToken().getValue().getPresenceToken().getPnToken());
        server.pubNub.publish(PresenceManager.Companion.availabilityChannel("1", bob), status("Available"), "bob-phone", true);
        waitUntil(() -> presence().getPresenceToken().getValue().getRegenerated()
                && presence().getContactPresence(bob).getAvailabilityStatus() == AvailabilityStatus.Available.INSTANCE);

        // Set your status opens the status page; Busy picked there and Done tapped is published on Ann's social channel and shown on the profile.
        composeTap(root, "Set your status");
        waitUntil(() -> composeTexts(root).stream().anyMatch(t -> t.contains("Busy")));
        composeTap(root, "Busy");
        composeTap(root, "DONE");
        waitUntil(() -> server.pubNub.lastMessage(PresenceManager.Companion.socialChannel("1", ann)) != null);
        assertEquals("Busy", server.pubNub.lastMessage(PresenceManager.Companion.socialChannel("1", ann))
                .getAsJsonObject().get("statusText").getAsString());
        waitUntil(() -> composeTexts(root).stream().anyMatch(t -> t.endsWith("   Busy")));

        // The status row opens the presence status page; the status picked there is published on Ann's channel.
        composeTap(root, "Away");
        waitUntil(() -> composeTexts(root).contains("Offline"));
        composeTap(root, "Do not disturb");
        waitUntil(() -> presence().getAvailabilityStatus().getValue() == AvailabilityStatus.DoNotDisturb.INSTANCE);
        assertEquals("DoNotDisturb", server.pubNub.lastMessage(PresenceManager.Companion.availabilityChannel("1", ann))
                .getAsJsonObject().get("type").getAsString());
    }

    private static PresenceManager presence() {
        return (PresenceManager) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .getOrNull(JvmClassMappingKt.getKotlinClass(PresenceManager.class), null, null);
    }

    private static JsonObject status(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        return o;
    }
}
