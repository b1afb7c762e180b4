package com.rensatia.ui.video.sequin

import android.view.ViewGroup
import com.rensatia.ui.di.inmeeting.IN_MEETING_UI_SCOPE_ID
import com.rensatia.ui.util.sequin.PeopleLayoutUtil
import kotlin.math.min

/**
 * Fills the people strip after the main tile is laid out: one tile for each participant after
 * the first, at most [MAX_STRIP_TILES]; the strip tile at child index j is kept under key j + 1.
 * Then the "more participants" count is refreshed.
 */
class ParticipantAddedRunnable(
    private val fragment: PeopleLayoutFragment,
    private val participantCount: Int
) : Runnable {

    override fun run() {
        val binding = fragment.viewBinding
        val strip = binding.stripContainer
        val tileSize = fragment.uiKoinInstance.getScope(IN_MEETING_UI_SCOPE_ID).get<PeopleLayoutUtil>()
            .computeSecondaryTileSize(binding.containerMainParticipant.height)
        val wanted = min(participantCount - 1, MAX_STRIP_TILES)
        var j = min(strip.childCount, MAX_STRIP_TILES)
        while (j < wanted) {
            val manager = ParticipantViewManager()
            manager.bind(strip, j + 1)
            manager.participantView.layoutParams = ViewGroup.LayoutParams(tileSize.width, tileSize.height)
            strip.addView(manager.participantView, j)
            fragment.participantViewManagerMap[j + 1] = manager
            j++
        }
        fragment.updateParticipantCountText(participantCount)
    }

    private companion object {
        const val MAX_STRIP_TILES = 5
    }
}
