/*
 * Signs a user in against a local server, loads the contact module for that user's enterprise into
 * the running container, and checks directory sync, paged reads, a case-insensitive search,
 * favourite toggling and a refused resync. Each suspend call of the contact and favourites
 * managers runs through await, which blocks the test thread in runBlocking until the call returns.
 * The container comes from RalnoRenClientLoginTest.startClient and is stopped by its stopClient
 * after the test, so the test starts from an empty server and a fresh container. The contact
 * module is loaded only after login, because its enterprise id is read from the account details
 * that preLogin returned.
 */
package com.rensatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnoren.core.businesslogic.login.LoginProviderKt;
import com.ralnoren.core.businesslogic.login.LoginResult;
import com.ralnoren.core.businesslogic.login.UserManager;
import com.ralnoren.core.businesslogic.login.model.AccountDetails;
import com.ralnoren.core.businesslogic.login.model.PasswordLoginParams;
import com.rensatia.contact.ContactManager;
import com.rensatia.contact.ContactProvideContext;
import com.rensatia.contact.contactprovider.ContactProvider;
import com.rensatia.contact.di.ContactModuleKt;
import com.rensatia.contact.favorites.FavoritesContact;
import com.rensatia.contact.favorites.FavoritesContactManager;
import com.rensatia.contact.model.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.LocalServer;

/**
 * A signed-in user's enterprise directory is synced from the server
 * into the contact module's store, read back by page and by search, and a colleague is marked and
 * unmarked as a favourite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnterpriseContactsTest {

    /**
     * A fresh server per test; the accounts and enterprise ids the test adds live only in it.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        // The client and its container go first, then the server, so the client is torn down while
        // the server it points at is still running.
        RalnoRenClientLoginTest.stopClient();
        server.stop();
    }

    @Test
    public void directorySyncsIntoTheStoreAndAColleagueIsToggledAsFavourite() throws Exception {
        // Four accounts, but only the first three get enterprise 7 below. Dan stays out of the
        // directory, so the expected page holds three names.
        long ann = server.addAccount("ann@example.com", "secret1", "Ann Lee");
        long bob = server.addAccount("bob@example.com", "secret2", "Bob Stone");
        long cat = server.addAccount("cat@example.com", "secret3", "Cat Moss");
        server.addAccount("dan@other.com", "secret4", "Dan Other");
        for (long id : new long[]{ann, bob, cat}) {
            // The enterprise id is set directly on the server's account record.
            server.account(id).enterpriseId = 7;
        }
        Koin koin = RalnoRenClientLoginTest.startClient(server);
        UserManager users = RalnoRenClientLoginTest.get(koin, UserManager.class);
        // preLogin's result goes into the login params and later supplies the enterprise id for
        // the contact module.
        AccountDetails account = users.preLogin(LoginProviderKt.RALNOREN_LOGIN, "ann@example.com").blockingGet();
        assertEquals(LoginResult.LoginSuccess.INSTANCE, users.login(LoginProviderKt.RALNOREN_LOGIN,
                new PasswordLoginParams("ann@example.com", "secret1", account)).blockingGet());

        // The contact module of the user's enterprise joins the app container (context, meet-me Retrofit).
        String enterpriseId = account.getSecurityProfileResponse().getEnterpriseId();
        // The module is built for this enterprise with the Directory context, then loaded with
        // override allowed and no eager instances.
        koin.loadModules(Collections.singletonList(ContactModuleKt.getContactModule().invoke(enterpriseId, new Directory())),
                true, false);
        ContactManager contacts = RalnoRenClientLoginTest.get(koin, ContactManager.class);
        FavoritesContactManager favourites = RalnoRenClientLoginTest.get(koin, FavoritesContactManager.class);

        // Directory's page size is 2, so the three colleagues take more than one sync page to
        // arrive.
        await(c -> contacts.syncContacts(c));
        // Page 1 at size 10 holds all three stored contacts. The list is kept so the last step can
        // compare a later read against it.
        List<Contact> page = await(c -> contacts.getContactByPageNumber(1, 10, ContactProvider.Ralnoren.INSTANCE, c));
        assertEquals(List.of("Ann Lee", "Bob Stone", "Cat Moss"), names(page));
        // Pages count from 1: page 2 at size 2 skips Ann and Bob and leaves only Cat.
        assertEquals(List.of("Cat Moss"), names(await(c -> contacts.getContactByPageNumber(2, 2, ContactProvider.Ralnoren.INSTANCE, c))));
        // The upper-case query "STONE" still finds "Bob Stone". The result is a Flow, read once
        // below with FlowKt.first.
        Flow<List<Contact>> found = await(c -> contacts.searchContacts("STONE", null, ContactProvider.Ralnoren.INSTANCE, c));
        assertEquals(List.of("Bob Stone"), names(await(c -> FlowKt.first(found, c))));

        // A favourite is keyed by the colleague's account id as addAccount returned it.
        FavoritesContact bobFavourite = new FavoritesContact(bob);
        await(c -> favourites.saveFavorite(bobFavourite, c));
        // The first save adds Bob, so he is now a favourite.
        assertTrue(await(c -> favourites.isFavouriteContact(bob, c)));
        Flow<List<Contact>> favouriteContacts = await(c -> favourites.getAllFavouriteContacts(c));
        assertEquals(List.of("Bob Stone"), names(await(c -> FlowKt.first(favouriteContacts, c))));

        // Saving a favourite again removes it.
        await(c -> favourites.saveFavorite(bobFavourite, c));
        assertFalse(await(c -> favourites.isFavouriteContact(bob, c)));
        // The same favourites Flow, read again with first after the second save, now yields an
        // empty list.
        assertEquals(List.of(), names(await(c -> FlowKt.first(favouriteContacts, c))));

        // A sync the server refuses (the user has left the enterprise) keeps the stored directory.
        server.account(server.addAccount("eve@example.com", "secret5", "Eve Park")).enterpriseId = 7;
        // Moving Ann to enterprise 8 makes the server refuse her sync. Eve, just added to
        // enterprise 7, must not appear, and the three earlier names must stay.
        server.account(ann).enterpriseId = 8;
        await(c -> contacts.syncContacts(c));
        // The names are compared with the page read before the refused sync.
        assertEquals(names(page), names(await(c -> contacts.getContactByPageNumber(1, 10, ContactProvider.Ralnoren.INSTANCE, c))));
    }

    /** The enterprise directory only, synced two users a page. */
    private static final class Directory implements ContactProvideContext {
        @Override
        public List<ContactProvider> getSupportedContactsProvider() {
            // Only the Ralnoren provider is synced, the same provider the reads and the search
            // above pass.
            return List.of(ContactProvider.Ralnoren.INSTANCE);
        }

        @Override
        public int getContactSyncPageSize() {
            // Two per page, fewer than the three colleagues, so a sync spans several pages.
            return 2;
        }

        @Override
        public int getMaxInitialSyncLimit() {
            // The cap of 100 is far above the three directory members, so it never cuts the sync
            // short here.
            return 100;
        }

        @Override
        public boolean getShouldCallRemoteProvisioning() {
            return false;
        }
    }

    /**
     * Maps contacts to full names in list order, so the assertions check order as well as content.
     */
    private static List<String> names(List<Contact> contacts) {
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            names.add(contact.getFullName());
        }
        return names;
    }

    /** Runs a suspend call of the SDK to its end on this thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Function1<Continuation, Object> call) throws InterruptedException {
        // runBlocking passes its continuation to the call. The unchecked cast hands back whatever
        // type the caller assigns, so a wrong T fails only where the caller uses the value.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke(c));
    }
}
