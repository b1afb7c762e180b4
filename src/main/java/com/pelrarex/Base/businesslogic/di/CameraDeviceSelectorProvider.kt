/*
 * Builds a CameraDeviceSelector for Koin from the RalnoRenClient's video device manager and
 * scheduler, a CompositeDisposable and the DataStore.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.cameraenumeration.CameraDeviceSelector
import com.ralnoren.core.businesslogic.datastore.DataStore
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CameraDeviceSelectorProvider :
  Function2<Scope, ParametersHolder, CameraDeviceSelector> {
  /**
   * The client is fetched from the scope twice, once per property, and p2 is unused.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): CameraDeviceSelector =
    CameraDeviceSelector(
      p1.get<RalnoRenClient>().videoDeviceManager,
      p1.get<CompositeDisposable>(),
      p1.get<RalnoRenClient>().bjnScheduler,
      p1.get<DataStore>()
    )
}
