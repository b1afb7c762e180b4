package com.rensatia.ui.util.sequin

import android.content.Context
import android.util.Size

import com.rensatia.RalnoRenClient
import com.rensatia.utils.Orientation
import timber.log.Timber

class PeopleLayoutUtil(ralnoRenClient: RalnoRenClient) {

    private val client = ralnoRenClient
    //secondary tile size derived from the primary height
    fun computeSecondaryTileSize(primaryHeight: Int): Size {
        val tileHeight : Int
        // Portrait divides by 2.4 and other orientations by 3, so a primary height of 720 gives
        // 300 in portrait and 240 otherwise. The width always follows from the height.
        if(client.deviceOrientationManager.orientation.value is Orientation.Portrait)
            tileHeight = (primaryHeight / 2.4f).toInt()

            else // for any other orientation
                tileHeight = (primaryHeight / 3)
        val tileWidth = (tileHeight * AspectRatio16_9).toInt()
        return Size(tileWidth, tileHeight)
    }

    /**
     * Sends the people layout's tile sizes to the video stream manager: the main tile is rootHeight
     * high at 16:9, and the strip tiles (only when there are other participants) follow from it.
     */
    fun sendPeopleStripWindowUpdate(screenContext: Context, participantCount: Int, rootHeight: Int) {
        val primary = Size((rootHeight * AspectRatio16_9).toInt(), rootHeight)
        val secondary = if (participantCount > 1) computeSecondaryTileSize(rootHeight) else null
        Timber.tag("PeopleLayoutUtil").i("Strip window update for $participantCount participants in ${screenContext.javaClass.simpleName}")
        client.videoStreamManager?.applySizeConstraintsOnVideoTileSizeChange(primary, secondary)
    }

}
