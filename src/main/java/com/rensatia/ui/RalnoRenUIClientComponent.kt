package com.rensatia.ui

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Interface provides shortcut to access Android Client Koin scope.
 */
interface RalnoRenUIClientComponent : KoinComponent {
  /**
   * Throws if RalnoRenUIClient.initialize has not yet assigned koinApp.
   */
  override fun getKoin(): Koin = RalnoRenUIClient.koinApp.koin

  /** The UI client's Koin instance. */
  val uiKoinInstance: Koin get() = getKoin()
}
