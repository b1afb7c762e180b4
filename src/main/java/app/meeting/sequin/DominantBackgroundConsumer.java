/*
 * Applies the dominant speaker highlight to one participant tile when the fragment has
 * highlighting switched on. A true value puts the dominant background drawable on the sequin
 * layout if the video texture is visible, or on the whole fragment layout if not. False or an
 * empty value is handed to the fragment's updateBackground(false).
 */
package app.meeting.sequin;

import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoren.rxextensions.utils.Optional;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.layouts.AspectRatioTextureView;
import com.pelrarex.Base.meeting.ui.sequin.SequinFragment;

import io.reactivex.rxjava3.functions.Consumer;

public final class DominantBackgroundConsumer<T> implements Consumer {
    public final SequinFragment fragment;

    @Override
    public void accept(Object it) {
        Optional dominance = (Optional) it;

        // While highlighting is off nothing is done at all, so a background set earlier stays
        // until highlighting is on again and a new value arrives.
        if (fragment.highlightDominant) {
            Boolean isDominant = (Boolean) dominance.getValue();
            if (isDominant != null) {
                if (isDominant) {
                    TextureView textureView = (AspectRatioTextureView) this.fragment.findViewByIdCached(R.id.remoteTexture);
                    // While video shows, the highlight goes on the sequin
                    // layout; otherwise it goes on the whole fragment layout.
                    if (textureView.getVisibility() == View.VISIBLE) {
                        LinearLayout linearLayout = (LinearLayout) this.fragment.findViewByIdCached(
                                R.id.clSequinLayout);
                        linearLayout.setBackground(fragment.getResources().getDrawable(R.drawable.bg_dominant_participant, null)
                        );
                    } else {
                        ConstraintLayout constraintLayout = (ConstraintLayout) this.fragment.findViewByIdCached(
                                R.id.clSequinFragment);
                        constraintLayout.setBackground(fragment.getResources().getDrawable(R.drawable.bg_dominant_participant, null)
                        );
                    }
                } else {
                    fragment.updateBackground(false);
                }
            } else {
                // An empty value is handled the same way as a participant who is not dominant.
                fragment.updateBackground(false);
            }
        }
    }

    public DominantBackgroundConsumer(SequinFragment fragment) {
        this.fragment = fragment;
    }
}
