/*
 * Builds the gallery view model for Koin, pulling a client, scheduler and disposable container out
 * of the supplied scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.pelrarex.Base.presentationlogic.gallery.GalleryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GalleryViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The arguments are named, so their order here need not match the constructor's.
        return GalleryViewModel(
            ralnoRenClient = scope.get(),
            bjnScheduler = scope.get(),
            compositeDisposable = scope.get()
        )
    }
}
