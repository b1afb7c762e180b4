/*
 * Signs in to the Kotlin home against a local server that holds one added colleague, then opens
 * the dock's Contacts tab. The test calls the contacts view model's refresh, as pull to refresh
 * does, and polls its contacts until the colleague appears. It also asserts a second address that
 * it never added. It then drives the Compose Favourites page: the empty page shows its add button,
 * and tapping it leads to the full list with the colleague and without the button. The server is
 * created inside the test, so tearDown stops it only if it was assigned.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome;

import static com.pelrarex.Base.TestApp.composeTap;
import static com.pelrarex.Base.TestApp.composeTexts;
import static com.pelrarex.Base.TestApp.find;
import static com.pelrarex.Base.TestApp.get;
import static com.pelrarex.Base.TestApp.startUcaasHome;
import static com.pelrarex.Base.TestApp.tap;
import static com.pelrarex.Base.TestApp.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.home.HomeActivity;
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment;
import com.pelrarex.Base.presentationlogic.ucaas.homepage.bottombar.MenuTabId;
import com.ralnoren.ucaas.common.presentationlogic.contacthome.list.ContactListViewModel;

import android.view.View;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/**
 * On the logged-in Kotlin home, the dock's Contacts tab opens the contacts page;
 * its pull to refresh syncs the company directory from the server, and a colleague is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class KotlinContactsTest {

    private LocalServer server;

    @After
    public void tearDown() {
        // The null check covers a failure before the server was assigned in the test body.
        if (server != null) server.stop();
    }

    @Test
    public void contactsTabListsTheCompanyDirectory() throws Exception {
        server = new LocalServer().start();
        server.addAccount("bob@example.com", "secret2", "Bob Stone");
        HomeActivity home = startUcaasHome(server);
        UcaasHomePageFragment page = find(home.getSupportFragmentManager(), UcaasHomePageFragment.class);

        // Taps the Contacts item's own view inside the bottom bar.
        tap(page.requireView().findViewById(R.id.bottomNavigation).findViewById(MenuTabId.Contacts.INSTANCE.getTabId()));
        // The contacts page is a child of the home page fragment, so it is looked up in its child
        // manager.
        waitUntil(() -> find(page.getChildFragmentManager(), ContactHomeFragment.class) != null);

        // The contacts list's model, as its pull to refresh calls it.
        ContactListViewModel contacts = get(ContactListViewModel.class);
        contacts.refresh();
        // Polls until the refreshed directory holds the added colleague's address.
        waitUntil(() -> contacts.getContacts().getValue().stream().anyMatch(c -> "bob@example.com".equals(c.getEmail())));
        assertTrue(contacts.getContacts().getValue().stream().anyMatch(c -> "ann@example.com".equals(c.getEmail())));
        assertNotNull(find(page.getChildFragmentManager(), ContactHomeFragment.class));

        // With no favourites, the Favourites tab offers its add-favourites button, which leads back to all contacts.
        View list = find(page.getChildFragmentManager(), ContactHomeFragment.class).requireView();
        composeTap(list, "Favourites");
        // Upper-cased with Locale.ROOT so the label matches the capitalised button whatever the
        // device locale, for example under Turkish rules for i.
        String add = home.getString(R.string.add_favourites).toUpperCase(Locale.ROOT);
        waitUntil(() -> composeTexts(list).contains(home.getString(R.string.no_favourites_added)));
        composeTap(list, add);
        waitUntil(() -> composeTexts(list).stream().anyMatch(t -> t.contains("Bob Stone")));
        // Once the list is shown, the add-favourites button must be gone.
        assertTrue(composeTexts(list).stream().noneMatch(t -> t.contains(add)));
    }
}
