/*
 * Shows or hides the reconnecting banner by following ResolvingNetworkViewModel's resolvingNetwork
 * flag for as long as the view exists.
 */
package com.pelrarex.Base.presentationlogic.meeting.reice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.databinding.ResolvingNetworkBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Progress banner shown over the meeting while the connection is being restored. */
class ResolvingNetworkFragment : BaseFragment<ResolvingNetworkBinding>() {

    private val viewModel: ResolvingNetworkViewModel by viewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = ResolvingNetworkBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The LiveData starts at false, so the first delivery hides the banner until a
        // Reconnecting state arrives.
        viewModel.resolvingNetwork.observe(viewLifecycleOwner) { resolving ->
            if (resolving) viewBinding.resolvingNetworkRootLayout.visible()
            else viewBinding.resolvingNetworkRootLayout.gone()
        }
    }
}
