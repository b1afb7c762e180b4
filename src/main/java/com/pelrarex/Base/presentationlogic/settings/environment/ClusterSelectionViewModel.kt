/*
 * Translates between string selection keys and the Cluster values held by BjnClusterManager.
 * currentEnvironment and shouldEnableGsam are pass-through getters, read fresh from the manager on
 * each access.
 */
package com.pelrarex.Base.presentationlogic.settings.environment

import androidx.compose.runtime.internal.StabilityInferred
import com.rensatia.constants.Cluster
import com.rensatia.constants.ClusterType
import com.rensatia.constants.EnvironmentType
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class ClusterSelectionViewModel(private val clusterManager: BjnClusterManager, compositeDisposable: CompositeDisposable) :
      BaseViewModel(compositeDisposable) {

    val currentEnvironment: Cluster
        get() = clusterManager.bjnClusterUpdated.value

    fun onEnvironmentSelected(environment: String){

        // Matching is exact and case-sensitive, so any other key, such as "Prod" or "qa", yields
        // PROD with COMMERCIAL, the same as "prod". No key produces CARGO_LAB with GSAM.
        val selectedEnvironment = when(environment){
            "prod" -> {
                Cluster(EnvironmentType.PROD, ClusterType.COMMERCIAL)
            }

            "stage" -> {
                Cluster(EnvironmentType.STAGE, ClusterType.COMMERCIAL)
            }

            "cargoLab" -> {
                Cluster(EnvironmentType.CARGO_LAB, ClusterType.COMMERCIAL)
            }

            "gsam" -> {
                Cluster(EnvironmentType.PROD, ClusterType.GSAM)
            }

            "gsamStage" -> {
                Cluster(EnvironmentType.STAGE, ClusterType.GSAM)
            }

            else -> Cluster(EnvironmentType.PROD, ClusterType.COMMERCIAL)
        }

        // The chosen Cluster is handed to the manager even when it equals the current one.
        clusterManager.setCluster(selectedEnvironment)
    }

    val shouldEnableGsam: Boolean
        get() = clusterManager.shouldEnableGsam
}
