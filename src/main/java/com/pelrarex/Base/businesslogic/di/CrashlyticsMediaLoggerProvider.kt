package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.utils.logging.CrashlyticsMediaLogger
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provider for crashlytics media logger.
 */
internal object CrashlyticsMediaLoggerProvider :
  Function2<Scope, ParametersHolder, CrashlyticsMediaLogger> {
  /**
   * RalnoRenClient and CompositeDisposable must be registered in p1, or Koin's get throws. The
   * client is looked up once per property.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder): CrashlyticsMediaLogger =
    CrashlyticsMediaLogger(
      p1.get<RalnoRenClient>().mediaProvider,
      p1.get<RalnoRenClient>().bjnScheduler,
      p1.get<CompositeDisposable>()
    )
}
