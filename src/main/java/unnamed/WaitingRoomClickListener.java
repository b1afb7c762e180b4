/*
 * Handles clicks in the waiting-room screen of one WaitingRoomViewManager. Mode 0 toggles the
 * video switch and starts or stops the camera preview. Mode 1 toggles the audio switch. Modes 2
 * and 3 both notify the listener's onBack and then leave the waiting room. Each switch is looked
 * up again by id for every read, and each lookup is null-checked, so a layout without the id
 * throws. The on or off state of video and audio is kept in the switch image's selected flag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.waitingroom.WaitingRoomViewManager;

public final class WaitingRoomClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * The WaitingRoomViewManager supplies the waiting-room view, the back listener and the camera
     * controls for every mode.
     */
    public final Object manager;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode == 0) {
            WaitingRoomViewManager waitingRoomViewManager = (WaitingRoomViewManager) this.manager;
            ImageView imageView = waitingRoomViewManager.getWaitingRoomView().findViewById(R.id.videoSwitch);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView, "waitingRoomView.videoSwitch");
            ImageView imageView2 = waitingRoomViewManager.getWaitingRoomView().findViewById(R.id.videoSwitch);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView2, "waitingRoomView.videoSwitch");
            // The selected flag is flipped, and every later step reads the new value: an
            // unselected switch becomes selected.
            imageView.setSelected(true ^ imageView2.isSelected());
            ImageView videoTexture = waitingRoomViewManager.getWaitingRoomView().findViewById(R.id.ivVideoTexture);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(videoTexture, "waitingRoomView.ivVideoTexture");
            ImageView imageView4 = waitingRoomViewManager.getWaitingRoomView().findViewById(R.id.videoSwitch);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView4, "waitingRoomView.videoSwitch");
            // The texture is hidden while video is
            // selected and shown otherwise.
            videoTexture.setVisibility(imageView4.isSelected() ? View.GONE : View.VISIBLE);
            ImageView imageView5 = waitingRoomViewManager.getWaitingRoomView().findViewById(R.id.videoSwitch);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView5, "waitingRoomView.videoSwitch");
            // Selected means video is on, so the camera is requested and shown. Otherwise the
            // camera is stopped if it is running and the self view is hidden.
            if (imageView5.isSelected()) {
                WaitingRoomViewManager waitingRoom = (WaitingRoomViewManager) this.manager;
                ImageView videoSwitch = waitingRoom.getWaitingRoomView().findViewById(R.id.videoSwitch);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(videoSwitch, "waitingRoomView.videoSwitch");
                waitingRoom.requestCameraAndShow(videoSwitch.isSelected());
                return;
            }
            ((WaitingRoomViewManager) this.manager).stopCameraIfActive();
            ((WaitingRoomViewManager) this.manager).hideSelfView();
        } else if (mode == 1) {
            ImageView imageView6 = ((WaitingRoomViewManager) this.manager).getWaitingRoomView().findViewById(R.id.audioSwitch);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView6, "waitingRoomView.audioSwitch");
            ImageView imageView7 = ((WaitingRoomViewManager) this.manager).getWaitingRoomView().findViewById(R.id.audioSwitch);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageView7, "waitingRoomView.audioSwitch");
            // Only the selected flag changes here; this listener makes no audio call.
            imageView6.setSelected(true ^ imageView7.isSelected());
        } else if (mode == 2) {
            ((WaitingRoomViewManager) this.manager).listener.onBack();
            ((WaitingRoomViewManager) this.manager).leaveWaitingRoom();
        } else if (mode == 3) {
            ((WaitingRoomViewManager) this.manager).listener.onBack();
            ((WaitingRoomViewManager) this.manager).leaveWaitingRoom();
        } else {
            // Mode values outside 0 to 3 throw when the view is clicked.
            throw null;
        }
    }

    public WaitingRoomClickListener(int mode, Object manager) {
        this.mode = mode;
        this.manager = manager;
    }
}
