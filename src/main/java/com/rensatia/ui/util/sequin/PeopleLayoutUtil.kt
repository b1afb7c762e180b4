package com.rensatia.ui.util.sequin

import android.util.Size

import com.rensatia.RalnoRenClient
import com.rensatia.utils.Orientation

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

}
