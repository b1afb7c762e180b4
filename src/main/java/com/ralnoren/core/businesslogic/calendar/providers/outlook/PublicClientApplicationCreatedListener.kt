/*
 * Wraps MSAL's creation callback for a single-account public client application into an RxJava
 * Single. The emitter from Single.create receives either the created application or the creation
 * failure.
 */
package com.ralnoren.core.businesslogic.calendar.providers.outlook

import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException

import io.reactivex.rxjava3.core.SingleEmitter

import timber.log.Timber

internal class PublicClientApplicationCreatedListener(private val emitter: SingleEmitter<ISingleAccountPublicClientApplication>) :
    IPublicClientApplication.ISingleAccountApplicationCreatedListener {

    override fun onCreated(application: ISingleAccountPublicClientApplication) {
        emitter.onSuccess(application)
    }

    override fun onError(exception: MsalException) {
        Timber.tag("OutlookUtilities").e("Error occurred while fetching getPublicClientApplication $exception")
        // The MSAL exception is passed on unchanged, so subscribers see the original failure as
        // the Single's error.
        emitter.onError(exception)
    }
}
