/*
 * Adds ordering and toggle behaviour on top of the favourites repository. Listing resolves the
 * stored favourite ids to contacts inside a cold flow. Membership is checked by querying the id,
 * and saving flips that membership.
 */
package com.rensatia.contact.favorites

import com.rensatia.contact.model.Contact
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class FavoritesContactManager(private val favoritesContactRepository: FavoritesContactRepository) {

    /**
     * Returns a flow that emits all favourite enterprise contacts once,
     * sorted by first name ignoring case.
     */
    suspend fun getAllFavouriteContacts():  Flow<List<Contact>> {
        return flow{
            // The query runs each time the flow is collected, not when it is created; a null first
            // name sorts as an empty string, so it comes before any name.
            val contacts = favoritesContactRepository.getFavouriteEnterpriseContactFlow().sortedWith(
                compareBy(String.CASE_INSENSITIVE_ORDER){ it.firstName ?: ""}
            )
            emit(contacts)
        }
    }

    suspend fun isFavouriteContact(userId: Long): Boolean {
        // Queries only rows with this id, so the result is true exactly when such a row exists.
        val isFavourite = favoritesContactRepository.getFavouriteContacts(userId).any { it.id == userId }
        return isFavourite.also { Timber.tag(TAG).d("Is favourite $it") }
    }

    suspend fun saveFavorite(favoritesContact: FavoritesContact) {
        Timber.tag(TAG).i( "Saving favourite contact")
        // Saving toggles: an existing favourite with this id is removed, otherwise it is stored,
        // so two calls in a row restore the original state.
        if (isFavouriteContact(favoritesContact.id))
            favoritesContactRepository.removeFavouriteContact(favoritesContact)
        else
            favoritesContactRepository.saveFavorite(favoritesContact)
    }

    companion object {
        private const val TAG = "FavoritesContactManager"
    }
}
