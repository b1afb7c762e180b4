/*
 * Keeps per-participant video and container sizes and switches each participant's TextureView
 * between an untransformed fit and a scaled, cropped rendering. Callers register views with
 * updateParticipantTextureViewMap or seed video sizes with updateStreamConfiguration. They report
 * laid-out view sizes through updateTextureViewSize and change the global style with
 * setVideoStreamStyle, while a roster subscription made at construction purges departed
 * participants from every map. Cropping runs calculateScaleMatrix, which builds a scale matrix
 * pivoted at the parent's center, then applyTransform, which installs it, resizes the view's
 * layout params and records the participant's style. All state lives in four LinkedHashMaps keyed
 * by participant guid plus two scratch size fields, with no locking.
 */
package com.rensatia.media.individualstream.utils

import android.graphics.Matrix
import android.util.Size
import android.view.TextureView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.media.individualstream.StreamQuality
import com.rensatia.media.individualstream.VideoStream
import com.rensatia.media.individualstream.VideoStreamConfiguration
import com.rensatia.media.individualstream.VideoStreamStyle
import com.rensatia.ui.RalnoRenUIClient
import com.rensatia.ui.util.AspectRatioUtil
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.math.max
import kotlin.math.min
import org.koin.mp.KoinPlatformTools
import timber.log.Timber

/**
 * The roster manager and scheduler are only used to build the participant-left subscription in
 * init, and that subscription is added to the passed CompositeDisposable, so disposing it is the
 * caller's job.
 */
class ScaleManager(
    rosterManager: RosterManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    /**
     * Global style requested by the client. It starts at FIT_TO_VIEW, so calling
     * setVideoStreamStyle(FIT_TO_VIEW) on a fresh instance hits the same-style branch and does
     * nothing.
     */
    var currentStyle: VideoStreamStyle = VideoStreamStyle.FIT_TO_VIEW
    private val logTag = "ScaleManager"
    /**
     * Per guid: the video width and height plus the parent size of the rendering TextureView.
     * Parent dims can be stored as 0 when the view had not been laid out yet, which is why several
     * methods refresh them when either is 0.
     */
    private val scalingMetadataMap: LinkedHashMap<String, ScalingMetaData>
    /**
     * Guid to the TextureView that renders that participant; updateTextureViewSize searches the
     * values of this map to find which guids a resized view belongs to.
     */
    private val textureViewMap: LinkedHashMap<String, TextureView>
    /**
     * Resolved from the Koin root scope only on first access, which happens in
     * updateTextureViewSize; the root scope itself is looked up when the manager is constructed.
     */
    private val aspectRatioUtil: Lazy<AspectRatioUtil> =
        RalnoRenUIClient.koinApp.koin.scopeRegistry.rootScope.let { rootScope ->
            lazy(KoinPlatformTools.defaultLazyMode()) {
                rootScope.get<AspectRatioUtil>()
            }
        }
    /**
     * Style actually applied to each participant, which can differ from currentStyle. A missing
     * entry reads as null, and setVideoStreamStyle treats null like any style other than
     * FIT_TO_VIEW.
     */
    private val participantCurrentStyle: LinkedHashMap<String, VideoStreamStyle>
    /**
     * First size reported by updateTextureViewSize for each guid; it is restored as the layout
     * size when setVideoStreamStyle leaves cropping.
     */
    private val textureViewDefaultSize: LinkedHashMap<String, Size>

    /**
     * Shared scratch output of the size math: calculateScaleMatrix writes these, and
     * applyTransform recomputes both from the parent size before using them for layout params.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    companion object {
        /**
         * This function checks if the video aspect ratio and TextureView aspect ratio mismatch. The
         * mismatch can be either:
         *
         * 1. TextureView parent dims are probably portrait but stream received is landscape
         * 2. TextureView parent dims are probably landscape but stream received is portrait
         *
         * Two cases covered:
         *
         * 1. View is landscape and stream received is portrait
         * 2. View is portrait and stream received is landscape
         *
         * @param videoAspectRatio Aspect ratio of video resolution
         * @param viewAspectRatio Aspect ratio of TextureView
         * @return boolean
         */
        fun isAspectMismatch(videoAspectRatio: Float, viewAspectRatio: Float): Boolean {
            // Example: video 1.78 in a view of 0.56 gives true; a view of exactly 1.0 counts as
            // portrait for a landscape video and as landscape for a portrait one, so it also
            // mismatches. A square video (1.0) never mismatches.
            return (videoAspectRatio > 1 && viewAspectRatio <= 1) or
                (videoAspectRatio < 1 && viewAspectRatio >= 1)
        }
    }

    init {
        scalingMetadataMap = LinkedHashMap()
        textureViewMap = LinkedHashMap()
        participantCurrentStyle = LinkedHashMap()
        textureViewDefaultSize = LinkedHashMap()

        // The callback runs on whatever scheduler applyScheduler selects. An error only logs, and
        // since an RxJava error terminates the stream, later departures are then no longer
        // observed.
        compositeDisposable.add(
            rosterManager.participantLeft
                .compose(bjnScheduler.applyScheduler())
                .subscribe(
                    { participant ->
                        Timber.tag(logTag).i("Removing participant's current stream style")
                        // The departed participant's entries keyed by seamGuid are dropped from
                        // all four maps, so a later updateTextureViewSize or setVideoStreamStyle
                        // no longer touches that participant.
                        participantCurrentStyle.remove(participant.seamGuid)
                        textureViewMap.remove(participant.seamGuid)
                        scalingMetadataMap.remove(participant.seamGuid)
                        textureViewDefaultSize.remove(participant.seamGuid)
                    },
                    { throwable ->
                        Timber.tag(logTag)
                            .e("Error in getting roster updates: ${throwable.message}")
                    }
                )
        )
    }

    /**
     * Registers a participant's TextureView and, when a stream config with a known resolution is
     * given, replaces its scaling metadata with the video size and the parent's current size.
     */
    fun updateParticipantTextureViewMap(participantId: String,
                                        textureView: TextureView,
                                        streamConfig: VideoStream?) {
        // The view is stored before any checks, so it stays registered even when the config is
        // null or the resolution is unknown and no metadata is written.
        textureViewMap[participantId] = textureView
        if (streamConfig != null) {
            // Get video dims
            val videoResolution = streamConfig.videoResolution.value

            // With no resolution yet, any metadata already stored for this participant is left
            // unchanged.
            if (videoResolution == null) {
                Timber.tag(logTag).e("Cannot find requested resolution")
                return
            } else {
                // get parent width and height
                val parentView = textureView.parent as View
                val parentSize: Size = Size(parentView.width, parentView.height)

                scalingMetadataMap[participantId] =
                    ScalingMetaData(
                        videoWidth = videoResolution.width,
                        videoHeight = videoResolution.height,
                        parentWidth = parentSize.width,
                        parentHeight = parentSize.height,
                        renderingSurface = textureView)
            }
        }
    }

    /**
     * This method updates the parent dims for the mapped texture view of a participant
     *
     * @param pair Participant guid and its ScalingMetaData
     */
    private fun updateParentDimensions(pair: Pair<String, ScalingMetaData>) {
        val textureView = textureViewMap[pair.first]

        if (textureView == null) {
            Timber.tag(logTag).i("TextureView unavailable")
            return
        }

        // Same attachment precondition as in updateParticipantTextureViewMap. The video dims are
        // carried over from the pair, and only the parent size is re-read from the current layout.
        val parentView = textureView.parent as View
        val parentSize: Size = Size(parentView.width, parentView.height)
        Timber.tag(logTag).i("Updating parent dimensions")
        scalingMetadataMap[pair.first] =
            ScalingMetaData(
                videoWidth = pair.second.videoWidth,
                videoHeight = pair.second.videoHeight,
                parentWidth = parentSize.width,
                parentHeight = parentSize.height,
                renderingSurface = textureView)
    }

    /**
     * Unlike the participant-left handler, this keeps the scaling metadata and default size, so
     * setVideoStreamStyle still iterates this guid but finds no TextureView for it.
     */
    fun removeStreamStyle(participantId: String) {
        Timber.tag(logTag).i("Removed current stream style")
        participantCurrentStyle.remove(participantId)
        textureViewMap.remove(participantId)
    }

    /**
     * This function sets any requested TextureView Style globally; including all the participants
     * @param style Style received from client
     */
    fun setVideoStreamStyle(style: VideoStreamStyle) {
        Timber.tag(logTag).i("Received style: ${style.name}")
        // Only participants with scaling metadata are visited; a registered view with no metadata
        // keeps whatever transform it has.
        if (currentStyle != style) {
            // Apply to all participants
            scalingMetadataMap.forEach { map ->
                if (map.value.parentWidth == 0 || map.value.parentHeight == 0)
                    // Re-reads the parent size before the ratios are computed. If the parent is
                    // still unlaid-out, the float divisions below yield Infinity or NaN rather
                    // than throwing.
                    updateParentDimensions(Pair(map.key, map.value))

                // Check if aspect ratios don't mismatch; that is if both aspect ratios are less than
                // 1 or both greater than 1. Else, mismatch found
                // Use this to determine if parent needs to be swapped
                val videoAspectRatio = map.value.videoWidth.toFloat().div(map.value.videoHeight)
                // Example: a 640x360 video in a 1080x1920 parent gives a video ratio of 1.78 and a
                // view ratio of 0.5625.
                val viewAspectRatio = map.value.parentWidth.toFloat().div(map.value.parentHeight)
                // Either apply to all or use cached style

                if (style == VideoStreamStyle.SCALE_AND_CROP) {
                    // iterate over scaleX and scaleY ; pick one before updating
                    applyTransform(
                        transformationMatrix = calculateScaleMatrix(
                            parentWidth = map.value.parentWidth,
                            parentHeight = map.value.parentHeight,
                            parentAspectRatio = viewAspectRatio,
                            videoWidth = map.value.videoWidth,
                            videoHeight = map.value.videoHeight,
                            videoAspectRatio = videoAspectRatio
                        ),
                        guid = map.key,
                        parentSize = map.value,
                        videoAspectRatio = videoAspectRatio,
                        viewAspectRatio = viewAspectRatio)
                } else {
                    // Participants already at FIT_TO_VIEW are skipped; a participant with no
                    // recorded style compares as null, so it is reset too.
                    if (participantCurrentStyle[map.key] != VideoStreamStyle.FIT_TO_VIEW) {
                        val textureView = textureViewMap[map.key]

                        if (textureView == null) {
                            Timber.tag(logTag).e("TextureView not available")
                        } else {
                            // Passing null to setTransform restores the identity transform,
                            // removing any earlier crop scale.
                            textureView.setTransform(null)
                            // Reset the dims as will be updated automatically
                            textureViewDefaultSize[map.key]?.let { size ->
                                val width = size.width
                                val height = size.height

                                // Restores the first size captured by updateTextureViewSize; when
                                // no positive default is known, the layout params set during
                                // cropping stay in place.
                                if (height > 0 && width > 0) {
                                    Timber.tag(logTag)
                                        .i("Default size: ${size.width}x${size.height}")
                                    textureView.layoutParams =
                                        ConstraintLayout.LayoutParams(size.width, size.height)
                                }
                            }
                        }
                    }
                }
                // Update the style for this participant; a crop is recorded by applyTransform
                if (style != VideoStreamStyle.SCALE_AND_CROP)
                    // For a crop, the style is recorded inside applyTransform, and only when a
                    // matrix was produced and a view exists, so a failed crop leaves the previous
                    // style recorded.
                    participantCurrentStyle[map.key] = style
            }

            // Update the current style
            currentStyle = style
        } else {
            // currentStyle stays unchanged here, and no participant is visited.
            Timber.tag(logTag).i("Cannot apply the same style again")
            return
        }
    }

    /**
     * This method calculates the transform matrix between the TextureView parent and video
     * @param parentWidth parent TextureView width
     * @param parentHeight parent TextureView height
     * @param parentAspectRatio Aspect ratio of parent TextureView
     * @param videoWidth Video width as received from stream
     * @param videoHeight Video height as received from stream
     * @param videoAspectRatio Video aspect ratio
     * @return null if any exception else transformation matrix
     */
    private fun calculateScaleMatrix(
        parentWidth: Int,
        parentHeight: Int,
        parentAspectRatio: Float,
        videoWidth: Int,
        videoHeight: Int,
        videoAspectRatio: Float
    ): Matrix? {
        // Builds a uniform or stretched scale about the parent's center, (parentWidth / 2,
        // parentHeight / 2). It returns null for identical sizes or on any exception.
        var matrix: Matrix?
        var scaleX: Float = 1f
        var scaleY: Float = 1f
        var widthDelta = 0
        var heightDelta = 0

        try {
            Timber.tag(logTag).i("Parent dims: $parentWidth, $parentHeight")
            Timber.tag(logTag).i("Video dims: $videoWidth, $videoHeight")

            matrix = Matrix()
            // Absolute size differences: a 640x360 video in a 1080x1920 parent gives widthDelta
            // 440 and heightDelta 1560.
            widthDelta = max(parentWidth, videoWidth) - min(parentWidth, videoWidth)

            heightDelta = max(parentHeight, videoHeight) - min(parentHeight, videoHeight)
            // The video already matches the parent exactly, so no matrix is built and
            // applyTransform logs and leaves the view untouched.
            if (widthDelta == 0 && heightDelta == 0) return null

            // This branch needs the video to be strictly larger on both axes; any mixed case, such
            // as a wider but shorter video, takes the parent-larger branch.
            if (videoHeight > parentHeight && videoWidth > parentWidth) {
                Timber.tag(logTag).d("Video dims greater than parent dims")

                if (widthDelta >= heightDelta) {
                    Timber.tag(logTag).d("there is more space along X-axis")
                    // Example: a 1280x720 video in a 640x360 parent gives deltas of 640 and 360,
                    // so scaleX = scaleY = 1280 / 640 = 2, with a view size of 1280x720.
                    scaleX = videoWidth.toFloat().div(widthDelta)
                    // use scaleX everywhere
                    scaleY = scaleX
                    viewWidth = videoWidth
                    viewHeight = viewWidth.toFloat().div(videoAspectRatio).toInt()
                } else {
                    Timber.tag(logTag).d("there is more space along Y-axis")
                    scaleY = videoHeight.toFloat().div(heightDelta)
                    // Use scaleY everywhere
                    scaleX = scaleY
                    viewHeight = videoHeight
                    viewWidth = viewHeight.toFloat().times(videoAspectRatio).toInt()
                }
            } else {
                Timber.tag(logTag).d("Parent dims greater than video dims")
                if (widthDelta >= heightDelta) {
                    Timber.tag(logTag).d("there is more space along X-axis")
                    // Example: a 640x360 video in a 1280x720 parent gives deltas of 640 and 360
                    // and no mismatch, so scaleX = scaleY = 1280 / 640 = 2, with a view size of
                    // 1280x720.
                    scaleX = parentWidth.toFloat().div(widthDelta)
                    if (isAspectMismatch(videoAspectRatio, parentAspectRatio)) {
                        // When orientations differ, Y is scaled by parentHeight / widthDelta on
                        // top of scaleX, so the two axes are stretched differently.
                        scaleY = parentHeight.toFloat().div(widthDelta).times(scaleX)
                    } else {
                        scaleY = scaleX
                    }
                    viewWidth = parentWidth
                    viewHeight = viewWidth.toFloat().div(videoAspectRatio).toInt()
                } else {
                    Timber.tag(logTag).d("there is more space along Y-axis")
                    // Example: a 640x360 video in a 1080x1920 parent mismatches and has
                    // heightDelta 1560 > 440, so scaleX = 1080 / 1560 ≈ 0.69 and scaleY = 1920 /
                    // 1560 ≈ 1.23, with a view size of 3413x1920.
                    scaleX =
                        if (isAspectMismatch(videoAspectRatio, parentAspectRatio)) {
                            parentWidth.toFloat()
                        } else {
                            parentHeight.toFloat()
                        }
                        .div(heightDelta)
                    scaleY = parentHeight.toFloat().div(heightDelta)
                    viewHeight = parentHeight
                    viewWidth = viewHeight.toFloat().times(videoAspectRatio).toInt()
                }
            }

            Timber.tag(logTag).i("Width delta: $widthDelta")
            Timber.tag(logTag).i("Height delta: $heightDelta")
            Timber.tag(logTag).i("ScaleX: $scaleX")
            Timber.tag(logTag).i("ScaleY: $scaleY")

            // TODO: Look into offset
            matrix.setScale(scaleX, scaleY, (parentWidth / 2).toFloat(), (parentHeight / 2).toFloat())
        } catch (e: Exception) {
            // Any failure while building the matrix is logged and reported as null, which
            // applyTransform treats as nothing to apply.
            Timber.tag(logTag).e("Exception: ${e.message}")
            matrix = null
        }
        return matrix
    }

    /**
     * This function applies the transformation matrix and updates the layoutParams of the TextureView.
     *
     * @param transformationMatrix Matrix calculated
     * @param guid Guid of the participant SEAM guid
     * @param parentSize Parent dims of the TextureView
     * @param videoAspectRatio Aspect ratio of the video
     * @param viewAspectRatio Aspect ratio of the TextureView
     */
    private fun applyTransform(
        transformationMatrix: Matrix?,
        guid: String,
        parentSize: ScalingMetaData,
        videoAspectRatio: Float,
        viewAspectRatio: Float
    ) {
        // A null matrix means no size difference or a failed calculation; neither the metadata,
        // the style nor the view changes.
        if (transformationMatrix == null) {
            Timber.tag(logTag).e("Failed to get transformation parameters")
            return
        } else {
            Timber.tag(logTag).d("Transformation matrix: $transformationMatrix")
            // The layout size is derived from the parent and the video ratio. Example: a 1080x1920
            // parent (0.5625) with a 16:9 video gives 1.78 / 0.5625 - 1 > 0, so the width grows to
            // 1920 * 1.78 = 3413 at height 1920. For a 360x640 video in a 1920x1080 parent, the
            // height grows to 1920 / 0.5625 = 3413 instead.
            viewWidth = parentSize.parentWidth
            viewHeight = parentSize.parentHeight
            // Check if parent swapping needed
            if (videoAspectRatio.div(viewAspectRatio).minus(1) > 0) {
                viewWidth = viewHeight.times(videoAspectRatio).toInt()
            } else {
                viewHeight = viewWidth.div(videoAspectRatio).toInt()
            }

            // Update the scalingMetadataMap entry for this participant
            scalingMetadataMap[guid] =
                ScalingMetaData(
                    parentSize.videoWidth,
                    parentSize.videoHeight,
                    parentSize.parentWidth,
                    parentSize.parentHeight,
                    parentSize.renderingSurface)

            // The metadata above is written even when no view is registered; in that case the
            // style is not recorded and nothing is drawn differently.
            val textureView = textureViewMap[guid]

            if (textureView == null) {
                Timber.tag(logTag).e("TextureView not available")
                return
            }

            //  Update the stream style
            participantCurrentStyle[guid] = VideoStreamStyle.SCALE_AND_CROP

            // Apply transform
            textureView.setTransform(null)
            // Resets to identity first, then installs the new matrix, so the scale is applied to
            // an untransformed view rather than stacked on an old crop.
            textureView.setTransform(transformationMatrix)

            // A fresh ConstraintLayout.LayoutParams carries only the width and height; a zero or
            // negative computed size leaves the current layout params as they are.
            if (viewWidth > 0 && viewHeight > 0)
                textureView.layoutParams = ConstraintLayout.LayoutParams(viewWidth, viewHeight)

            val currentWidth = textureViewDefaultSize[guid]?.width
            val currentHeight = textureViewDefaultSize[guid]?.height
            Timber.tag(logTag).i("Default size before transform: ${currentWidth}x$currentHeight")
            Timber.tag(logTag).i("New dims of TextureView: ${viewWidth}x$viewHeight")
            Timber.tag(logTag)
                .d("Aspect ratio after transforming: ${viewWidth.toFloat().div(viewHeight)}")
        }
    }

    /**
     * This method updates/caches the stream configuration and stores in map
     * @param streamConfigurations List of @VideoStreamConfiguration
     */
    fun updateStreamConfiguration(streamConfigurations: List<VideoStreamConfiguration>) {
        // Seeds scaling metadata from stream quality for participants that have none yet. An
        // existing entry is written back with its own values, so the quality-derived size is used
        // only for new participants.
        streamConfigurations.forEach { videoStreamConfiguration ->
            var videoDimension: Size
            // Each quality tier maps to a fixed 16:9 size, whatever its frame rate: for example
            // R360p_7fps and R360p_30fps both give 640x360.
            when (videoStreamConfiguration.streamQuality) {
                StreamQuality.R90p_3fps,
                StreamQuality.R90p_7fps,
                StreamQuality.R90p_15fps -> {
                    videoDimension = Size(160, 90)
                }
                StreamQuality.R180p_7fps,
                StreamQuality.R180p_15fps,
                StreamQuality.R180p_30fps -> {
                    videoDimension = Size(320, 180)
                }
                StreamQuality.R360p_7fps,
                StreamQuality.R360p_15fps,
                StreamQuality.R360p_30fps -> {
                    videoDimension = Size(640, 360)
                }
                StreamQuality.R720p_7fps,
                StreamQuality.R720p_15fps,
                StreamQuality.R720p_30fps -> {
                    videoDimension = Size(1280, 720)
                }
            }
            val scalingMetadata = scalingMetadataMap[videoStreamConfiguration.participantGuid]
            if (scalingMetadata != null) {
                // participantGuid must be non-null. A null guid finds no entry, falls through to
                // the else branch, and the !! there throws.
                scalingMetadataMap[videoStreamConfiguration.participantGuid!!] =
                    ScalingMetaData(
                        videoWidth = scalingMetadata.videoWidth,
                        videoHeight = scalingMetadata.videoHeight,
                        parentWidth = scalingMetadata.parentWidth,
                        parentHeight = scalingMetadata.parentHeight,
                        renderingSurface = scalingMetadata.renderingSurface)
            } else {
                // Only the video size is given here; the parent size comes from the
                // ScalingMetaData defaults until updateParentDimensions or
                // updateParticipantTextureViewMap refreshes it.
                scalingMetadataMap[videoStreamConfiguration.participantGuid!!] =
                    ScalingMetaData(
                        videoWidth = videoDimension.width,
                        videoHeight = videoDimension.height,
                        renderingSurface = null)
            }
        }
    }

    /**
     * This method checks for parent-TextureView as sometimes TextureView parents might swap and the
     * stream style might mismatch. This method checks for such cases and applies the appropriate
     * stream style
     * @param width Width of renderTextureView
     * @param height Height of renderTextureView
     * @param textureView Current view which just updated size
     * @param isTextureViewAvailable Whether the TextureView is already available
     */
    fun updateTextureViewSize(
        width: Int,
        height: Int,
        textureView: TextureView,
        isTextureViewAvailable: Boolean? = false
    ) {
        // Called with a TextureView's new width and height, this matches the view to its
        // participant guids, may defer styling when orientations disagree, records the first size
        // as the default, and applies cropping to a participant still at FIT_TO_VIEW while the
        // global style is SCALE_AND_CROP.
        Timber.tag(logTag).i("isTextureViewAvailable: $isTextureViewAvailable")
        // Get all keys (string guids) where the value(TextureView) matches the TextureView sent
        // along this call
        val map =
            textureViewMap.filter { map: Map.Entry<String, TextureView> ->
                map.value.hashCode() == textureView.hashCode()
            }

        // Several guids can map to the same view, and each is handled in turn. Because forEach is
        // inline, every return below leaves the whole method and skips the remaining guids.
        map.forEach { entry ->
            Timber.tag(logTag).i("TextureView found")

            // Only update the parent dims if they are 0
            val metaData = scalingMetadataMap[entry.key]

            var videoAspectRatio: Float
            var textureViewAspectRatio: Float
            var parentAspectRatio: Float

            // TODO: Cleanup
            if (metaData != null) {
                // Parent dims are refreshed only when one of them is still 0; a known parent size
                // is not re-read on a resize.
                if (metaData.parentWidth == 0 || metaData.parentHeight == 0)
                    updateParentDimensions(Pair(entry.key, metaData))
            }

            // Read again, the parent dims may just have been updated
            val currentMetaData = scalingMetadataMap[entry.key]

            // Without metadata the orientation checks are skipped; the default size and style are
            // still recorded, and the crop step later logs that the metadata is missing.
            if (currentMetaData != null) {
                textureViewAspectRatio =
                    aspectRatioUtil.value.calculateAspectRatio(Size(width, height))

                videoAspectRatio =
                    aspectRatioUtil.value.calculateAspectRatio(
                        Size(currentMetaData.videoWidth, currentMetaData.videoHeight)
                    )

                parentAspectRatio =
                    aspectRatioUtil.value.calculateAspectRatio(
                        Size(currentMetaData.parentWidth, currentMetaData.parentHeight)
                    )

                // Matching orientation between the video and the reported view size lets styling
                // proceed at once.
                if (!isAspectMismatch(videoAspectRatio, textureViewAspectRatio)) {
                    Timber.tag(logTag).i("TextureView in correct size. Can continue scaling.")
                } else {
                    // Defers styling when the view is available but both the view and its parent
                    // disagree with the video's orientation; a later size callback is expected to
                    // retry.
                    if (isTextureViewAvailable == true &&
                        isAspectMismatch(videoAspectRatio, parentAspectRatio)
                    ) {
                        Timber.tag(logTag)
                            .w(
                                "There is an aspect ratio mismatch between parent and textureview." +
                                    " Skipping the styling now. Will wait for textureView to" +
                                    " update size."
                            )
                        // Returning here records neither a default size nor a style for this guid.
                        return
                    } else if (currentMetaData.parentWidth > 0 && currentMetaData.parentHeight > 0) {
                        // Continue the scaling for the same rendering surface
                    } else {
                        // A mismatch with a parent still at 0 in either dimension also stops here,
                        // before a default size is recorded.
                        Timber.tag(logTag)
                            .w(
                                "Parent dims are ${currentMetaData.parentWidth}x${currentMetaData.parentHeight}. "
                            )
                        return
                    }
                }
            }

            // Participants with no recorded style default to FIT_TO_VIEW, which makes them
            // candidates for the crop step below.
            participantCurrentStyle[entry.key] =
                participantCurrentStyle[entry.key] ?: VideoStreamStyle.FIT_TO_VIEW

            // Only the first size reported per guid is kept as the default. Later calls put back
            // the same stored size, so the default is not replaced.
            if (!textureViewDefaultSize.containsKey(entry.key)) {
                Timber.tag(logTag).i("Setting default size map to: ${width}x$height")
                textureViewDefaultSize[entry.key] = Size(width, height)
            } else {
                if (participantCurrentStyle[entry.key] == VideoStreamStyle.FIT_TO_VIEW &&
                    currentStyle == VideoStreamStyle.SCALE_AND_CROP
                ) {
                    textureViewDefaultSize[entry.key]?.let { size ->
                        textureViewDefaultSize[entry.key] = size
                        Timber.tag(logTag)
                            .i(
                                "Setting the last default size in map ${size.width}x${size.height}"
                            )
                    } ?: Timber.tag(logTag).w("Style mismatch but no default size found")
                }
            }

            val mData = scalingMetadataMap[entry.key]

            if (mData != null) {
                // Cropping is applied only to a participant still at FIT_TO_VIEW while the global
                // style is SCALE_AND_CROP; every other combination just logs.
                if (participantCurrentStyle[entry.key] == VideoStreamStyle.FIT_TO_VIEW) {
                    if (currentStyle == VideoStreamStyle.SCALE_AND_CROP) {
                        // These refreshes replace the map entry, but mData still holds the values
                        // read before them, and those are what feed the matrix below.
                        if (mData.parentWidth == 0 || mData.parentHeight == 0)
                            updateParentDimensions(Pair(entry.key, mData))

                        Timber.tag(logTag)
                            .i(
                                "Participant style not consistent with other participants. Applying $currentStyle"
                            )

                        if (mData.parentWidth == 0 || mData.parentHeight == 0)
                            updateParentDimensions(Pair(entry.key, mData))

                        // The parent ratio is passed as viewAspectRatio, so the layout size
                        // follows the same parent-versus-video rule as in setVideoStreamStyle.
                        videoAspectRatio = mData.videoWidth.toFloat().div(mData.videoHeight)
                        parentAspectRatio = mData.parentWidth.toFloat().div(mData.parentHeight)

                        applyTransform(
                            transformationMatrix = calculateScaleMatrix(
                                parentWidth = mData.parentWidth,
                                parentHeight = mData.parentHeight,
                                parentAspectRatio = parentAspectRatio,
                                videoWidth = mData.videoWidth,
                                videoHeight = mData.videoHeight,
                                videoAspectRatio = videoAspectRatio
                            ),
                            guid = entry.key,
                            parentSize = mData,
                            videoAspectRatio = videoAspectRatio,
                            viewAspectRatio = parentAspectRatio
                        )
                        // The style is set to SCALE_AND_CROP even when applyTransform found no
                        // matrix or no view, so this participant is not retried on the next size
                        // callback.
                        participantCurrentStyle[entry.key] = VideoStreamStyle.SCALE_AND_CROP
                    } else {
                        Timber.tag(logTag)
                            .w(
                                "Stream style is already: ${participantCurrentStyle[entry.key]} and global style $currentStyle"
                            )
                    }
                } else {
                    Timber.tag(logTag)
                        .w(
                            "Stream style is already: ${participantCurrentStyle[entry.key]} and global style $currentStyle"
                        )
                }
            } else {
                // No metadata means there is no video size to scale against, so the view keeps its
                // current transform.
                Timber.tag(logTag).e("Cannot find video metadata")
            }
        }
    }
}
