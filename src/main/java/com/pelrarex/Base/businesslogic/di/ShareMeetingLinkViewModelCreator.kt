/*
 * Creates a ShareMeetingLinkViewModel for Koin from the client, the window-info manager and a
 * disposable container in the resolving scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.fold.ShareMeetingLinkViewModel
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ShareMeetingLinkViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // WindowInfoManager is resolved with the same unqualified lookup that
        // BaseDialogViewModelCreator uses, so both view models draw on the same binding of that
        // type.
        return ShareMeetingLinkViewModel(
            scope.get(RalnoRenClient::class, null, null),
            scope.get(WindowInfoManager::class, null, null),
            scope.get(CompositeDisposable::class, null, null)
        )
    }
}
