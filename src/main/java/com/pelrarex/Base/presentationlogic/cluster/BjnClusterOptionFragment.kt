/*
 * Modal that lists the cluster options and switches the cluster when one is tapped.
 * onDialogCreated attaches the adapter and calls syncCluster, so the check mark reflects the view
 * model before the rows bind. A tap dismisses the modal, writes the choice through the view model,
 * then syncs the adapter again.
 */
package com.pelrarex.Base.presentationlogic.cluster

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.pelrarex.Base.databinding.ClusterOptionsBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.cluster.BjnClusterType.BjnCluster
import com.pelrarex.Base.presentationlogic.cluster.BjnClusterType.BjnGovCluster
import org.koin.androidx.viewmodel.ext.android.viewModel

class BjnClusterOptionFragment : BaseModalFragment<ClusterOptionsBinding>() {

    companion object {
        fun newInstance(): BjnClusterOptionFragment {
            return BjnClusterOptionFragment()
        }
    }

    private val ralnorenGovernmentClusterOptionViewModel: BjnClusterOptionViewModel by viewModel()

    /**
     * The adapter is lazy so that it is built on first use in onDialogCreated, after
     * onClusterSelected below has been initialised; building it eagerly would pass a null
     * callback.
     */
    private val adapter by lazy {
        BjnClusterOptionAdapter(
            onClusterSelected,
            disposable
        )
    }

    /**
     * A tap on BjnGovCluster sends true and a tap on BjnCluster sends false; the re-sync
     * afterwards reads the stored value back.
     */
    private val onClusterSelected: (BjnClusterType) -> Unit = { clusterInfo ->
        dismiss()
        ralnorenGovernmentClusterOptionViewModel.onClusterUpdate(clusterInfo is BjnGovCluster)
        syncCluster()
    }

    override fun initialiseBinding(context: Context) {
        viewBindingInternal = ClusterOptionsBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        viewBinding.apply {
            clusterOptionsList.adapter = adapter
        }
        syncCluster()
    }

    private fun syncCluster() {
        // true maps to the BjnGovCluster row and false to the BjnCluster row.
        if (ralnorenGovernmentClusterOptionViewModel.bjnCluster) {
            adapter.updateCurrentCluster(BjnGovCluster)
        } else {
            adapter.updateCurrentCluster(BjnCluster)
        }
    }
}
