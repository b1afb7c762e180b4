/*
 * Turns a set of Boolean contributions into camera control. ContributorHelper combines the
 * contributed ObservableValue sources with computeCaptureNeeded. Each combined value is delivered
 * on the BjnScheduler and starts or stops the capturer in CameraManager. Contributors can be added
 * or removed at any time, and an error in the combined stream stops capture.
 */
package com.rensatia.media.videocapture

import android.view.TextureView

import com.ralnoren.rxextensions.Contributor
import com.ralnoren.rxextensions.ContributorHelper
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

/**
 * Combines the contributed values to determine
 * whether video capture should be running.
 */
public class CaptureActivationManager(
    private val cameraManager: CameraManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
) : Contributor<Boolean> {
    private val logTag = "CaptureActivationManager"

    // Contributed values
    private val contributorHelper: ContributorHelper<Boolean> =
        ContributorHelper(this::computeCaptureNeeded, compositeDisposable)

    /**
     * Read once from the CameraManager during construction; this val keeps that first result, null
     * included.
     */
    val selfTextureView: TextureView? = cameraManager.getSelfTextureView()

    private fun computeCaptureNeeded(contributedValues: List<Boolean>): Boolean {
        // Capture is needed when at least one contributor reports true: [false, true] gives true,
        // [false, false] gives false, and an empty list gives false.
        return !contributedValues.isNullOrEmpty() && contributedValues.any { it }
    }

    override fun addContributor(contributor: ObservableValue<Boolean>): Boolean {
        return contributorHelper.addContributor(contributor)
    }

    override fun removeContributor(contributor: ObservableValue<Boolean>): Boolean {
        return contributorHelper.removeContributor(contributor)
    }

    /**
     * Runs after the property initializers above, so contributorHelper already exists when its
     * observable is subscribed. The subscription is added to compositeDisposable, so disposing
     * that container ends it.
     */
    init {
        compositeDisposable += contributorHelper.contributedObservable
            .subscribe(bjnScheduler.applyScheduler(), { capture: Boolean ->
                if (capture) startCapturer() else stopCapturer()
            }) { err: Throwable ->
                stopCapturer()
                // In RxJava an error ends the subscription, so later contributions no longer start
                // or stop capture.
                Timber.tag(logTag)
                    .e("Error occurred in contributedObservable subscription $err, capture stopped")
            }
    }

    /**
     * Set the rotation of camera frames for the self video capture.
     *
     * @param rotation The rotation.
     */
    fun setOrientation(rotation: Int) {
        cameraManager.setOrientation(rotation)
    }

    /**
     * Start the video capture.
     * @return whether or not the capturer started
     */
    fun startCapturer(): Boolean {
        Timber.tag(logTag).i("startCapturer")
        // Returns CameraManager's result unchanged; when called from the subscription, the Boolean
        // is ignored.
        return cameraManager.startCapturer()
    }

    /**
     * Stop the video capture.
     */
    fun stopCapturer(): Boolean {
        Timber.tag(logTag).i("stopCapturer")
        return cameraManager.stopCapturer()
    }

}
