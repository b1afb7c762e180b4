/*
 * Shows the people stream's player in the layout's player view. Once the view exists, it
 * subscribes to the view model's player state on the UI scheduler and attaches the view model's
 * current player on each emission. The subscription is added to the base fragment's disposable. If
 * there is no people stream manager, the state is null and nothing subscribes.
 */
package com.pelrarex.Base.presentationlogic.event.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.databinding.FragmentPeopleStreamBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel

class PeopleStreamFragment: BaseFragment<FragmentPeopleStreamBinding>() {

    private val peopleStreamViewModel by viewModel<PeopleStreamViewModel>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(FragmentPeopleStreamBinding.inflate(inflater,container,false))
    }

    override fun onDestroyView() {
        // The player comes from the stream manager, not this view, so the view's reference to it
        // is cleared before the base teardown.
        viewBinding.pvPeople.player = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playerState = peopleStreamViewModel.playerState
        playerState?.let {
            it.subscribe(
                    bjnScheduler.applyUIScheduler(),
                    { viewBinding.pvPeople.player = peopleStreamViewModel.getPlayer() },
                    { }
            )?.addTo(disposable)
        }
    }

    companion object

}
