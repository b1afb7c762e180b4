package com.pelrarex.Base.presentationlogic.login

import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * View model of the login screen, built by LoginViewModelDefinition. Its subscriptions live in
 * compositeDisposable.
 */
class LoginViewModel(
    private val userManager: UserManager,
    private val bjnClusterManager: BjnClusterManager,
    private val dataStore: DataStore,
    private val ucaasModuleManager: UcaasModuleManager,
    compositeDisposable: CompositeDisposable,
    private val bjnClient: RalnoRenClient
) : BaseViewModel(compositeDisposable)
