/*
 * Tracks state for each media stream reported by MediaProvider (active flag, csrc and resolution)
 * and binds TextureView surfaces to the provider for rendering. Four provider notification streams
 * are delivered through the scheduler and update StreamInfo entries held in a TreeMap keyed by
 * StreamKey. Adding a new key republishes that map through streamInfosVariable, which rebuilds the
 * lists of per-stream observables; those lists in turn produce the active remote video indexes and
 * their csrcs. The attachStream overloads create one Surface per SurfaceTexture, cache it in
 * surfaceByTexture and hand it to the provider, and on destroy they detach, release and remove it.
 * Neither map is synchronized.
 */
package com.rensatia.media.videorender

import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface
import android.view.TextureView
import androidx.collection.ArrayMap
import com.rensatia.media.MediaProvider
import com.rensatia.media.events.MediaStreamType
import com.rensatia.media.individualstream.ui.IscTextureViewListener
import com.rensatia.media.videorender.model.StreamInfo
import com.rensatia.media.videorender.model.StreamKey
import com.ralnoren.rxextensions.MultiLevelCollectionObservableValueComputed
import com.ralnoren.rxextensions.MultiLevelCollectionObservableValueWithOptionalComputed
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.TreeMap
import timber.log.Timber

/**
 * VideoViewManager manages rendering of video views
 * and provides the video views with data required to render.
 */
class VideoViewManager constructor(
        private val mediaProvider: MediaProvider,
        bjnScheduler: BjnScheduler,
        compositeDisposable: CompositeDisposable,
) {
    private val tag = "VideoViewManager"

    /**
     * Entries are only added, never removed: a deleted stream keeps its key with its values reset.
     * Iteration follows StreamKey's ordering, so every list computed from this map comes out in
     * that order.
     */
    private val streamInfos = TreeMap<StreamKey, StreamInfo>()
    /**
     * getOrCreateStreamInfo calls setValue with this same map after each insert, and that is the
     * only place the key set is republished; changes to values inside a StreamInfo do not pass
     * through this variable.
     */
    private val streamInfosVariable = ObservableVariable(streamInfos, async = false)

    /**
     * Rebuilt whenever the key set is republished: one readonly active observable for each
     * RemoteVideo entry, so activeStreams can react to any single flag changing.
     */
    private val activeStreamObservables: ObservableValue<List<ObservableValue<Boolean>>> = ObservableComputed.create(
        toObserve = streamInfosVariable.readonly(),
        disposables = compositeDisposable,
        computeAction = this::computeActiveStreamsObservables
    )

    // Surface created for each SurfaceTexture of an attached view
    private val surfaceByTexture = ArrayMap<SurfaceTexture, Surface>()

    /**
     * Written only by the csrc subscription at the end of init, which ignores null results.
     */
    private val csrcList = ObservableVariable<List<String>>(listOf(), async = true)

    /**
     * Rebuilt with each republished key set: one csrc observable for each RemoteVideo entry, the
     * source for csrcList.
     */
    private val activeCsrcObservables = ObservableComputed.create(
        toObserve = streamInfosVariable.readonly(),
        disposables = compositeDisposable,
        computeAction = this::computeActiveCsrcObservables
    )

    /**
     * Recomputes when any per-stream active flag changes; the result is the sorted indexes of
     * active RemoteVideo streams, read from streamInfos rather than from the nested values.
     */
    val activeStreams: ObservableValue<List<Int>> =
        MultiLevelCollectionObservableValueComputed(
            toObserve = activeStreamObservables,
            disposables = compositeDisposable,
            computeAction = this::computeActiveStreams
        )
            .readonly()

    val activeCsrcs: ObservableValue<List<String>> = csrcList.readonly()

    /**
     * Count of active remote video indexes, recomputed from activeStreams.
     */
    val numberOfActiveStreams = ObservableComputed
        .create(
            toObserve = activeStreams.readonly(),
            disposables = compositeDisposable,
            computeAction = { activeStreams -> activeStreams.size }
        )

    init {
        // A resolution notification creates the entry if missing, so a size can be recorded before
        // the stream-created notification arrives.
        mediaProvider
                .mediaSizeChanged
                .compose(bjnScheduler.applyScheduler())
                .subscribe({ notification ->

                        Timber.tag(tag).i("Stream resolution changed ${notification.size} type ${notification.mediaStreamType} idx ${notification.mediaIndex} ")
                        getOrCreateStreamInfo(notification.mediaStreamType, notification.mediaIndex)
                                .resolution
                                .setValue(notification.size)

                }, { Timber.tag(tag).e("Error occurred in mediaProvider.mediaSizeChanged subscription $it")})
                .let(compositeDisposable::plusAssign)

        mediaProvider
                .mediaCsrcChanged
                .compose(bjnScheduler.applyScheduler())
                .subscribe({ notification ->
                        Timber.tag(tag).d("Stream CSRC changed to ${notification.ssrc} type ${notification.mediaStreamType} idx ${notification.mediaIndex}")
                        // The numeric ssrc is stored as its string form in csrc, the same form
                        // streamIndexFromCsrc compares against.
                        getOrCreateStreamInfo(notification.mediaStreamType, notification.mediaIndex)
                                .csrc
                                .setValue(notification.ssrc.toString())
                }, {
                    Timber.tag(tag).e("Error occurred in mediaProvider.mediaCsrcChanged subscription $it")
                })
                .let(compositeDisposable::plusAssign)

        mediaProvider
                .mediaStreamCreated
                .compose(bjnScheduler.applyScheduler())
                .subscribe({ notification ->
                    Timber.tag(tag).i("Stream created, type ${notification.mediaStreamType} index ${notification.mediaIndex}")
                    // Marking active true is what makes a RemoteVideo index appear in
                    // activeStreams.
                    val streamInfo = getOrCreateStreamInfo(notification.mediaStreamType, notification.mediaIndex)
                    streamInfo.active.setValue(true)
                }, {
                    Timber.tag(tag).e("Error occurred in mediaProvider.mediaStreamCreated subscription $it")
                })
                .let(compositeDisposable::plusAssign)

        mediaProvider
                .mediaStreamDeleted
                .compose(bjnScheduler.applyScheduler())
                .subscribe({ notification ->
                    Timber.tag(tag).i("Stream deleted, type ${notification.mediaStreamType} idx ${notification.mediaIndex}")
                    // Deletion keeps the entry but clears all three values, so the index drops out
                    // of activeStreams and activeCsrcs, and streamIndexFromCsrc can no longer find
                    // it.
                    val streamInfo = getOrCreateStreamInfo(notification.mediaStreamType, notification.mediaIndex)
                    streamInfo.active.setValue(false)
                    streamInfo.csrc.setValue(null)
                    streamInfo.resolution.setValue(null)
                },{
                    Timber.tag(tag).e("Error occurred in mediaProvider.mediaStreamDeleted subscription $it")
                })
                .let(compositeDisposable::plusAssign)

        // observe csrc (ssrc) of all remote video streams
        MultiLevelCollectionObservableValueWithOptionalComputed(
            toObserve = activeCsrcObservables,
            disposables = compositeDisposable,
            computeAction = this::computeActiveCsrcs)
            .subscribe(
                bjnScheduler.applyScheduler(),
                onNext = { activeCsrcs -> if (activeCsrcs != null) csrcList.setValue(activeCsrcs) },
                onError = { error -> Timber.tag(tag).e("Error observing csrc list ${error.stackTraceToString()}") }
            )
            .let(compositeDisposable::plusAssign)
    }

    /**
     * Keeps only RemoteVideo keys, so csrc changes on other stream types never trigger a recompute
     * of activeCsrcs.
     */
    private fun computeActiveCsrcObservables(streams: TreeMap<StreamKey, StreamInfo>): List<ObservableValueWithOptional<String>> {
        // Observes the csrc (ssrc) of all remote video streams. For example - for stream indexes 1, 2, 3
        // this method observes csrc of streams 1, 2 and 3. (Note that activeStreamObservables will observe presence of streams 1, 2 and 3)
        return streams.filterKeys { it.streamType == MediaStreamType.RemoteVideo }
            .map { it.value.csrc.readonly() }
    }

    private fun computeActiveCsrcs(csrcList: List<String>): Optional<List<String>> {
        // Collects the csrc of every remote video stream that has one
        Timber.tag(tag).d("csrc list $csrcList")
        // The argument is only logged; the result is read straight from streamInfos. Example:
        // RemoteVideo 1 with csrc "100" and RemoteVideo 2 with null csrc give ["100"].
        val activeStreams = streamInfos.filterKeys {
            it.streamType == MediaStreamType.RemoteVideo &&
                    (streamInfos[it]?.csrc?.value != null)
        }.map { it.value.csrc.value }

        return Optional(activeStreams.filterNotNull())
    }

    /**
     * The argument is not used; the current flags are read from streamInfos, so the result
     * reflects the map at the moment of recomputation.
     */
    private fun computeActiveStreams(hlsPartState: List<Boolean>): List<Int> {
        // Only remote video streams are taken into account
        val activeStreams = streamInfos.filterKeys {
            // Example: RemoteVideo 1 active, RemoteVideo 3 inactive and a non-remote stream active
            // give [1].
            it.streamType == MediaStreamType.RemoteVideo &&
                    (streamInfos[it]?.active?.value == true)
        }.map { it.key.streamIndex }

        return activeStreams
    }

    private fun computeActiveStreamsObservables(hlsPartState: TreeMap<StreamKey,StreamInfo>): List<ObservableValue<Boolean>> {
        val retList = ArrayList<ObservableValue<Boolean>>()

        // Only remote video streams are taken into account
            hlsPartState.filterKeys { it.streamType == MediaStreamType.RemoteVideo }.let { filteredMap ->
                filteredMap.map {
                    // The list is filled as a side effect of map; the list that map returns is
                    // discarded.
                    retList.add(it.value.active.readonly())
                }
            }
        return retList.toList()
    }

    /**
     * Binds a view to a stream chosen by type and index. If the texture already exists, the
     * available callback will not fire, so the attach is done here at once; the listener set below
     * then handles later recreations and the destroy.
     */
    fun attachStream(view:TextureView, streamType: MediaStreamType, streamIndex:Int = 0, additionalStreamListener: TextureView.SurfaceTextureListener? = null){
        if (view.isAvailable){
            Timber.tag(tag).i("Texture isAvailable")
            /**
             * isAvailable returns true when texture is ready for
             * rendering however, onSurfaceTextureAvailable will not be called.
             * hence remap the existing surfacetexture and start rendering again
             */
            if (!surfaceByTexture.containsKey(view.surfaceTexture)) {
                // isAvailable being true means surfaceTexture is set, which the non-null assertion
                // depends on.
                surfaceByTexture[view.surfaceTexture!!] = Surface(view.surfaceTexture)
            }

            // Looking the Surface up in the cache means repeated attaches for one texture share a
            // single Surface rather than creating another.
            mediaProvider.attachStream(surfaceByTexture[view.surfaceTexture]!!, streamType, streamIndex)

            additionalStreamListener?.onSurfaceTextureAvailable(view.surfaceTexture!!, view.width, view.height)
        }

        // Assigning this replaces any listener already on the view, including one installed by an
        // earlier attachStream call.
        view.surfaceTextureListener = object : TextureView.SurfaceTextureListener{
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                Timber.tag(tag).i("Texture Created $surface")
                if (!surfaceByTexture.containsKey(surface)) {
                    surfaceByTexture[surface] = Surface(surface)
                }

                mediaProvider.attachStream(surfaceByTexture[surface]!!, streamType, streamIndex)

                additionalStreamListener?.onSurfaceTextureAvailable(surface, width, height)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                Timber.tag(tag).i("Texture Destroyed $surface")
                // The provider is told to detach before the Surface is released, so it stops
                // drawing into it first.
                mediaProvider.detachStream(surfaceByTexture[surface]!!, streamType)

                if (surfaceByTexture.containsKey(surface)) {
                    surfaceByTexture[surface]!!.release()
                    surfaceByTexture.remove(surface)
                }

                additionalStreamListener?.onSurfaceTextureDestroyed(surface)

                // Returning true lets the TextureView release the SurfaceTexture itself once this
                // callback returns.
                return true
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                Timber.tag(tag).i("Texture Changed $width, $height")
                additionalStreamListener?.onSurfaceTextureSizeChanged(surface, width, height)
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }

        }
    }

    /**
     * In this variant the destroyed callback detaches, then releases and removes the Surface from
     * surfaceByTexture; detachStream(ssrc, view) does the same for a texture that is still alive.
     */
    fun attachStream(view: TextureView, ssrc: Long, listener: IscTextureViewListener? = null) {
        // Same immediate attach as the type/index variant, but the stream is selected by ssrc.
        if (view.isAvailable) {
            Timber.tag(tag).i("Texture is Available ")
            /**
             * isAvailable returns true when texture is ready for
             * rendering however, onSurfaceTextureAvailable will not be called.
             * hence remap the existing surfacetexture and start rendering again
             */
            if (!surfaceByTexture.containsKey(view.surfaceTexture)) {
                surfaceByTexture[view.surfaceTexture!!] = Surface(view.surfaceTexture)
            }

            // The ssrc variant passes the ssrc first and the Surface second, the reverse of the
            // type/index overload.
            mediaProvider.attachStream(ssrc, surfaceByTexture[view.surfaceTexture]!!)

            listener?.onSurfaceTextureAvailable(view.surfaceTexture!!, view.width, view.height)
        }

        view.surfaceTextureListener = object: TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                Timber.tag(tag).i("Texture Created $surface")

                if (!surfaceByTexture.containsKey(surface)) {
                    surfaceByTexture[surface] = Surface(surface)
                }

                mediaProvider.attachStream(ssrc, surfaceByTexture[surface]!!)

                listener?.onSurfaceTextureAvailable(surface,width, height)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                Timber.tag(tag).i("Texture Changed $width * $height ")

                listener?.onSurfaceTextureSizeChanged(surface, width, height)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                Timber.tag(tag).i("Texture Destroyed $surface")

                // Detaches by ssrc before release, as in the type/index variant.
                mediaProvider.detachStream(surfaceByTexture[surface]!!, ssrc)

                if (surfaceByTexture.containsKey(surface)) {
                    surfaceByTexture[surface]!!.release()
                    surfaceByTexture.remove(surface)
                }

                listener?.onSurfaceTextureDestroyed(surface)

                return true
            }

            // Unlike the type/index variant, frame updates are forwarded to the caller's listener.
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                listener?.onSurfaceTextureUpdated(surface)
            }
        }
    }

    /**
     * Passes straight to the provider and leaves surfaceByTexture untouched, so the cached Surface
     * stays unreleased until the texture is destroyed.
     */
    fun detachStream(surface: Surface, streamType: MediaStreamType){
        mediaProvider.detachStream(surface, streamType)
    }

    /**
     * With a null ssrc the provider is not called, but the cached Surface is still released and
     * removed.
     */
    fun detachStream(ssrc: Long?, view: TextureView) {
        if (surfaceByTexture.containsKey(view.surfaceTexture)) {
            ssrc?.let {
                mediaProvider.detachStream(surfaceByTexture[view.surfaceTexture]!!, ssrc)
            }
            surfaceByTexture[view.surfaceTexture]!!.release()
            surfaceByTexture.remove(view.surfaceTexture)
        }

        // Clearing the listener stops the later destroy callback from detaching and releasing
        // again for this view.
        view.surfaceTextureListener = null
    }

    /**
     * Only a new key triggers a republish; repeated calls for an existing key return the same
     * StreamInfo without notifying anyone.
     */
    private fun getOrCreateStreamInfo(type: MediaStreamType, streamIndex:Int): StreamInfo{
        val key = StreamKey(type, streamIndex)

        if (!streamInfos.containsKey(key)){
            streamInfos[key] = StreamInfo()
            streamInfosVariable.setValue(streamInfos)
        }

        // Reads through the variable, which holds the same map just written, so the key is
        // present.
        return streamInfosVariable.value[key]!!
    }

    /**
     * Asking for a stream that has not been reported creates its entry; for a RemoteVideo key this
     * adds it to the observed lists, but it stays out of activeStreams until it is marked active.
     */
    fun activeObservable(streamType: MediaStreamType, streamIndex: Int):ObservableValue<Boolean>{
        return getOrCreateStreamInfo(streamType, streamIndex).active.readonly()
    }

    fun csrcObservable(streamType: MediaStreamType, streamIndex: Int):ObservableValueWithOptional<String>{
        return getOrCreateStreamInfo(streamType, streamIndex).csrc.readonly()
    }

    /**
     * Forwarded to the provider unchanged.
     */
    fun disableRendering(disable: Boolean) {
        mediaProvider.disableRendering(disable)
    }

    fun enableFrameLogging(enable: Boolean) {
        mediaProvider.enableFrameLogging(enable)
    }

    /**
     * Defaults to index 0, so a call without an index reads the first stream of that type.
     */
    fun resolutionObservable(streamType: MediaStreamType, streamIndex: Int = 0): ObservableValueWithOptional<Size> {
        return getOrCreateStreamInfo(streamType, streamIndex).resolution.readonly()
    }

    /**
     * Returns the index of the first entry, in map order, whose csrc equals the argument. When
     * nothing matches it returns 0; for example "100" with no match gives 0, the same as a real
     * match at index 0.
     */
    fun streamIndexFromCsrc(csrc: String): Int {
        val streamInfo = streamInfos.filter { it.value.csrc.value == csrc }.keys.firstOrNull()
        return streamInfo?.streamIndex ?: 0
    }
}
