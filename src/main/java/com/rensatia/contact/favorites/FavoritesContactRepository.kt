/*
 * Reads and writes favourites in the shared BoxStore, where each FavoritesContact row holds only a
 * contact id. Enterprise contacts are resolved in two steps: the favourite ids are collected
 * first, and the Contact box is then queried for those ids. The one-shot queries are closed after
 * use.
 */
package com.rensatia.contact.favorites

import com.rensatia.contact.model.Contact
import com.rensatia.contact.model.Contact_
import io.objectbox.BoxStore
import io.objectbox.kotlin.toFlow
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

/**
 * Stores favourite contact ids in ObjectBox and resolves them to contacts.
 */
class FavoritesContactRepository(boxStore: BoxStore) {

    private val favoritesBox = boxStore.boxFor(FavoritesContact::class.java)
    private val contactBox = boxStore.boxFor(Contact::class.java)

    fun getFavouriteContactFlow(): Flow<List<FavoritesContact>> {
         // The subscription emits the whole favourites list at once and again after every change
         // to the box, for as long as the flow is collected.
         return favoritesBox.query().build().subscribe().toFlow()
    }

    suspend fun getFavouriteContacts(userId: Long): List<FavoritesContact> {
        val contactQuery = favoritesBox.query().equal(FavoritesContact_.id, userId).build()
        val contacts = contactQuery.find()
        contactQuery.close() // Remember to close query to avoid resource leaks.
        return contacts
    }

    fun getFavouriteEnterpriseContactFlow(): List<Contact> {
        val favouriteQuery = favoritesBox.query().build()
        // Reads only the id column, as a primitive long array.
        val favouriteIds = favouriteQuery.property(FavoritesContact_.id).findLongs()
        favouriteQuery.close()
        Timber.tag("FavoritesContactRepository").d("Total ${favouriteIds.size} favourite contacts found")
        // oneOf matches contacts whose id is in the array, e.g. ids [3, 9] yield at most those two
        // contacts; an id with no stored Contact simply adds nothing.
        val query = contactBox.query(Contact_.id.oneOf(favouriteIds)).build()
        val contacts = query.find()
        query.close()
        return contacts
    }

    suspend fun removeFavouriteContact(favoritesContact: FavoritesContact): Boolean {
        // Removes by the entity's id; the flag reports whether a row was removed.
        return favoritesBox.remove(favoritesContact)
    }

    suspend fun saveFavorite(favoritesContact: FavoritesContact): Long {
        // Because the id is assignable, put inserts or overwrites the row keyed by the contact id
        // and returns that id.
        return favoritesBox.put(favoritesContact)
    }
}
