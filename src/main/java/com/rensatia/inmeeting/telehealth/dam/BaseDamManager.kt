/*
 * Shared DAM fetch for telehealth. fetchData starts an optional logo lookup and a paged asset
 * listing, both with the given JWT, and writes the results into two observable values. Subclasses
 * supply the api manager, scheduler and disposable. These are read only inside fetchData and its
 * paging, never during construction.
 */
package com.rensatia.inmeeting.telehealth.dam

import com.rensatia.inmeeting.telehealth.dam.api.DamApiManager
import com.rensatia.inmeeting.telehealth.dam.model.AssetsItem
import com.rensatia.inmeeting.telehealth.dam.model.DamAssetsResponse
import com.rensatia.inmeeting.telehealth.dam.model.DamMeetingDetails
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Fetches the custom telehealth logo and assets from DAM with a telehealth JWT.
 */
abstract class BaseDamManager {
    abstract val apiManager: DamApiManager
    abstract val scheduler: BjnScheduler
    abstract val disposable: CompositeDisposable

    private val whiteLogoVariable = ObservableVariable("")
    /** Url of the white logo; empty until one is fetched. */
    val whiteLogo: ObservableValue<String> = whiteLogoVariable.readonly()

    private val assetsVariable = ObservableVariable<List<AssetsItem>>(emptyList())
    /** All custom telehealth assets of the leader, in page order. */
    val damAssets: ObservableValue<List<AssetsItem>> = assetsVariable.readonly()

    protected fun fetchData(jwtToken: String, whiteLogoResourceId: String?, leaderId: String, enterpriseId: String) {
        // No resource id means no logo request. The logo takes the first item's assetUrl, else its
        // assetDownloadUrl; an empty list or two null urls leave the previous logo.
        whiteLogoResourceId?.let { id ->
            disposable += apiManager.fetchLogoFromDam(jwtToken, id)
                .compose(scheduler.applySingleScheduler())
                .subscribe({ items ->
                    items.firstOrNull()?.let { it.assetUrl ?: it.assetDownloadUrl }
                        ?.let { whiteLogoVariable.value = it }
                }, { Timber.tag(TAG).e("Error fetching DAM logo $it") })
        }
        // The leader is both the user and the owner of the assets, with owner type USER.
        val details = DamMeetingDetails(jwtToken, leaderId, enterpriseId, ownerId = leaderId, ownerType = OWNER_TYPE)
        // Cleared before the first page, so a repeated call does not append to the old list.
        assetsVariable.value = emptyList()
        fetchAssets(apiManager.fetchAssetsFromDam(details), details)
    }

    private fun fetchAssets(page: Single<DamAssetsResponse>, details: DamMeetingDetails) {
        // Each page appends its assets, and a non-blank cursor requests the next page with the
        // details copied plus that cursor. A null or blank cursor ends paging. A failed page also
        // stops paging and keeps the pages already appended.
        disposable += page.compose(scheduler.applySingleScheduler())
            .subscribe({ response ->
                response.assets?.let { assetsVariable.value = assetsVariable.value + it }
                val cursor = response.cursor
                if (!cursor.isNullOrBlank()) {
                    val next = details.copy(cursor = cursor)
                    fetchAssets(apiManager.fetchAssetsFromDamWithCursor(next), next)
                }
            }, { Timber.tag(TAG).e("Error fetching DAM assets $it") })
    }

    companion object {
        private const val TAG = "DamManager"
        private const val OWNER_TYPE = "USER"
    }
}
