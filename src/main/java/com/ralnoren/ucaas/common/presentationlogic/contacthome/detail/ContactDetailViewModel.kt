package com.ralnoren.ucaas.common.presentationlogic.contacthome.detail

import androidx.lifecycle.viewModelScope
import com.rensatia.contact.ContactManager
import com.rensatia.contact.favorites.FavoritesContact
import com.rensatia.contact.favorites.FavoritesContactManager
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.SwitchTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * State of the contact detail header: whether the contact is a favourite, saving the contact to
 * the device, and the chat notification clicks that close its menu.
 */
class ContactDetailViewModel(
    private val favoritesContactManager: FavoritesContactManager,
    private val contactManager: ContactManager,
    moduleUIEventsManager: ModuleUIEventsManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val favouriteState = MutableStateFlow(false)
    val favouriteContact: StateFlow<Boolean> = favouriteState

    private val chatNotificationClick = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Emits when a chat notification opens messaging. */
    val chatNotificationClickEvent: SharedFlow<Unit> = chatNotificationClick

    init {
        compositeDisposable.add(
            moduleUIEventsManager.switchToEvent
                .filter { it is SwitchTo.Messaging }
                .subscribe({ chatNotificationClick.tryEmit(Unit) }, { Timber.tag(TAG).e(it) })
        )
    }

    /** Reads whether contact [id] is a favourite into [favouriteContact]. */
    fun isFavourite(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            favouriteState.value = favoritesContactManager.isFavouriteContact(id)
        }
    }

    /** Adds the contact to the favourites, or removes it when it is one already. */
    fun onFavouriteClick(details: UserDetails) {
        viewModelScope.launch(Dispatchers.IO) {
            favoritesContactManager.saveFavorite(FavoritesContact(details.id))
            favouriteState.value = favoritesContactManager.isFavouriteContact(details.id)
        }
    }

    /** Copies the enterprise contact into the device address book. */
    fun saveEnterpriseContactInDevice(details: UserDetails) {
        viewModelScope.launch(Dispatchers.IO) {
            contactManager.findContactById(details.id)?.let { contactManager.saveEnterpriseContactInDevice(it, null) }
                ?: Timber.tag(TAG).e("Contact ${details.id} not found, not saved")
        }
    }

    private companion object {
        const val TAG = "ContactDetailViewModel"
    }
}
