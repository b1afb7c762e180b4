/*
 * Creates a MeetingPollsViewModel for Koin by drawing five collaborators from the scope: the
 * client, asset manager, poll notification manager, disposable container and DataStore.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.AssetManager
import com.pelrarex.Base.businesslogic.meeting.polls.PollNotificationManager
import com.pelrarex.Base.presentationlogic.meeting.polls.MeetingPollsViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MeetingPollsViewModelCreator : Lambda<ViewModel>(2), Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
        // The disposable container is passed fourth and the DataStore last, following the
        // constructor's parameter order; each lookup uses no qualifier, so the default binding of
        // each type is used.
        return MeetingPollsViewModel(
            scope.get(RalnoRenClient::class, null, null),
            scope.get(AssetManager::class, null, null),
            scope.get(PollNotificationManager::class, null, null),
            scope.get(CompositeDisposable::class, null, null),
            scope.get(DataStore::class, null, null)
        )
    }
}
