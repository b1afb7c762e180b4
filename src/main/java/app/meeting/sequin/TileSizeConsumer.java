/*
 * Receives the throttled tile size configuration of the active layout and passes it to the view
 * model's video stream manager as the speaker and other sizes. Nothing is pushed when the primary
 * tile is 0 by 0 or when there is no manager. The sizes are written only when either one differs
 * from what the manager already holds. After a change, if a video stream state is active, the
 * manager reapplies its constraints for that state.
 */
package app.meeting.sequin;

import android.util.Log;
import android.util.Size;

import com.pelrarex.Base.cdl.VideoStreamManager;
import com.pelrarex.Base.meeting.ui.sequin.RemoteViewFragment;

import app.meeting.layout.tile.TileSize;
import app.meeting.layout.tile.TileSizeConfig;
import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class TileSizeConsumer<T> implements Consumer {
    public final RemoteViewFragment fragment;

    @Override
    public void accept(Object it) {
        TileSizeConfig tileSizeConfig = (TileSizeConfig) it;
        Log.i(this.fragment.logTag,
                TextHelper.newBuilderWith("primary:").append(tileSizeConfig.primaryTileSize).append("secondary:").append(tileSizeConfig.secondaryTileSize)
                        .toString());
        SequinViewModel viewModel = this.fragment.getSequinViewModel();
        TileSize primaryTileSize = tileSizeConfig.primaryTileSize;
        TileSize secondaryTileSize = tileSizeConfig.secondaryTileSize;
        // Only a primary tile of 0 by 0 is skipped; a tile with a single zero dimension, such as
        // 320 by 0, still goes through.
        if (primaryTileSize.width != 0 || primaryTileSize.height != 0) {
            Size primary = new Size(primaryTileSize.width, primaryTileSize.height);
            Size secondary;
            if (secondaryTileSize != null) {
                secondary = new Size(secondaryTileSize.width, secondaryTileSize.height);
            } else {
                // A missing secondary tile is passed on as a null other size.
                secondary = null;
            }
            Log.i(this.fragment.logTag, "primary:" + primary + "secondary:" + secondary);
            VideoStreamManager videoStreamManager = viewModel.videoStreamManager;
            if (videoStreamManager != null) {
                // The secondary check treats null as a value of its own: null against a stored
                // size counts as a change, and null against null does not. For example, the same
                // primary with secondary 320 by 180 where 160 by 90 is stored triggers an update.
                if (!primary.equals(videoStreamManager.getSpeakerSize())
                        || (secondary != null ? !secondary.equals(videoStreamManager.getOtherSize()) : videoStreamManager.getOtherSize() != null)) {
                    videoStreamManager.setSpeakerSize(primary);
                    videoStreamManager.setOtherSize(secondary);
                    // Without an active stream state the new sizes are only stored, and no
                    // constraints are applied.
                    if (videoStreamManager.activeVideoStreamState != null) {
                        Log.i(videoStreamManager.getLogTag(),
                                TextHelper.newBuilderWith("Video tile size change , Need to apply constraints. Primary size is ")
                                        .append(primary.getHeight()).append(" *").append(primary.getWidth()).toString());
                        videoStreamManager.applyConstraintsType(videoStreamManager.activeVideoStreamState);
                    }
                }
            }
        }
    }

    public TileSizeConsumer(RemoteViewFragment fragment) {
        this.fragment = fragment;
    }
}
