/*
 * Exposes the user manager's profile picture URL to its view and holds a mutable
 * configuration-change flag the view can set.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

class SelfViewViewModel(private val userManager: UserManager, compositeDisposable: CompositeDisposable) : BaseViewModel(compositeDisposable){
     var isChangingConfigurations: Boolean = false

    /**
     * Reads the current value of profilePictureURL at call time, so the result may be null.
     */
    fun getProfilePictureURL(): String? = userManager.profilePictureURL.value
}
