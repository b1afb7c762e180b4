/*
 * Groups four managers and a data store behind one interface, so they can be passed around as a
 * single dependency.
 */
package com.ralnoren.ucaas.common.bussinesslogic.contactcache

import com.rensatia.contact.ContactManager
import com.rensatia.contact.favorites.FavoritesContactManager
import com.rensatia.presence.PresenceManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager

interface ContactCacheManagerDelegate {
    val userManager: UserManager
    val contactManager: ContactManager
    val dataStore: DataStore
    /**
     * This is the only nullable member, so callers must handle a missing presence manager.
     */
    val presenceManager: PresenceManager?
    val favoritesContactManager: FavoritesContactManager
}
