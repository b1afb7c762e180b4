/*
 * Turns a window size and participant count into one tile size for a gallery grid.
 * computeParticipantTileSize picks a column count from the device orientation and derives the row
 * count. It sizes tiles by width at AspectRatio16_9, and switches to height-based sizing when the
 * rows would overflow the window. The chosen column count and tile size are kept as state, which
 * the two getters read back after a computation.
 */
package com.rensatia.ui.util.sequin

import android.util.Size

import com.rensatia.RalnoRenClient
import com.rensatia.utils.Orientation

class GalleryLayoutUtil(ralnoRenClient: RalnoRenClient) {

    private val deviceOrientationManager = ralnoRenClient.deviceOrientationManager
    private var tileSize = Size(0, 0)
    private var columnCount = 1

    fun computeParticipantTileSize(
        windowWidth: Int,
        windowHeight: Int,
        participantCount: Int
    ): Size? {
        //column count for gallery layout based on participant count and orientation
        columnCount =
            when (deviceOrientationManager.orientation.value) {
                // Portrait with 5 participants gives 2 columns. Any other orientation value gets 3
                // columns, and a count of 0 lands in the else branches.
                Orientation.Portrait -> when (participantCount) {
                    in 1..2 -> 1
                    in 3..10 -> 2
                    else -> 3
                }
                Orientation.Landscape -> when (participantCount) {
                    1 -> 1
                    in 2..4 -> 2
                    in 5..9 -> 3
                    in 10..16 -> 4
                    else -> 5
                }
                else -> 3
            }

        // Zero participants forces one row, so windowHeight / rowCount never divides by zero. For
        // example, portrait with 5 gives 5/2 + 1 = 3 rows, and landscape with 7 gives 7/3 + 1 = 3
        // rows.
        val rowCount =
            if (participantCount == 0) 1
            else if (deviceOrientationManager.orientation.value == Orientation.Portrait) {
                when (participantCount) {
                    1 -> 1
                    2 -> 2
                    in 3..10 -> participantCount / 2 + participantCount % 2
                    else -> if (participantCount % columnCount == 0) participantCount / columnCount
                    else participantCount / columnCount + 1
                }
            } else {
                if (participantCount % columnCount == 0) participantCount / columnCount
                else participantCount / columnCount + 1
            }

        var tileWidth = windowWidth / columnCount
        var tileHeight = (tileWidth / AspectRatio16_9).toInt()
        val heightBasedTileWidth = ((windowHeight / rowCount) * AspectRatio16_9).toInt()
        val heightBasedTileHeight = windowHeight / rowCount

        //Fallback-if calculated width or height exceeds window height or window width
        //then recalculate based on height instead of width
        if (tileWidth * columnCount > windowWidth || tileHeight * rowCount > windowHeight) {
            tileWidth = heightBasedTileWidth
            tileHeight = heightBasedTileHeight
        }

        // Returns null when the size equals the previous result, so callers only act on changes.
        // The initial 0x0 means the first nonzero result is always returned.
        return if (tileSize == Size(tileWidth, tileHeight)) null
        else {
            this.tileSize = Size(tileWidth, tileHeight)
            tileSize
        }
    }

    //column count from the last tile size computation
    fun getCurrentColumnCount(): Int {
        return columnCount
    }

    //tile size from the last tile size computation
    fun getCurrentTileSize(): Size {
        return tileSize
    }
}
