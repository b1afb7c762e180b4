package com.rensatia.ui.video.sequin

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.rensatia.media.sequin.ParticipantsInfo

/**
 * An interface that provides the view and the methods to render the tile view
 */
interface TileViewManager {

    /**
     * The layout fragments add this view to the parent after bind and remove it before unbind.
     */
    val participantView: ConstraintLayout
    /**
     * Add tile view to given view parent
     */
    fun bind(viewParent: ViewGroup, positionIndex: Int)

    /**
     * Update the data to tile view.
     */
    fun observeParticipantData(participantInfo: ParticipantsInfo)

    /**
     * Remove local reference
     */
    fun unbind()

}
