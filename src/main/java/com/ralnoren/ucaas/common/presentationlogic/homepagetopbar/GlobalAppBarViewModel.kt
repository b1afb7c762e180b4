package com.ralnoren.ucaas.common.presentationlogic.homepagetopbar

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.ucaas.common.presentationlogic.topandbottombaruimanager.TopAndBottomBarUIManager
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * State of the home pages' top bar: the signed-in user's profile picture; a tap on the picture or
 * on search is passed to the home page through TopAndBottomBarUIManager.
 */
class GlobalAppBarViewModel : ViewModel(), KoinComponent {

    private val userManager: UserManager by inject()
    private val topAndBottomBarUIManager: TopAndBottomBarUIManager by inject()
    private val profilePictureUrlState = mutableStateOf(userManager.profilePictureURL.value)
    private val profilePictureSubscription: Disposable =
        userManager.profilePictureURL.subscribe { url: String? -> profilePictureUrlState.value = url }

    val profilePictureUrl: State<String?> = profilePictureUrlState

    fun onProfileClick() {
        topAndBottomBarUIManager.onProfileClick()
    }

    fun onSearchClick() {
        topAndBottomBarUIManager.onSearchClick()
    }

    override fun onCleared() {
        profilePictureSubscription.dispose()
        super.onCleared()
    }
}
