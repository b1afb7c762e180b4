package com.ralnoren.ucaas.common.presentationlogic.homepagetopbar

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.ralnoren.core.businesslogic.login.UserManager
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * State of the home pages' top bar: the signed-in user's profile picture. A tap on the picture or on
 * search is handled by the page's own callbacks (each page opens the profile or search once).
 */
class GlobalAppBarViewModel : ViewModel(), KoinComponent {

    private val userManager: UserManager by inject()
    private val profilePictureUrlState = mutableStateOf(userManager.profilePictureURL.value)
    private val profilePictureSubscription: Disposable =
        userManager.profilePictureURL.subscribe { url: String? -> profilePictureUrlState.value = url }

    val profilePictureUrl: State<String?> = profilePictureUrlState

    override fun onCleared() {
        profilePictureSubscription.dispose()
        super.onCleared()
    }
}
