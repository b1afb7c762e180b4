/*
 * Rx consumer for remote media size changes. It logs each new size and resizes the session
 * observer's views, treating the observer as a RemoteVideoPresenter. Video sizes go to thumbnail
 * slot 0, and content sizes go to slot 1 and to the content or presentation layout; other stream
 * types and a missing observer are ignored.
 */
package app.camera.control;

import android.util.Log;
import android.util.Size;

import app.meeting.cameraswitch.ThumbnailLayout;
import app.meeting.overlay.RemoteVideoPresenter;
import media.MediaSize;
import media.MediaStreamType;
import app.util.text.TextHelper;

import com.pelrarex.Base.meeting.api.MeetingMode;

import io.reactivex.rxjava3.functions.Consumer;

public final class VideoSizeChangeListener implements Consumer {
    public final MeetingSession meetingController;

    @Override
    public final void accept(Object sizeChange) {
        MeetingSession meetingController = this.meetingController;
        MediaSize mediaSize = (MediaSize) sizeChange;
        MediaStreamType streamType = mediaSize.mediaStreamType;
        if (streamType == MediaStreamType.Video.INSTANCE) {
            MeetingSession.SessionObserver listener = meetingController.sessionObserver;
            if (listener != null) {
                Size size = mediaSize.size;
                // Because of this cast, any observer set on the session must be a
                // RemoteVideoPresenter, or a ClassCastException follows.
                RemoteVideoPresenter presenter = (RemoteVideoPresenter) listener;
                Log.i(RemoteVideoPresenter.TAG,
                        TextHelper.newBuilderWith("Video size change: width= ").append(size.getWidth()).append(" height= ")
                        .append(size.getHeight()).toString());
                MeetingSession presenterMeeting = presenter.meetingController;
                // The video thumbnail is resized when the presenter has no meeting or its Sequin
                // state is off; with Sequin enabled, slot 0 keeps its size.
                if (presenterMeeting == null || !presenterMeeting.sequinState.isSequinEnabled) {
                    ThumbnailLayout thumbnailLayout = presenter.pagerAdapter;
                    if (thumbnailLayout != null) {
                        thumbnailLayout.setThumbnailSize(0, size.getWidth(), size.getHeight());
                    }
                }
            }
        } else if (streamType == MediaStreamType.Content.INSTANCE) {
            MeetingSession.SessionObserver listener = meetingController.sessionObserver;
            if (listener != null) {
                Size size = mediaSize.size;
                RemoteVideoPresenter presenter = (RemoteVideoPresenter) listener;
                Log.i(RemoteVideoPresenter.TAG,
                        TextHelper.newBuilderWith("Content size change: width= ").append(size.getWidth()).append(" height= ")
                        .append(size.getHeight()).toString());
                // Width and height are stored on the presenter in both layout branches below.
                presenter.contentWidth = size.getWidth();
                presenter.contentHeight = size.getHeight();
                // In content-only mode only the presentation layout is sized; otherwise a 1280x720
                // content stream, for example, sets both thumbnail slot 1 and the content layout
                // to 1280x720.
                if (presenter.meetingMode == MeetingMode.CONTENT_ONLY) {
                    presenter.presentationLayout.setContentSize(size.getWidth(), size.getHeight());
                } else {
                    presenter.pagerAdapter.setThumbnailSize(1, size.getWidth(), size.getHeight());
                    presenter.contentLayout.setContentSize(size.getWidth(), size.getHeight());
                }
            }
        }
    }

    public VideoSizeChangeListener(MeetingSession meetingController) {
        this.meetingController = meetingController;
    }
}
