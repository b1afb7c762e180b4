/*
 * A fragment that inflates the resolving-network layout and, once its view exists, subscribes to
 * the network status stream exposed by its Koin-provided view model, adding that subscription to
 * the disposable inherited from BaseFragment.
 */
package com.pelrarex.Base.presentationlogic.networkconnectivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.databinding.ResolvingNetworkBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

class NetworkConnectivityFragment : BaseFragment<ResolvingNetworkBinding>() {
    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Inflated without attaching to the container; the base class receives the binding through
        // setViewBindingInternal.
        setViewBindingInternal(ResolvingNetworkBinding.inflate(inflater, container, false))
    }

    /**
     * Resolved lazily by Koin, so the first access in onViewCreated creates or retrieves it.
     */
    private val viewModel: NetworkConnectivityViewModel by viewModel()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposable += viewModel.getNetworkObservable()
            .subscribe(bjnScheduler.applyUIScheduler(), { networkState ->
            }, { error ->
            })
    }
}
