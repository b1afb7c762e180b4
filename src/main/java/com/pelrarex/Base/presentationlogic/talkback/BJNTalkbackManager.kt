package com.pelrarex.Base.presentationlogic.talkback

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * App-wide switch for TalkBack focus on the screens below an overlay: an overlay (e.g. private chat) disables it
 * while shown and enables it again when it goes away. Starts enabled.
 */
class BJNTalkbackManager {
    private val accessibilityEnabledSubject = BehaviorSubject.createDefault(true)

    val accessibilityEnabled: Observable<Boolean> get() = accessibilityEnabledSubject.distinctUntilChanged()

    val isAccessibilityEnabled: Boolean get() = accessibilityEnabledSubject.value ?: true

    fun enableAccessibility() = accessibilityEnabledSubject.onNext(true)

    fun disableAccessibility() = accessibilityEnabledSubject.onNext(false)
}
