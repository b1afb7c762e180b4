/*
 * Keeps the current contact in Compose state, so composables that read it through getUserContact
 * recompose when addUserContact replaces it. It is null until the first add.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.rensatia.ui.base.BaseViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

class ContactHomeViewModel(compositeDisposable: CompositeDisposable) :
    BaseViewModel(compositeDisposable) {

    private val userContactState: MutableState<UserDetails?> = mutableStateOf(null)

    fun addUserContact(userContact: UserDetails) {
        userContactState.value = userContact
    }

    fun getUserContact(): UserDetails? {
        return userContactState.value
    }
}
