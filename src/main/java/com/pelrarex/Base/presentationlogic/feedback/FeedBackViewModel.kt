/*
 * A view model that exposes the user manager, client, data store, cluster manager and scheduler it
 * is given as public properties and passes the disposable to BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.feedback

import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FeedBackViewModel(
    val userManager: UserManager,
    val ralnoRenClient: RalnoRenClient,
    val dataStore: DataStore,
    val bjnClusterManager: BjnClusterManager,
    val bjnScheduler: BjnScheduler,
    disposable: CompositeDisposable
) : BaseViewModel(disposable)
