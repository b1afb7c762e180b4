/*
 * Shows the two cluster options as a fixed two-row list, puts a check mark on the row matching the
 * current selection and reports row taps through onClusterSelected. The owner has to call
 * updateCurrentCluster before any row binds, because bindItems reads the lateinit currentCluster.
 * That call redraws every row so the mark moves. Row click subscriptions go into the
 * CompositeDisposable passed in, so disposing it ends every row's click handling.
 */
package com.pelrarex.Base.presentationlogic.cluster

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ClusterListItemBinding
import com.pelrarex.Base.presentationlogic.cluster.BjnClusterType.BjnCluster
import com.pelrarex.Base.presentationlogic.cluster.BjnClusterType.BjnGovCluster
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

class BjnClusterOptionAdapter(
    val onClusterSelected: (BjnClusterType) -> Unit,
    val disposable: CompositeDisposable,
) : RecyclerView.Adapter<BjnClusterOptionAdapter.ViewHolder>() {

    /**
     * The order is fixed: BjnCluster is at position 0 and BjnGovCluster at 1, so getItemCount
     * returns 2.
     */
    private var clusterList: List<BjnClusterType> = listOf(BjnCluster, BjnGovCluster)

    /**
     * Reading this before updateCurrentCluster runs throws UninitializedPropertyAccessException,
     * so the first bind must come after that call.
     */
    private lateinit var currentCluster: BjnClusterType

    /**
     * notifyDataSetChanged rebinds both rows, so the old row loses its mark and the new one gains
     * it; with two rows the full refresh costs little.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateCurrentCluster(currentCluster: BjnClusterType) {
        this.currentCluster = currentCluster
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.cluster_list_item,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(clusterList[position])
    }

    override fun getItemCount(): Int = clusterList.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ClusterListItemBinding.bind(itemView)

        /**
         * Stays null until this holder first binds; later binds remove it from the shared
         * disposable before they subscribe again.
         */
        private var clickDisposable: Disposable? = null

        fun bindItems(clusterInfo: BjnClusterType) {

            when (clusterInfo) {
                is BjnCluster -> {
                    binding.apply {
                        tvClusterName.text =
                            root.context.resources.getString(R.string.cluster_ralnoren)
                        tvClusterDescription.text =
                            root.context.resources.getString(R.string.cluster_ralnoren_sub_title)
                    }
                }

                is BjnGovCluster -> {
                    binding.apply {
                        tvClusterName.text =
                            root.context.resources.getString(R.string.cluster_gov_ralnoren)
                        tvClusterDescription.text =
                            root.context.resources.getString(R.string.cluster_ralnoren_gov_sub_title)
                    }
                }
            }

            binding.apply {
                // Both options are singleton objects, so this comparison matches only the one
                // instance that was passed to updateCurrentCluster.
                if (clusterInfo == currentCluster) {
                    ivSelectedCluster.visible()
                } else {
                    ivSelectedCluster.gone()
                }
            }

            // Each bind replaces this row's previous click subscription in the shared disposable.
            clickDisposable?.let { disposable.remove(it) }
            clickDisposable = binding.root.onClick {
                // The lambda captures the item bound at subscription time; because each rebind
                // swaps the subscription, a recycled row reports its current item.
                onClusterSelected(clusterInfo)
            }.addTo(disposable)
        }
    }
}
