/*
 * Bridges a FiberManager to reactive streams. It registers itself as the FiberMessageHandler's
 * share-event listener and republishes each media callback on a PublishSubject, while subscribers
 * see only read-only observables. Commands such as blur, audio conference and stream updates go
 * straight to the manager. Camera frames are forwarded only in YUV format, tagged with the
 * rotation set by the most recent setCameraRotation call.
 */
package app;

import android.content.Context;
import android.media.Image;
import android.view.Surface;

import com.lanlevio.fbrapp.utils.VideoStreamConstraints;
import com.lanlevio.fbrapp.utils.VideoStreamInfo;
import com.lanlevio.fiberapi.FiberManager;
import com.pelrarex.Base.FiberMessageHandler;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.nio.ByteBuffer;

import media.MediaCsrc;
import media.MediaSize;
import media.MediaStreamInfo;
import media.MediaStreamType;

import kotlin.jvm.internal.Intrinsics;

public final class FiberVideoHandler implements FiberMessageHandler.ShareEventListener, FiberVideoApi {
    public final Observable<MediaCsrc> mediaCsrcs;
    public final Observable<MediaSize> mediaSizes;

    public final Observable<MediaStreamInfo> remoteInfos;
    public final FiberManager fiberManager;
    public final PublishSubject<MediaCsrc> mediaCsrcSubject;
    public final PublishSubject<MediaStreamInfo> videoInfoSubject;
    public final Observable<MediaStreamInfo> videoInfos;

    public final PublishSubject<MediaSize> localMediaSizeSubject;

    public final PublishSubject<MediaStreamInfo> remoteInfoSubject;
    /**
     * This is the angle in degrees applied to each forwarded camera frame. It stays 270 until
     * setCameraRotation is called.
     */
    public int rotation;

    public FiberVideoHandler(Context context, FiberMessageHandler fiberMessageHandler) {

        super();
        FiberManager fiberManager = fiberMessageHandler.fiberManager;

        this.fiberManager = fiberManager;
        PublishSubject<MediaSize> sizeSubject = PublishSubject.create();

        localMediaSizeSubject = sizeSubject;
        mediaCsrcSubject = PublishSubject.create();
        PublishSubject<MediaStreamInfo> updateSubject = PublishSubject.create();
        videoInfoSubject = updateSubject;
        remoteInfoSubject = PublishSubject.create();
        rotation = 270;
        // All four subjects exist before this registration, so a callback that arrives right away
        // finds its subject. The assignment replaces any earlier listener on the same handler.
        fiberMessageHandler.shareEventListener = this;

        // hide() wraps the subject so subscribers cannot push events into it. As PublishSubjects,
        // these do not replay, so late subscribers miss earlier events.
        Observable<MediaSize> hiddenSizeObservable = localMediaSizeSubject.hide();
        mediaSizes = hiddenSizeObservable;

        Observable<MediaCsrc> hiddenMediaCSRCObservable = mediaCsrcSubject.hide();
        mediaCsrcs = hiddenMediaCSRCObservable;

        Observable<MediaStreamInfo> hideUpdateObservable = updateSubject.hide();
        videoInfos = hideUpdateObservable;

        Observable<MediaStreamInfo> hideRemoteUpdateObservable = remoteInfoSubject.hide();
        remoteInfos = hideRemoteUpdateObservable;
    }

    @Override
    public Observable<MediaSize> getMediaSizes() {
        return mediaSizes;
    }

    @Override
    public Observable<MediaStreamInfo> getRemoteInfos() {
        return remoteInfos;
    }

    @Override
    public Observable<MediaStreamInfo> getVideoInfos() {
        return videoInfos;
    }

    @Override
    public Observable<MediaCsrc> getMediaCsrcs() {
        return mediaCsrcs;
    }

    @Override
    public void setCameraRotation(int sensorOrientation, int displayRotation, CameraState cameraFacing) {
        if (Intrinsics.areEqual(cameraFacing, CameraState.Loading.INSTANCE)) {
            // For Loading the angles add; for example, sensor 270 and display 90 give (270+90)%360
            // = 0.
            this.rotation = (sensorOrientation + displayRotation) % 360;
        } else {
            // Any other state subtracts the sensor angle; for example, 270 and 90 give
            // (360-270+90)%360 = 180. The added 360 keeps the sum non-negative for sensor angles
            // from 0 to 360 and non-negative display angles.
            this.rotation = (360 - sensorOrientation + displayRotation) % 360;
        }
    }

    @Override
    public void deInitializeAudioConference() {
        this.fiberManager.deInitializeAudioConference();
    }

    @Override
    public void disableBlur() {
        this.fiberManager.disableBlur();
    }

    @Override
    public void onMediaStreamAdded(MediaStreamInfo info) {
        // Added streams go to videoInfos and removed streams go to remoteInfos, so subscribers
        // tell the two events apart by which observable they watch.
        videoInfoSubject.onNext(info);

    }

    @Override
    public void enableBlur() {
        this.fiberManager.enableBlur();
    }

    @Override
    public void onMediaStreamRemoved(MediaStreamInfo info) {
        remoteInfoSubject.onNext(info);
    }

    @Override
    public void onMediaCsrc(MediaCsrc mediaCsrc) {
        mediaCsrcSubject.onNext(mediaCsrc);
    }

    /**
     * Frames in any format other than YUV_420_888 are dropped silently. The Image is not closed
     * here, so the caller keeps ownership of it.
     */
    @Override
    public void provideCameraFrame(Image image) {
        // 35 is ImageFormat.YUV_420_888
        if (35 == image.getFormat()) {
            FiberManager fiberManager = this.fiberManager;
            // Planes 0, 1 and 2 hold Y, U and V. The row and pixel strides of plane 1 are passed
            // for both chroma planes, so U and V are taken to share one layout.
            ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
            int yRowStride = image.getPlanes()[0].getRowStride();
            ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
            ByteBuffer vBuffer = image.getPlanes()[2].getBuffer();
            int uvRowStride = image.getPlanes()[1].getRowStride();
            int pixelStride = image.getPlanes()[1].getPixelStride();
            int width = image.getWidth();
            int height = image.getHeight();
            // The rotation is read once per frame, so a change takes effect from the next frame.
            int frameRotation = this.rotation;
            int format = image.getFormat();
            fiberManager.provideYUVCameraData(yBuffer, yRowStride, uBuffer, vBuffer, uvRowStride, pixelStride, width, height, frameRotation, format, 0L);
        }
    }

    @Override
    public void initializeAudioConference() {
        this.fiberManager.initializeAudioConference();
    }


    @Override
    public void initializeVideoEffects() {
        this.fiberManager.initializeVideoEffects();
    }

    @Override
    public void onMediaSize(MediaSize mediaSize) {
        localMediaSizeSubject.onNext(mediaSize);
    }

    @Override
    public void selectAudioConference(String requestId, String languageId, boolean updateParticipantCount) {
        this.fiberManager.selectAudioConference(requestId, languageId, updateParticipantCount);
    }

    @Override
    public void setBlurLevel( int newStrength) {
        this.fiberManager.setBlurLevel(newStrength);
    }

    @Override
    public void removeRenderSurface(Surface surface, MediaStreamType streamType) {
        // The stream type decides the call. Audio detaches the local video window and Content
        // detaches a remote video surface. Video clears the remote content surface by passing null
        // and ignores the given surface. Any other type does nothing.
        if (streamType instanceof MediaStreamType.Audio) {
            fiberManager.removeLocalVideoRenderWindow(surface);
        } else if (streamType instanceof MediaStreamType.Content) {
            fiberManager.removeRemoteVideoRenderSurface(surface);
        } else if (streamType instanceof MediaStreamType.Video) {
            fiberManager.setRemoteContentRenderSurface(null);
        }
    }

    @Override
    public void setRenderSurface(Surface surface, MediaStreamType streamType, int videoIndex) {
        // This mirrors removeRenderSurface. Audio binds the local preview, Content binds the
        // remote video slot chosen by videoIndex, and Video binds the remote content surface.
        // videoIndex matters only for Content.
        if (streamType instanceof MediaStreamType.Audio) {
            fiberManager.setLocalVideoRenderSurface(surface);
        } else if (streamType instanceof MediaStreamType.Content) {
            fiberManager.setRemoteVideoRenderSurface(videoIndex, surface);
        } else if (streamType instanceof MediaStreamType.Video) {
            fiberManager.setRemoteContentRenderSurface(surface);
        }
    }

    @Override
    public void updateVideoStreams(VideoStreamInfo[] streamInfo, VideoStreamConstraints[][] constraintsInfo) {
        this.fiberManager.updateVideoStreamsState(streamInfo, constraintsInfo);
    }


}
