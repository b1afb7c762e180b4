package app.meeting.layout.tile;

import kotlin.jvm.internal.Intrinsics;

/**
 * secondaryTileSize may be null. The three-argument constructor always leaves it null, whatever is
 * passed.
 */
public final class TileSizeConfig {
    public final TileSize primaryTileSize;
    public final TileSize secondaryTileSize;

    // Default-argument form: the secondary size is left out
    public TileSizeConfig(TileSize primaryTileSize, TileSize secondaryTileSize, int mask) {
        Intrinsics.checkNotNullParameter(primaryTileSize, "primaryTileSize");
        mask &= 2;
        this.primaryTileSize = primaryTileSize;
        this.secondaryTileSize = null;
    }

    /**
     * Both sizes are stored as given.
     */
    /** A layout with a single tile size has no secondary size. */
    public TileSizeConfig(TileSize primaryTileSize) {
        this(primaryTileSize, null);
    }

    public TileSizeConfig(TileSize primaryTileSize, TileSize secondaryTileSize) {
        Intrinsics.checkNotNullParameter(primaryTileSize, "primaryTileSize");


        this.primaryTileSize = primaryTileSize;
        this.secondaryTileSize = secondaryTileSize;
    }
}
