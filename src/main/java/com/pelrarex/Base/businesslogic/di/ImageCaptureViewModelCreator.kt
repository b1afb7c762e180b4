/*
 * Gives Koin a function object that constructs the image capture view model from a client and
 * disposable container found in the scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.imagecapture.ImageCaptureViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ImageCaptureViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // No parameters are taken from the holder.
        return ImageCaptureViewModel(
            bjnClient = scope.get(),
            compositeDisposable = scope.get()
        )
    }
}
