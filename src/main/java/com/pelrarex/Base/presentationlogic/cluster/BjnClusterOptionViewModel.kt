/*
 * Translates between the cluster manager's ClusterType and a boolean meaning the government
 * cluster is selected, in both directions.
 */
package com.pelrarex.Base.presentationlogic.cluster

import com.rensatia.constants.Cluster
import com.rensatia.constants.ClusterType
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BjnClusterOptionViewModel(
    private val bjnClusterManager: BjnClusterManager,
    disposable: CompositeDisposable
) : BaseViewModel(disposable) {

    val bjnCluster: Boolean
        get() {
            // The current value of bjnClusterUpdated must be a non-null Cluster, otherwise the
            // cast below throws.
            val clusterType = bjnClusterManager.bjnClusterUpdated.value
            val type = (clusterType as Cluster).clusterType
            return bjnClusterManager.isGovCluster(type)
        }

    fun onClusterUpdate(value: Boolean) {
        // true stores GSAM and false stores COMMERCIAL.
        val type = if(value) ClusterType.GSAM else ClusterType.COMMERCIAL
        bjnClusterManager.setClusterType(type)
    }
}
