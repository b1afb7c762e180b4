/*
 * Constructs the image slider view model for Koin from a client and disposable set resolved in the
 * scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider.ImageSliderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ImageSliderViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each lookup infers the type it requests from the constructor parameter's declared type.
        return ImageSliderViewModel(
            client = scope.get(),
            disposables = scope.get()
        )
    }
}
