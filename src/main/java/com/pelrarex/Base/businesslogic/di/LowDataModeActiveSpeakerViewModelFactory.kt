/*
 * Builds a LowDataModeActiveSpeakerViewModel for Koin from three scope-resolved dependencies: a
 * RalnoRenClient, a BjnScheduler and a CompositeDisposable.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode.LowDataModeActiveSpeakerViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LowDataModeActiveSpeakerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ViewModel {
        // The lookups all run before the constructor, so a missing definition for any type aborts
        // construction; params is not read.
        return LowDataModeActiveSpeakerViewModel(
            scope.get<RalnoRenClient>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
    }
}
