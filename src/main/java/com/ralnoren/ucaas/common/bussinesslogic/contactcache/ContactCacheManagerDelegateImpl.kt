/*
 * Implements the dependency bundle by keeping each constructor argument in the matching read-only
 * property, without checks or conversion, so every property returns exactly the instance it was
 * built with.
 */
package com.ralnoren.ucaas.common.bussinesslogic.contactcache

import com.rensatia.contact.ContactManager
import com.rensatia.contact.favorites.FavoritesContactManager
import com.rensatia.presence.PresenceManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager

class ContactCacheManagerDelegateImpl(
    managerUser: UserManager,
    managerContact: ContactManager,
    storeData: DataStore,
    managerPresence: PresenceManager?,
    managerFavoritesContact: FavoritesContactManager
) : ContactCacheManagerDelegate {
    override val userManager: UserManager = managerUser
    override val contactManager: ContactManager = managerContact
    override val dataStore: DataStore = storeData
    /**
     * A null presence manager is passed through unchanged.
     */
    override val presenceManager: PresenceManager? = managerPresence
    override val favoritesContactManager: FavoritesContactManager = managerFavoritesContact
}
