package com.pelrarex.Base.presentationlogic.meeting.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.layout.ServerLayout
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * Gallery paging of the meeting video area. The other participants are split into pages of as
 * many tiles as the current gallery layout shows (the self view is not a tile); pages are numbered
 * from 1. Scrolling is possible only in a gallery layout with more than one page.
 */
class VideoContainerViewModel(
    ralnoRenClient: RalnoRenClient,
    disposable: CompositeDisposable
) : BaseViewModel(disposable) {

    private val pageNumber = MutableLiveData(1)
    val onPageNumberUpdate: LiveData<Int> = pageNumber

    private val layout = MutableLiveData<ServerLayout>()
    val selectedLayout: LiveData<ServerLayout> = layout

    private val pageCount = MutableLiveData(1)
    val tabIndicatorCountUpdate: LiveData<Int> = pageCount

    private var otherParticipants = 0
    private var constantPresenceMaxStreams: Int? = null
    private var postedPageCount = 1

    val isGalleryScrollValid: Boolean
        get() = isGallery(layout.value) && (pageCount.value ?: 1) > 1

    val isNextPageAvailable: Boolean
        get() = (pageNumber.value ?: 1) < (pageCount.value ?: 1)

    val isPreviousPageAvailable: Boolean
        get() = (pageNumber.value ?: 1) > 1

    init {
        ralnoRenClient.serverLayoutManager?.layout?.subscribe({ serverLayout ->
            serverLayout?.let { layout.postValue(it) }
            updatePages(serverLayout)
        }, { Timber.tag(TAG).e(it) })?.addTo(disposable)
        ralnoRenClient.constantPresenceLayoutManager?.constantPresenceMaxStreams?.subscribe({
            constantPresenceMaxStreams = it
            updatePages(layout.value)
        }, { Timber.tag(TAG).e(it) })?.addTo(disposable)
        ralnoRenClient.clientControlledLayoutOrderingManager?.orderedParticipantsInfo?.subscribe({ info ->
            // The roster size counts the local participant too.
            otherParticipants = (info.rosterParticipantsSize - 1).coerceAtLeast(0)
            updatePages(layout.value ?: info.serverLayout)
        }, { Timber.tag(TAG).e(it) })?.addTo(disposable)
    }

    fun onLeftScrollClicked() {
        if (isPreviousPageAvailable) pageNumber.value = (pageNumber.value ?: 1) - 1
    }

    fun onRightScrollClicked() {
        if (isNextPageAvailable) pageNumber.value = (pageNumber.value ?: 1) + 1
    }

    private fun isGallery(serverLayout: ServerLayout?) =
        serverLayout is ServerLayout.ContinuousPresence || serverLayout is ServerLayout.ConstantPresence

    @Synchronized
    private fun updatePages(serverLayout: ServerLayout?) {
        val tilesPerPage = when (serverLayout) {
            ServerLayout.ConstantPresence -> constantPresenceMaxStreams ?: DEFAULT_CONSTANT_PRESENCE_TILES
            ServerLayout.ContinuousPresence -> CONTINUOUS_PRESENCE_TILES
            else -> otherParticipants.coerceAtLeast(1)
        }
        val pages = ((otherParticipants + tilesPerPage - 1) / tilesPerPage).coerceAtLeast(1)
        if (postedPageCount != pages) {
            postedPageCount = pages
            pageCount.postValue(pages)
        }
        // A shrinking roster can remove the page being shown; fall back to the last one left.
        if ((pageNumber.value ?: 1) > pages) pageNumber.postValue(pages)
    }

    private companion object {
        const val TAG = "VideoContainerViewModel"
        const val DEFAULT_CONSTANT_PRESENCE_TILES = 9
        const val CONTINUOUS_PRESENCE_TILES = 6
    }
}
