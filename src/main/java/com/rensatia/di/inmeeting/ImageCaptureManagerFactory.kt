/*
 * Builds an ImageCaptureManager for Koin and resolves all eight of its collaborators from the
 * scope passed in, among them the camera, DesManager, roster and image-capture API managers. The
 * factory keeps no state, so each invoke yields a new manager built from whatever the scope
 * supplies at that moment.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.telehealth.des.DesManager
import com.rensatia.inmeeting.telehealth.imagecapture.ImageCaptureManager
import com.rensatia.inmeeting.telehealth.imagecapture.api.ImageCaptureApiManager
import com.rensatia.media.videocapture.CameraManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ImageCaptureManagerFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Returns Any to fit the Function2 signature, so callers must cast the result to
     * ImageCaptureManager. Lookups happen in argument order, and a missing definition makes Koin
     * throw before construction. Runtime parameters are ignored, so nothing can be supplied per
     * call.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): Any =
        ImageCaptureManager(
            webSocketManager = scope.get<WebSocketManager>(),
            bjnScheduler = scope.get<BjnScheduler>(),
            cameraManager = scope.get<CameraManager>(),
            desManager = scope.get<DesManager>(),
            meetingSession = scope.get<MeetingSession>(),
            imageCaptureApiManager = scope.get<ImageCaptureApiManager>(),
            rosterManager = scope.get<RosterManager>(),
            compositeDisposable = scope.get<CompositeDisposable>(),
        )
}
