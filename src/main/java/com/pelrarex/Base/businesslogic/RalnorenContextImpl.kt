/*
 * Supplies the SDK's RalnoRenContext configuration for this app by combining fixed flags and lists
 * with values worked out on each read. Those computed values come from the device model, the
 * DataStore and Android Build properties. Properties with getters re-read DataStore on every
 * access, so cluster, join mode, blur capability and analytics state follow the latest stored
 * values. Properties declared with plain initialisers are fixed when the object is built. Portal
 * devices get a higher capture resolution, blur without further checks, no Android notifications,
 * an extra telecom feature and texture-view rendering when the device is a tablet.
 */
package com.pelrarex.Base.businesslogic

import android.content.Context
import android.os.Build

import com.lanlevio.fbrapp.camera.CameraInfo
import com.rensatia.RalnoRenContext
import com.rensatia.capturer.CameraCaptureResolution
import com.rensatia.constants.Cluster
import com.rensatia.constants.ClusterType
import com.rensatia.constants.EnvironmentType
import com.rensatia.feedback.FeedBack
import com.rensatia.feedback.FeedBackConfigParams
import com.rensatia.inmeeting.content.model.ContentReceiveConfiguration
import com.rensatia.inmeeting.socket.SocketMessageType
import com.rensatia.join.JoinMode
import com.rensatia.join.SupportedEventFeatures
import com.rensatia.join.SupportedEventRoles
import com.rensatia.join.SupportedMeetingFeatures
import com.rensatia.media.isBlurSupportedAbi
import com.rensatia.media.sequin.ConstantPresenceConfig
import com.rensatia.media.sequin.Sequin
import com.rensatia.media.sequin.model.SequinConfig
import com.rensatia.token.model.UserToken
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.utils.logging.LoggerInformation
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.ralnoren.rxextensions.ObservableVariableWithOptional

import timber.log.Timber

class RalnorenContextImpl(
    override var context: Context,
    private val dataStore: DataStore,
    private val internalFilesPath: String
) : RalnoRenContext {


    override val contentReceiveConfiguration = ContentReceiveConfiguration()

    override val allowedContentShareForLonelyParticipant: Boolean = false
    override val cameraInfo: CameraInfo? = null

    override val enableCCLO = true

    /**
     * Evaluated on each read: Portal devices capture at P_720 and every other device model falls
     * back to P_480.
     */
    override val captureResolution: CameraCaptureResolution
        get() = if (deviceModel is DeviceModel.Portal) CameraCaptureResolution.P_720 else CameraCaptureResolution.P_480

    override val enableAndroidNotifications: Boolean
        get() = deviceModel !is DeviceModel.Portal
    /**
     * Portal always reports blur as enabled; any other device needs both the stored config flag
     * and a supported ABI, so either one being false turns blur off.
     */
    override val enableBlur: Boolean
        get() = deviceModel is DeviceModel.Portal || (
                dataStore.isBlurCapableFromConfig && isBlurSupportedAbi()
                )

    /**
     * Either the logged-in cluster or the stored bjnClusterType being GSAM selects the GSAM token;
     * for example, a null logged-in cluster with bjnClusterType GSAM still picks it.
     */
    override val mixPanelToken: String
        get() {
            val cluster = dataStore.loggedInCluster
            return if (cluster?.clusterType == ClusterType.GSAM || dataStore.bjnClusterType == ClusterType.GSAM) {
                "YOUR_GSAM_MIXPANEL_TOKEN"
            } else {
                "YOUR_MIXPANEL_TOKEN"
            }
        }

    override val endPointType: String = "RalnoRenMobileEndpoint"
    override val clientInformation: String? = null
    /**
     * In-app notifications are off only for the AudioOnly and ContentOnly join modes; any other
     * join mode enables them.
     */
    override val enableInAppNotifications: Boolean
        get() {
            val joinMode = this.dataStore.joinMode
            return joinMode != JoinMode.AudioOnly && joinMode != JoinMode.ContentOnly
        }


    override val mediaReconnectionTimeout = 10L
    override val loadCoreModulesByDefault = true
    override val eventsEnabled = true

    override val socketMessageType: List<SocketMessageType> = listOf(
        SocketMessageType.Endpoint,
        SocketMessageType.Meeting,
        SocketMessageType.Chat,
        SocketMessageType.PrivateChat,
        SocketMessageType.TeleHealthAsset
    )

    /**
     * Builds a new LoggerInformation on every read, rooted at internalFilesPath with two relative
     * external log directories; the unchecked cast assumes the stored upload URL observable
     * carries Strings.
     */
    override val loggerInformation: LoggerInformation
        @Suppress("UNCHECKED_CAST")
        get() {
            val loggerDirectoryPathList = mutableListOf<String>()
            loggerDirectoryPathList.add("CallingSdkFiles/log")
            loggerDirectoryPathList.add("MessagingSdkFiles/Log")
            Timber.tag("RalnorenContextImpl").d("loggerDirectoryPathList Size:{${loggerDirectoryPathList.size}}")
            // logUploadUrl is filled from the stored log upload URL.
            return LoggerInformation(
                path = internalFilesPath,
                serverDirectoryName = "android",
                logUploadUrl = dataStore.logUploadUrl as ObservableVariableWithOptional<String>,
                externalLogsDirectoryPathList = loggerDirectoryPathList
            )
        }

    /**
     * Builds a fresh list on each read: six base features, plus TelecomConnection on Portal
     * devices; toList hands back a new list, not the mutable working one.
     */
    override val supportedMeetingFeatures: List<SupportedMeetingFeatures>
        get() {
            val supportedFeatures: MutableList<SupportedMeetingFeatures> = mutableListOf(
                SupportedMeetingFeatures.PublicChat,
                SupportedMeetingFeatures.PrivateChat,
                SupportedMeetingFeatures.RootDetection,
                SupportedMeetingFeatures.BreakoutSession,
                SupportedMeetingFeatures.WaitingRoom,
                SupportedMeetingFeatures.ModeratorWaitingRoom
            )
            if (deviceModel is DeviceModel.Portal)
                supportedFeatures.add(SupportedMeetingFeatures.TelecomConnection)
            return supportedFeatures.toList()
        }

    override val supportedEventFeatures: List<SupportedEventFeatures> = listOf(
        SupportedEventFeatures.EventDemotion,
        SupportedEventFeatures.EventClosedCaptioning
    )

    override val supportedEventRoles: List<SupportedEventRoles> = mutableListOf(
        SupportedEventRoles.ATTENDEE,
        SupportedEventRoles.PRESENTER
    )

    override val supportLocalSefviewRendering = false

    /**
     * Returns the DataStore observable itself rather than a snapshot, so writes made by the
     * cluster managers reach the SDK's observers directly.
     */
    override val shouldDisableAnalytics: ObservableVariableWithOptional<Boolean>
        @Suppress("UNCHECKED_CAST")
        get() = dataStore.shouldDisableAnalyticsTracking as ObservableVariableWithOptional<Boolean>

    override val feedBack: FeedBack
        get() = FeedBack.Enable(FeedBackConfigParams(30, 1))

    /**
     * Neither token property holds state of its own; reads and writes go straight to DataStore,
     * which stays the only holder of these values.
     */
    override var userJwtToken: String?
        get() = dataStore.userJwtToken
        set(value) { dataStore.userJwtToken = value }
    override var userToken: UserToken?
        get() = dataStore.userToken
        set(value) { dataStore.userToken = value }

    override val networkAuthenticatorEnabled = true

    /**
     * Falls back to PROD with COMMERCIAL when no cluster is stored, the same default
     * BjnClusterManager uses.
     */
    override val environment: Cluster get() {
        return dataStore.cluster ?: Cluster(EnvironmentType.PROD, ClusterType.COMMERCIAL)
    }

    /**
     * Reads the Build fields on every access and joins OS release, manufacturer, model and product
     * with semicolons inside the parentheses, ending with android-v2.
     */
    override val userAgent: String get() {
        val osVersion = Build.VERSION.RELEASE
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val  product = Build.PRODUCT
        return "RalnoRen-Mobile/43.2.8.0.410 (Android ${osVersion};${manufacturer};${model};${product};android-v2)"
    }

    /**
     * Tablets get the FiveByFive constant-presence grid and render on texture view only when they
     * are Portal devices; phones get ThreeByThree and never render on texture view.
     */
    override val sequin: Sequin get() {
        if(context.isTablet())
        return Sequin.Enable(
            SequinConfig(
                renderOnTextureView = deviceModel is DeviceModel.Portal,
                constantPresenceConfig = ConstantPresenceConfig.FiveByFive
            )
        )
        else
            return Sequin.Enable(
                SequinConfig(
                    renderOnTextureView = false,
                    constantPresenceConfig = ConstantPresenceConfig.ThreeByThree
                )
            )
    }

    companion object
}
