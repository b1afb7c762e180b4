package com.rensatia.ui.video.sequin

import androidx.viewbinding.ViewBinding
import com.rensatia.ui.RalnoRenUIClientComponent
import com.rensatia.ui.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base of the sequin layouts (people, speaker, gallery). Keeps the tile managers by tile index
 * and unbinds them when the view goes away.
 */
abstract class VideoLayoutFragment<T : ViewBinding> : BaseFragment<T>(), RalnoRenUIClientComponent {

    val videoLayoutViewModel: VideoLayoutViewModel by viewModel()

    val participantViewManagerMap = HashMap<Int, ParticipantViewManager>()

    abstract fun enableLayoutScroll(isLayoutScrollEnabled: Boolean)

    abstract fun onParticipantAdded(participantCount: Int)

    abstract fun onParticipantRemoved(participantCount: Int)

    override fun onDestroyView() {
        participantViewManagerMap.values.forEach { it.unbind() }
        participantViewManagerMap.clear()
        super.onDestroyView()
    }
}
