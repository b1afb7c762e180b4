package com.pelrarex.Base.presentationlogic.brandsplash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit

/** The brand splash stays this long before the app goes on. */
private const val BRAND_SPLASH_DURATION_MS = 2000L

/**
 * Brand splash after login: gives the enterprise logo for the device type and tells when the
 * splash time is over.
 */
class BrandSplashViewModel(
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
    private val dataStore: DataStore
) : BaseViewModel(compositeDisposable) {

    private val splashCompleteInternal = MutableLiveData<Boolean>()
    val splashComplete: LiveData<Boolean> = splashCompleteInternal
    private var timerStarted = false

    fun getLogoUrl(isTablet: Boolean): String? {
        val brandValue = dataStore.brandValue
        return if (isTablet) brandValue?.tablet?.logoUrl else brandValue?.phone?.logoUrl
    }

    /** Counts the splash time once; a recreated screen keeps the running count. */
    fun startSplashTimer() {
        if (timerStarted) return
        timerStarted = true
        compositeDisposable += Completable.timer(BRAND_SPLASH_DURATION_MS, TimeUnit.MILLISECONDS)
            .compose(bjnScheduler.applyCompletableUIScheduler())
            .subscribe { splashCompleteInternal.value = true }
    }
}
