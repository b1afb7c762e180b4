/*
 * Declares the operations a call screen uses: four observable event streams, camera rotation and
 * frame input, audio conference setup, blur effects and render-surface binding. FiberVideoHandler
 * implements it by forwarding these calls to a FiberManager.
 */
package app;

import android.media.Image;
import android.view.Surface;

import com.lanlevio.fbrapp.utils.VideoStreamConstraints;
import com.lanlevio.fbrapp.utils.VideoStreamInfo;

import io.reactivex.rxjava3.core.Observable;

import media.MediaCsrc;
import media.MediaSize;
import media.MediaStreamInfo;
import media.MediaStreamType;

public interface FiberVideoApi {

    Observable<MediaSize> getMediaSizes();

    Observable<MediaStreamInfo> getVideoInfos();

    Observable<MediaStreamInfo> getRemoteInfos();

    Observable<MediaCsrc> getMediaCsrcs();

    /**
     * Call this before provideCameraFrame so that frames carry the matching rotation.
     * FiberVideoHandler derives that rotation from the two angles, in degrees, and from the
     * CameraState.
     */
    void setCameraRotation(int sensorOrientation, int display_rotation, CameraState cameraFacing);

    void provideCameraFrame(Image image);

    void initializeAudioConference();

    void initializeVideoEffects();

    void enableBlur();

    void disableBlur();

    void deInitializeAudioConference();

    void selectAudioConference(String requestId, String languageId, boolean updateParticipantCount);

    void setBlurLevel(int level);

    void setRenderSurface(Surface surface, MediaStreamType streamType, int videoIndex);

    void removeRenderSurface(Surface surface, MediaStreamType streamType);

    void updateVideoStreams(VideoStreamInfo[] streamInfo, VideoStreamConstraints[][] constraintsInfo);

}
