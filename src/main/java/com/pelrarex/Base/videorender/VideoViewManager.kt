/*
 * Tracks the Content-type media streams reported by FiberVideoApi, keeping one StreamInfo per
 * stream type and index in a TreeMap. Four subscriptions made at construction, all held in the
 * shared CompositeDisposable, write the resolution, CSRC and active flag as streams are sized,
 * identified, created and deleted. The map feeds a chain of derived observables: the active flag
 * of each entry, then activeStreams with the indices of active streams, then numberOfActiveStreams
 * with their count.
 */
package com.pelrarex.Base.videorender

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import app.FiberVideoApi
import app.surface.StreamInfo
import app.surface.StreamKey
import media.MediaSize
import media.MediaStreamType
import com.ralnoren.rxextensions.MultiLevelCollectionObservableValueComputed
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.TreeMap

class VideoViewManager(@JvmField val mediaProvider: FiberVideoApi, private val compositeDisposable: CompositeDisposable) {

    @JvmField val tag = VideoViewManager::class.java.name

    /** Map from StreamKey to StreamInfo */
    private val streamInfoMap = TreeMap<StreamKey, StreamInfo>()
    /**
     * Wraps the same map instance that getOrCreateStreamInfo mutates, and is the source from which
     * the active-stream observables below are computed.
     */
    private val streamInfoMapObservable = ObservableVariable(streamInfoMap, false)

    /** List of observables, each of which tracks whether one of the active streams is currently active  */
    private val activeStreamsObservables: ObservableValue<List<ObservableValue<Boolean>>> =
            ObservableComputed.create(streamInfoMapObservable.readonly()) { computeActiveStreamsObservables(it) }

    // XXX I think this should be @JvmField instead of public val?
    @JvmField val surfaceTextures = HashMap<SurfaceTexture, Surface>()

    /** Track whether the relavent active streams are on */
    // TODO correct to mark as readonly?
    val activeStreams: ObservableValue<List<Int>> =
            MultiLevelCollectionObservableValueComputed(activeStreamsObservables, ::computeActiveStreams).readonly()

    val numberOfActiveStreams = ObservableComputed.create(activeStreams.readonly()) { it.size }

    init {
        // A collection of the active view indices (as counts include off screen peers)
        // and their associated resolution

        run {
            compositeDisposable.add(
                mediaProvider.getMediaSizes()
                        .filter({ mediaSize -> mediaSize.mediaStreamType == MediaStreamType.Content.INSTANCE })
                        .subscribe { mediaSize: MediaSize ->
                            Log.i(tag, "Stream resolution changed at idx " + mediaSize.mediaIndex
                                    + " type " + mediaSize.mediaStreamType
                                    + " to " + mediaSize.size)
                            // Resolution updates create the entry on first sight, so a size can
                            // arrive before the stream is reported created.
                            val streamInfo = getOrCreateStreamInfo(mediaSize.mediaStreamType, mediaSize.mediaIndex)
                            streamInfo.resolution.value = (mediaSize.size)
                        })
        }
        run {
            compositeDisposable.add(
                    mediaProvider.getMediaCsrcs().filter {
                        mediaCsrc ->
                        mediaCsrc.mediaStreamType == MediaStreamType.Content.INSTANCE
                    }.subscribe {
                        Log.i(tag, "Stream CSRC changed at idx " + it.mediaIndex
                                + " type " + it.mediaStreamType
                                + " to " + it.csrc)
                        val streamInfo = getOrCreateStreamInfo(it.mediaStreamType, it.mediaIndex)
                        // The CSRC is kept as its string form; null means none, since the delete
                        // handler clears it.
                        streamInfo.csrc.value = it.csrc.toString()
                    })
        }
        run {
            compositeDisposable.add(
                    mediaProvider.videoInfos.filter {
                        vi ->
                            vi.mediaStreamType == MediaStreamType.Content.INSTANCE
                    }.subscribe {
                        Log.i(tag, "Stream created, index " + it.mediaIndex + " type " + it.mediaStreamType)
                        val streamInfo = getOrCreateStreamInfo(it.mediaStreamType, it.mediaIndex)
                        streamInfo.active.value = true
                    })
        }

        run {
            compositeDisposable.add(
                    mediaProvider.getRemoteInfos().filter {
                        ri ->
                        ri.mediaStreamType == MediaStreamType.Content.INSTANCE
                    }.subscribe {
                        Log.i(tag, "Stream deleted, idx " + it.mediaIndex
                                + " type " + it.mediaStreamType + " ")
                        // Deletion also goes through getOrCreateStreamInfo, so a delete for an
                        // unseen index leaves an inactive entry behind. Entries are never removed
                        // from the map, only reset.
                        val streamInfo = getOrCreateStreamInfo(it.mediaStreamType, it.mediaIndex)
                        streamInfo.active.value = false
                        streamInfo.csrc.value = null
                        streamInfo.resolution.value = null
                    })
        }
    }

    /**
     * Collects the read-only active flag of every Content entry, in the map's key order, giving
     * the per-stream observables that activeStreams listens to.
     */
    private fun computeActiveStreamsObservables(map: TreeMap<StreamKey, StreamInfo>): List<ObservableValue<Boolean>> {
        val result = ArrayList<ObservableValue<Boolean>>()
        for ((key, value) in map.filter {
            it.key.streamType == MediaStreamType.Content.INSTANCE
        }) {
            result.add(value.active.readonly())
        }
        Log.i(tag, "computeActiveStreamsObservables " + result.size)

        return result.toList()
    }

    /**
     * Builds the result by re-reading streamInfoMap rather than the passed flags, adding the
     * stream index of each Content entry whose active value is true. With index 0 active, 1
     * deleted and 2 active, the result is [0, 2] and numberOfActiveStreams becomes 2.
     */
    private fun computeActiveStreams(observables: List<Boolean>): List<Int> {
        val result = ArrayList<Int>()
        for ((key, value) in streamInfoMap.filter {
            it.key.streamType == MediaStreamType.Content.INSTANCE && it.value.active.value
        }) {
            result.add(key.streamIndex)
        }

        Log.i(tag, "computeActiveStreams " + result.size)
        return result
    }

    fun getOrCreateStreamInfo(streamType: MediaStreamType, index: Int): StreamInfo {
        Log.i(tag, "getOrCreateStreamInfo type " + streamType + " index " + index)
        val key = StreamKey(streamType, index)
        // A missing key is added to the map, and the map is reassigned to streamInfoMapObservable;
        // this is the only write to that variable after construction.
        if (!streamInfoMap.containsKey(key)) {
            Log.i(tag, "getOrCreateStreamInfo new")
            streamInfoMap.put(key, StreamInfo())
            streamInfoMapObservable.value = streamInfoMap
        }
        Log.i(tag, "streamInfoMap size " + streamInfoMap.size)
        // The key is present here because it was inserted above when missing, so the non-null
        // assertion holds while the variable still holds streamInfoMap.
        return streamInfoMapObservable.value.get(key)!!
    }
}
