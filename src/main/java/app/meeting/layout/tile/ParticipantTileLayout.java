/*
 * Arranges participant tile views for a participant count and publishes the resulting tile sizes
 * as an observable.
 */
package app.meeting.layout.tile;

import android.view.View;

import com.ralnoren.rxextensions.ObservableValue;

import java.util.List;

public interface ParticipantTileLayout {
    void layoutTiles();

    void setTileViews(List<? extends View> tileViews);

    void setParticipantCount(int participantCount);

    ObservableValue<TileSizeConfig> getTileSize();
}
