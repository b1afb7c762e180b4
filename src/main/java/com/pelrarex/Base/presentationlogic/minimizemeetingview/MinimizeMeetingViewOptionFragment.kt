/*
 * Shows the meeting view's collapse control and passes each tap to the view model's
 * onCollapseMeetingViewClicked.
 */
package com.pelrarex.Base.presentationlogic.minimizemeetingview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.MeetingMinimizeViewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The collapse button on the meeting screen. */
class MinimizeMeetingViewOptionFragment : BaseFragment<MeetingMinimizeViewBinding>() {

    private val viewModel: MinimizeMeetingOptionModel by viewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToParent is false because the fragment manager adds the root view itself.
        viewBindingInternal = MeetingMinimizeViewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribed in onViewCreated, after initialiseBinding has set the binding, and added to
        // disposable so the tap handler is released with the fragment's other subscriptions.
        disposable += viewBinding.collapseMeetingView.onClick { viewModel.onCollapseMeetingViewClicked() }
    }
}
