/*
 * Drives the local camera self-view tile during a meeting. The constructor attaches the handler's
 * preview view to the layout and binds it to the renderer. It then chooses between the live-camera
 * and avatar presentations and sets the blur and HD switches from current settings. After that,
 * camera, speaker, rotation and option callbacks update the same layout. The shared scaledDown
 * flag, mirrored into scaledDownObservable by scaleDown and scaleUp, decides whether the size
 * comes from computeDimensions or fills the parent, and whether the avatar, HD and switch controls
 * appear. cameraHolder is cast to CameraHandler throughout, so it must be one.
 */
package app.meeting.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import com.lanlevio.fbrapp.camera.CameraReference;
import com.lanlevio.fbrapp.camera.CameraTextureView;
import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.UserSettings;
import com.pelrarex.Base.meeting.ui.layouts.SelfViewLayout;
import com.pelrarex.Base.meeting.ui.managers.SelfViewScalingHandler;
import com.pelrarex.Base.util.OrientationUtil;
import com.pelrarex.Base.view.ImageButtonView;
import com.pelrarex.Base.view.RobotoSwitch;

import app.BlurEffectController;
import app.RenderTarget;
import app.alerts.DateFormats;
import app.animation.SizeTransitionAnimation;
import app.camera.control.CameraHandler;
import app.camera.control.VideoRouteDialogShower;
import app.meeting.cameraswitch.CameraSwitcher;
import app.meeting.event.SpeakerListener;
import app.meeting.listeners.CallStateListeners;
import app.meeting.listeners.MeetingListeners;
import app.surface.SurfaceBinder;
import media.MediaStreamType;
import meetme.roster.RosterItemModel;

/**
 * SelfViewPresenter handles all camera related activities like starting preview,handling UI
 * resolution change on rotation.
 */
public class SelfViewPresenter implements MeetingListeners.CameraListener, SpeakerListener, OrientationUtil.OrientationListener,
        SelfViewScalingHandler.SelfViewOptionEventListener {
    public static final String TAG = "x";


    public Boolean videoMuted = false;
    public Context context;
    public SelfViewLayout selfViewLayout;
    public boolean scaledDown;
    public SelfViewCallbacks callbacks;
    /**
     * Created only when the camera interface is enabled and more than one camera exists, and null
     * otherwise, which is why the show and hide control methods check it first.
     */
    public CameraSwitcher<SelfViewLayout> hideTimer;
    public CallStateListeners micInterface;
    public MeetingListeners cameraHolder;
    public OrientationUtil orientationUtil;

    /**
     * Holds a front-facing UI placeholder until onCameraReady supplies the real camera;
     * applyLayoutParams reads it to decide on the external-camera swap.
     */
    public CameraReference currentCamera = CameraReference.UIPlaceholderFacing(CameraReference.LensFacing.FRONT);
    /**
     * Last applied rotation in degrees; 90 and 270 make computeDimensions put the aspect-scaled
     * length in the width slot.
     */
    public int rotation;
    public boolean selfViewEnabled;
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    /**
     * Seeded from scaledDown while that field still holds its default false; scaleDown and scaleUp
     * keep the two in step afterwards.
     */
    public final ObservableVariable<Boolean> scaledDownObservable = new ObservableVariable<>(scaledDown, true);
    public ObservableValue<Boolean> scaledDownValue = scaledDownObservable.readonly();
    public BlurEffectController blurEffectController;
    public SurfaceBinder cameraRenderer;


    public SelfViewPresenter(Context context, SelfViewLayout selfViewLayout, MeetingListeners cameraHolder,
                             CallStateListeners micInterface, SurfaceBinder cameraRenderer, boolean selfViewEnabled,
                             io.reactivex.rxjava3.disposables.CompositeDisposable disposables, SelfViewCallbacks callbacks, BlurEffectController blurEffectController){
        this.selfViewEnabled = selfViewEnabled;
        Log.i(TAG, "Initializing Camera UI");
        this.disposables = disposables;

        this.micInterface = micInterface;
        this.cameraHolder = cameraHolder;
        this.selfViewLayout = selfViewLayout;
        this.callbacks = callbacks;
        this.context = context;
        this.blurEffectController = blurEffectController;
        this.cameraRenderer = cameraRenderer;



        // The preview view must be attached to the layout before startCameraPreview binds it to
        // the renderer.
        final CameraHandler cameraHandler = (CameraHandler) cameraHolder;
        final View previewView = cameraHandler.getPreviewView();
        selfViewLayout.setCameraView(previewView);
        startCameraPreview();

        // When isCameraBlocked returns false, hideSelfView shows the live camera and hides the
        // avatar; otherwise refreshSelfView hides the camera and, if scaled down, shows the
        // avatar.
        if(!cameraHandler.isCameraBlocked()){
            hideSelfView();
        }else{
            refreshSelfView();
        }

        // The switch controls start disabled; showSelfViewControls enables them when the camera
        // switches or when hideSelfView runs while scaled down.
        if(cameraHandler.cameraInterfaceEnabled && cameraHandler.cameraCache.numberOfCameras() > 1){
            hideTimer = new CameraSwitcher<>(this.selfViewLayout, this.cameraHolder, callbacks);
            hideTimer.setEnabled(false);
        }


        selfViewLayout.setSelfViewOptionEventListeners(this);
        // Blur counts as on only when the controller's state equals the Remote render target
        // instance; the seek bar is enabled only in that case.
        boolean blurEnabled = blurEffectController.blurStateObservable.getValue() == RenderTarget.Remote.instance;
        int blurLevelValue = blurEffectController.blurLevelObservable.getValue();

        // Blur options of the scaling handler
        SelfViewScalingHandler blurHandler = selfViewLayout.scalingHandler;
        Switch blurSwitch = (RobotoSwitch) blurHandler.layoutBlur.findCachedViewById(R.id.rb_switch);
        blurSwitch.setChecked(blurEnabled);
        SeekBar blurLevel = blurHandler.blurLevel;
        blurLevel.setEnabled(blurEnabled);
        blurLevel.setOnSeekBarChangeListener(blurHandler.blurProgressListener);
        blurHandler.setBlurProgress(blurLevelValue);
        ((RobotoSwitch) blurHandler.layoutBlur.findCachedViewById(R.id.rb_switch))
                .setOnCheckedChangeListener(new BlurToggleListener(blurHandler));

        // HD options of the scaling handler
        SelfViewScalingHandler hdHandler = selfViewLayout.scalingHandler;
        Switch hdSwitch = (RobotoSwitch) hdHandler.hdDefinitionVideo.findCachedViewById(R.id.rb_switch);
        UserSettings userSettings = hdHandler.userSettings;
        Boolean highQualityEnabled = userSettings != null ? userSettings.isHighQualityEnabled() : null;
        hdSwitch.setChecked(highQualityEnabled);
        ((RobotoSwitch) hdHandler.hdDefinitionVideo.findCachedViewById(R.id.rb_switch))
                .setOnCheckedChangeListener(new HdQualityListener(hdHandler));

        selfViewLayout.setMicIntf(micInterface);


    }

    @Override
    public void onCameraOpened() {
        onCameraStarted();
    }

    @Override
    public void onCameraChanged() {
        // The LBM-only change callback; onCameraOpened has already refreshed the self view.
    }

    @Override
    public void onCameraClosed() {
        hideSelfViewControls();
    }

    /**
     * Tablets follow the device's physical rotation here, while phones follow interface rotation
     * in onInterfaceRotationChanged, so each device type applies rotation from one source only.
     */
    @Override
    public void onDeviceRotationChanged(int deviceRotation) {
        if (DateFormats.isTablet(context))
            applyRotation(deviceRotation);
    }

    /**
     * Makes the same choice as the constructor: the avatar presentation when the camera is
     * blocked, the live one otherwise.
     */
    @Override
    public void onCameraError() {
        if (((CameraHandler) cameraHolder).isCameraBlocked()) {
            refreshSelfView();
        } else {
            hideSelfView();
        }
    }

    /**
     * Asks the callbacks to refresh only when the tile is full size and videoMuted is set. The
     * mute indicator shows the hard-mute drawable when the video was muted remotely, and the plain
     * video-off drawable otherwise.
     */
    @Override
    public void onCameraStarted() {
        if (!scaledDown && videoMuted) {
                this.callbacks.onRefresh();
        }
        boolean remoteMuted = ((CameraHandler) cameraHolder).remoteMuted;
        ((ImageButtonView) selfViewLayout.mVidMuteIndicator).setImageResource(remoteMuted ? R.drawable.ic_self_view_hard_mute_video : R.drawable.ic_video_off);
        refreshSelfView();
    }

    @Override
    public void onCameraStopped() {
        if (this.selfViewLayout == null)
            return;
        boolean remoteMuted = ((CameraHandler) cameraHolder).remoteMuted;
        ((ImageButtonView) selfViewLayout.mVidMuteIndicator).setImageResource(remoteMuted ? R.drawable.ic_self_view_hard_mute_video : R.drawable.ic_video_off);
    }

    @Override
    public void onCameraSwitched() {
        showSelfViewControls();
    }

    /**
     * The preview view is swapped into the container only when the handler now returns a different
     * view object. Clearing the container first leaves it holding a single preview.
     */
    @Override
    public void onCameraReady(CameraReference cameraToUse) {
        this.currentCamera = cameraToUse;
        SelfViewLayout layout = selfViewLayout;
        View currentView = ((CameraHandler) this.cameraHolder).getPreviewView();
        if (layout.camView != currentView)
        {
            layout.mCamViewContainer.removeAllViews();
            layout.setCameraView(currentView);
        }
        boolean isCamOn = !((CameraHandler) cameraHolder).isCameraOff();
        layout.setCamVisibility(isCamOn, scaledDown);
        applyLayoutParams();
    }

    @Override
    public void onInterfaceRotationChanged(int interfaceRotation) {
        if(!DateFormats.isTablet(context))
            applyRotation(interfaceRotation);
    }

    /**
     * The handler's preview view must be a CameraTextureView for this cast to succeed.
     */
    public void startCameraPreview() {
        cameraRenderer.bindSurface((CameraTextureView) ((CameraHandler) this.cameraHolder).getPreviewView(), MediaStreamType.Audio.INSTANCE, 0, null);

    }

    public void hideSelfViewControls() {
        final CameraSwitcher<SelfViewLayout> hideTimer = this.hideTimer;
        if (hideTimer != null) {
            hideTimer.setEnabled(false);
        }
    }

    public void showSelfViewControls() {
        final CameraSwitcher<SelfViewLayout> hideTimer = this.hideTimer;
        if (hideTimer != null) {
            hideTimer.setEnabled(true);
        }
    }

    /**
     * Returns width, height and padding in pixels. The long side is the inner length scaled by the
     * capture aspect ratio, with padding added back. Example: param 100, padding 10 and aspect 1.5
     * give (100 - 20) * 1.5 + 20 = 140, so rotation 90 yields {140, 100, 10} and rotation 0 yields
     * {100, 140, 10}.
     */
    public final int[] computeDimensions() {
        Resources resources = context.getResources();
        int padding = (int) resources.getDimension(R.dimen.selfview_padding);
        int param = resources.getDimensionPixelSize(R.dimen.selfview_param);

        int camWidth = (int) ((((param - (2 * padding)) * ((CameraHandler) this.cameraHolder).captureConfig.aspectRatio().asFloat + (2 * padding))));
        int[] dimensions = new int[3];

        if (rotation == 90 || rotation == 270) {
            dimensions[0] = camWidth;
            dimensions[1] = param;
        } else {
            dimensions[0] = param;
            dimensions[1] = camWidth;
        }
        dimensions[2] =padding;

        return dimensions;
    }


    /**
     * Stores the rotation so that later computeDimensions calls use it. It then turns the internal
     * camera, unless the current camera faces external, and the layout before re-applying the
     * size.
     */
    public final void applyRotation(int rotation) {
        this.rotation = rotation;
        CameraHandler cameraHandler = (CameraHandler) cameraHolder;
        Log.i(CameraHandler.LOG_TAG, "Setting Camera Rotation - " + rotation);
        // External cameras keep their own orientation
        if (!cameraHandler.currentCamera.isFacingExternal()) {
            cameraHandler.internalCamera.setOrientation(rotation);
        }
        selfViewLayout.setCamOrientation(rotation);
        applyLayoutParams();
    }

    /**
     * Animates to the computed scaled-down size with padding, then sets the flag and notifies
     * observers of the observable.
     */
    public final void scaleDown() {
        int[] dimensions = computeDimensions();
        Log.i(TAG, "Scaling down self view to: Width - " + dimensions[0] + "; Height - " + dimensions[1]);
        SizeTransitionAnimation animation = new SizeTransitionAnimation(selfViewLayout, dimensions[0], dimensions[1], dimensions[2]);
        selfViewLayout.startAnimation(animation);
        scaledDown = true;
        scaledDownObservable.setValue(Boolean.TRUE);
    }

    /**
     * Animates to the full display size with zero padding.
     */
    public final void scaleUp() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Log.i(TAG, "Scaling up SelfView to: Width - " + width + "; Height - " + height);
        SizeTransitionAnimation animation = new SizeTransitionAnimation(selfViewLayout, width, height, 0);
        selfViewLayout.startAnimation(animation);
        scaledDown = false;
        scaledDownObservable.setValue(Boolean.FALSE);
    }



    /**
     * With exactly two cameras a tap switches to the one that is not current and logs the result
     * of switchCamera. With any other count the video route dialog is posted to the activity's UI
     * thread.
     */
    public void onSingleTap() {
        CameraHandler cameraHandler = (CameraHandler) this.cameraHolder;
        if(cameraHandler.cameraCache.numberOfCameras() == 2){
            Log.i(CameraHandler.LOG_TAG, "Switch the Camera on a single Tap event "
                    + cameraHandler.switchCamera(cameraHandler.cameraCache.getFirstCameraNot(cameraHandler.currentCamera)));
        }else{
            cameraHandler.activity.runOnUiThread(new VideoRouteDialogShower(cameraHandler));
        }
    }

    /**
     * Shows the indicator only for a presenter layout when a second camera is available, the
     * camera is on and the tile is scaled down. If those hold but the layout is not a presenter,
     * the indicator is left unchanged rather than hidden.
     */
    public final void updateCamSwitchIndicator() {
        final CameraHandler cameraHandler = (CameraHandler) this.cameraHolder;
        final boolean hasSecondCam = cameraHandler.cameraInterfaceEnabled && cameraHandler.cameraCache.numberOfCameras() > 1;
        if (hasSecondCam && !((CameraHandler) this.cameraHolder).isCameraOff() && scaledDown) {
            if (selfViewLayout.isPresenter) {
                selfViewLayout.mCamSwitchIndicator.setVisibility(View.VISIBLE);
            }
        }else{
            selfViewLayout.hideCamSwitch();
        }
    }

    public final void applyLayoutParams(){
        ViewGroup.LayoutParams params = selfViewLayout.getLayoutParams();
            if (scaledDown) {
                int[] dimensions = computeDimensions();
                params.width = dimensions[0];
                params.height = dimensions[1];
                // External cameras always get a landscape box: a portrait result such as 100 x 140
                // is swapped to 140 x 100.
                if (currentCamera.isFacingExternal()) {
                    if (params.width < params.height) {
                        params.width = dimensions[1];
                        params.height = dimensions[0];
                    }
                }
                // Padding is set only in the scaled-down case; the full-size branch leaves
                // whatever padding was there before.
                selfViewLayout.setPadding(dimensions[2], dimensions[2], dimensions[2], dimensions[2]);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            Log.i(TAG, "Updating SelfView dimensions: Width - " + params.width + " Height - " + params.height);
            selfViewLayout.setCurrentCamera(currentCamera);
            selfViewLayout.setLayoutParams(params);
    }

    /**
     * Hides the camera and HD option, disables the switch controls and hides the switch. Only when
     * scaled down does it also show the avatar, loaded from the profile picture URL, and mark the
     * layout video-muted.
     */
    public void refreshSelfView(){
        selfViewLayout.setCamVisibility(false, scaledDown);
        if(scaledDown) {
            SelfViewLayout layout = this.selfViewLayout;
            layout.mSelfAvatarView.setVisibility(View.VISIBLE);
            layout.loadSelfAvatar(layout.userSettings.getProfilePictureUrl());
            selfViewLayout.setVideoMuted(true);
        }
        selfViewLayout.setHdVisible(false);
        hideSelfViewControls();
        selfViewLayout.hideCamSwitch();
    }

    @Override
    public void onSpeakerChanged(RosterItemModel rosterItem) {
        this.selfViewLayout.setSelfNWStrength(rosterItem);
    }

    /**
     * Shows the camera, clears the muted state and hides the avatar. The switch controls,
     * indicator and HD option are updated only when scaled down, with HD visibility following
     * selfViewEnabled.
     */
    public void hideSelfView() {
        selfViewLayout.setCamVisibility(true, scaledDown);
        selfViewLayout.setVideoMuted(false);
        selfViewLayout.mSelfAvatarView.setVisibility(View.INVISIBLE);
        if(scaledDown) {
            showSelfViewControls();
            updateCamSwitchIndicator();
            selfViewLayout.setHdVisible(selfViewEnabled);
        }
    }


    /**
     * Of these callbacks, only onRefresh is called from this presenter, in onCameraStarted.
     */
    public interface SelfViewCallbacks {
        void onScaleDown();

        void onRefresh();

        void onCancel();
    }
}
