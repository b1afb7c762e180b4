/*
 * Describes the settings and session data a client runs with: environment, feature and role lists,
 * media, capture and logging options, analytics and notification switches, and the Android
 * Context. The two token properties are mutable and can be reassigned after creation; every other
 * member is read-only.
 */
package com.rensatia

import android.content.Context
import com.lanlevio.fbrapp.camera.CameraInfo
import com.rensatia.capturer.CameraCaptureResolution
import com.rensatia.constants.Cluster
import com.rensatia.feedback.FeedBack
import com.rensatia.inmeeting.content.model.ContentReceiveConfiguration
import com.rensatia.inmeeting.socket.SocketMessageType
import com.rensatia.join.SupportedEventFeatures
import com.rensatia.join.SupportedEventRoles
import com.rensatia.join.SupportedMeetingFeatures
import com.rensatia.media.sequin.Sequin
import com.rensatia.token.model.UserToken
import com.rensatia.utils.logging.LoggerInformation
import com.ralnoren.rxextensions.ObservableVariableWithOptional

interface RalnoRenContext {
    var userJwtToken: String?
    var userToken: UserToken?
    val environment: Cluster
    val clientInformation : String?
    val eventsEnabled: Boolean
    val loadCoreModulesByDefault: Boolean
    val userAgent: String
    val socketMessageType: List<SocketMessageType>
    val supportedEventFeatures: List<SupportedEventFeatures>
    val captureResolution: CameraCaptureResolution
    val supportedMeetingFeatures: List<SupportedMeetingFeatures>
    /**
     * KoinModuleInitializer registers this Context with Koin through androidContext.
     */
    val context : Context
    val supportedEventRoles: List<SupportedEventRoles>
    val supportLocalSefviewRendering: Boolean
    val feedBack: FeedBack
    val mixPanelToken : String
    /**
     * AnalyticsManager subscribes to this value. A null emission is ignored, and a non-null value
     * is inverted before being applied, so true turns tracking off on every dispatcher.
     */
    val shouldDisableAnalytics: ObservableVariableWithOptional<Boolean>
    val contentReceiveConfiguration:ContentReceiveConfiguration
    val endPointType:String
    val mediaReconnectionTimeout: Long
    val enableBlur: Boolean
    val networkAuthenticatorEnabled: Boolean
    val loggerInformation: LoggerInformation
    val enableAndroidNotifications:Boolean
    val enableInAppNotifications:Boolean
    val sequin: Sequin
    val allowedContentShareForLonelyParticipant:Boolean
    val cameraInfo: CameraInfo?
    val enableCCLO: Boolean
}
