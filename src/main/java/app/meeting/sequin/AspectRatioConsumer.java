/*
 * Reacts to each emission of a participant's stream by reading the stream's current video size
 * and, when both width and height are known, logging the resolution and resizing the fragment's
 * remote texture view to match. The fragment's savedAspectRatio is shared state: it is compared
 * with the new ratio and updated after the view changes, so repeated emissions of the same size
 * leave the view alone.
 */
package app.meeting.sequin;

import android.util.Log;
import android.util.Size;

import com.ralnoren.rxextensions.utils.Optional;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.layouts.AspectRatioTextureView;
import com.pelrarex.Base.meeting.ui.sequin.SequinFragment;

import app.client.core.session.sequin.ParticipantStreamInfo;
import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class AspectRatioConsumer<T> implements Consumer {
    public final SequinFragment fragment;
    public final ParticipantStreamInfo videoSource;

    @Override
    public void accept(Object it) {
        Optional size = (Optional) it;
        Size videoSize = (Size) videoSource.videoSize().getValue();
        int latestWidth = 0;
        // Width falls back to 0 when the stream has no size yet, which the check below treats as
        // unknown.
        int width = videoSize != null ? videoSize.getWidth() : 0;
        Size latestSize = (Size) videoSource.videoSize().getValue();
        if (latestSize != null) {
            latestWidth = latestSize.getHeight();
        }

        // Holds the video height, read from latestSize above.
        int latestHeight = latestWidth;
        // A zero in either dimension, including having no size at all, skips logging and resizing,
        // and also avoids dividing by zero in the ratio.
        if (width != 0 && latestHeight != 0) {
            Log.i(this.fragment.logTag, TextHelper.newBuilderWith("Resolution at position index ").append(this.fragment.fragmentIndex)
                    .append(" is ").append(width).append("*").append(latestHeight).append(" with stream index ")
                    .append(this.fragment.lastIndex).toString());
            Log.i(this.fragment.logTag, TextHelper.buildMixedFive(" participant width ", width, " height ", latestHeight,
                    " position index ").append(this.fragment.fragmentIndex).append(' ').append("stream idx ")
                    .append(this.fragment.lastIndex).toString());
            // For example 1280 by 720 gives 1280 / 720 = 1.777..., which is compared exactly with
            // the saved float.
            float aspectRatio = (float) width / (float) latestHeight;
            if (this.fragment.savedAspectRatio != aspectRatio) {
                Log.i(this.fragment.logTag,
                        TextHelper.newBuilderWith(" Aspect ratio changed from ").append(this.fragment.savedAspectRatio).append(" new ")
                                .append(aspectRatio).toString());
                ((AspectRatioTextureView) this.fragment.findViewByIdCached(R.id.remoteTexture)).setAspectRatio(width,
                        latestHeight);
                // Stored after the view is updated so the next emission with the same ratio takes
                // no action.
                this.fragment.savedAspectRatio = aspectRatio;
            }
        }

    }

    public AspectRatioConsumer(SequinFragment fragment, ParticipantStreamInfo videoSource) {
        this.fragment = fragment;
        this.videoSource = videoSource;
    }
}
