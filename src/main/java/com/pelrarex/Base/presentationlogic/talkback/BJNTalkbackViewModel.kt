/*
 * Forwards enable and disable calls to the shared BJNTalkbackManager, which holds the one state
 * that all its observers see.
 */
package com.pelrarex.Base.presentationlogic.talkback

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BJNTalkbackViewModel(
    disposable: CompositeDisposable,
    private val bjnTalkbackManager: BJNTalkbackManager
) : BaseViewModel(disposable) {

    fun enableAccessibility() = bjnTalkbackManager.enableAccessibility()

    /**
     * The switch stays off until some caller enables it again.
     */
    fun disableAccessibility() = bjnTalkbackManager.disableAccessibility()
}
