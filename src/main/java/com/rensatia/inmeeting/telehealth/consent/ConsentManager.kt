package com.rensatia.inmeeting.telehealth.consent

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.telehealth.consent.api.ConsentApiManager
import com.rensatia.inmeeting.telehealth.consent.model.ConsentTermsNCndts
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.Locale
import timber.log.Timber

/**
 * Holds the consent terms a telehealth patient is shown before a provider action (e.g. an image
 * capture) that needs consent.
 */
class ConsentManager(
    private val consentApiManager: ConsentApiManager,
    private val meetingSession: MeetingSession,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) {
    private val tag = "ConsentManager"

    private val termsVariable = ObservableVariableWithOptional<ConsentTermsNCndts>(null)
    /** Consent terms in every language the enterprise gave; empty until fetched. */
    val consentTerms: ObservableValueWithOptional<ConsentTermsNCndts> = termsVariable.readonly()

    /** Consent text in the device language, else English; null until fetched. */
    val consentString: String?
        get() = termsVariable.value?.run {
            when (Locale.getDefault().language) {
                "de" -> de
                "fr" -> fr
                "es" -> es
                "ja" -> ja
                else -> null
            } ?: en
        }

    fun triggerConsentString(jwtToken: String) {
        compositeDisposable += consentApiManager.fetchConsent(jwtToken, meetingSession.enterPriseId.toString())
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ termsVariable.value = it.consentTermsNCndts },
                { Timber.tag(tag).e("Error fetching consent $it") })
    }
}
