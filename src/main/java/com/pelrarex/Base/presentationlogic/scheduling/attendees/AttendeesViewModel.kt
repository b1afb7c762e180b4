/*
 * Loads the device's contacts that have an email address into a LiveData. fetchContacts runs the
 * content-provider query through the scheduler transform and posts the resulting list. A failure
 * is only logged, so the LiveData keeps whatever it last held. Each contact takes its display
 * name, falling back to the address, and repeated addresses are dropped.
 */
package com.pelrarex.Base.presentationlogic.scheduling.attendees

import android.content.Context
import android.provider.ContactsContract
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.scheduling.Contact
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/** The device's contacts that have an email address, as suggestions for the add-attendee screen. */
class AttendeesViewModel(
    private val context: Context,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val contacts = MutableLiveData<List<Contact>>()

    fun getContactsLiveData(): LiveData<List<Contact>> = contacts

    /** Reads the contacts off the main thread; needs READ_CONTACTS. */
    fun fetchContacts() {
        // fromCallable defers the query until subscription, so it runs where the scheduler
        // transform puts it. postValue can be called from any thread.
        compositeDisposable += Single.fromCallable { readEmailContacts() }
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ contacts.postValue(it) }, { Timber.tag(TAG).e(it, "Reading contacts failed") })
    }

    private fun readEmailContacts(): List<Contact> {
        val result = mutableListOf<Contact>()
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            arrayOf(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS),
            null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val email = cursor.getString(1) ?: continue
                result += Contact(cursor.getString(0) ?: email, email)
            }
        }
        // distinctBy keeps the first row returned for each address, so the query's name ordering
        // decides which name survives.
        return result.distinctBy { it.emailId }
    }

    companion object {
        private const val TAG = "AttendeesViewModel"
    }
}
