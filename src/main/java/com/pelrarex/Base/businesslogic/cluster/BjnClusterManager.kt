/*
 * Keeps the active Cluster in step between DataStore and an observable that other components
 * subscribe to. setCluster is the single write path: it stores the cluster and its type, then
 * pushes the value to observers. setClusterType and alignToLoggedInUserCluster both go through
 * setCluster. Construction seeds the observable from the stored cluster, or PROD with COMMERCIAL,
 * and then immediately aligns to the logged-in user's cluster.
 */
package com.pelrarex.Base.businesslogic.cluster

import com.rensatia.constants.Cluster
import com.rensatia.constants.ClusterType
import com.rensatia.constants.EnvironmentType
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

import timber.log.Timber

class BjnClusterManager(private val dataStore: DataStore) {
    /**
     * The starting value is read once at construction; after that, observers see changes only
     * through setCluster.
     */
    private val clusterVariable =
        ObservableVariable(dataStore.cluster ?: Cluster(EnvironmentType.PROD, ClusterType.COMMERCIAL))

    private val clusterUpdated = clusterVariable.readonly()

    init {
        alignToLoggedInUserCluster()
    }

    fun alignToLoggedInUserCluster() {
        Timber.tag("BjnClusterManager").i("alignToLoggedInUserCluster initiated")
        // The logged-in cluster is applied only when a user is logged in and the stored cluster
        // differs; a null loggedInCluster leaves things unchanged. The analytics flag is
        // recomputed in every case, and null account features count as not disabled.
        if (dataStore.isUserLoggedIn.value) {
            if (dataStore.cluster != dataStore.loggedInCluster) {
                dataStore.loggedInCluster?.run(::setCluster)
            }
        }
        dataStore.shouldDisableAnalyticsTracking.value =
            dataStore.accountFeatures?.isMixpanelDisabled == true
    }

    val bjnClusterUpdated: ObservableValue<Cluster>
        get() = clusterUpdated

    val shouldEnableGsam: Boolean
        get() = dataStore.shouldEnableGsam

    fun isGovCluster(value: ClusterType) = value == ClusterType.GSAM

    fun setCluster(cluster: Cluster) {
        // DataStore is updated before the observable emits, so a subscriber that reads DataStore
        // on emission finds the new cluster and type.
        dataStore.cluster = cluster
        Timber.tag("BjnClusterManager").i("updateBjnClusterType initiated : $cluster")
        dataStore.bjnClusterType = cluster.clusterType
        clusterVariable.value = cluster
    }

    /**
     * Keeps the stored environment and swaps only the type; with no stored cluster, PROD is used,
     * so GSAM with nothing stored gives Cluster(PROD, GSAM).
     */
    fun setClusterType(clusterType: ClusterType) {
        Timber.tag("BjnClusterManager").i("setClusterType initiated : $clusterType")
        when {
            dataStore.cluster?.environment == null -> {
                setCluster(Cluster(EnvironmentType.PROD, clusterType))
            }

            else -> {
                setCluster(Cluster(dataStore.cluster!!.environment, clusterType))
            }
        }
    }

    /**
     * Both update methods copy the current cluster, or the PROD with COMMERCIAL default, into
     * their own DataStore slot; they do not notify observers.
     */
    fun updateJoinMeetingCluster() {
        dataStore.joinMeetingCluster = dataStore.cluster ?: Cluster(EnvironmentType.PROD, ClusterType.COMMERCIAL)
    }

    fun updateLoggedInUserCluster() {
        dataStore.loggedInCluster = dataStore.cluster ?: Cluster(EnvironmentType.PROD, ClusterType.COMMERCIAL)
    }

    companion object {}
}
