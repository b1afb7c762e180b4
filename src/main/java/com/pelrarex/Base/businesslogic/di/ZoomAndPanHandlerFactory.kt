/*
 * Exposes the zoom and pan handler of the RalnoRenUIClient taken from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.ui.RalnoRenUIClient
import org.koin.core.scope.Scope

internal fun createZoomAndPanHandler(scope: Scope) = scope.get<RalnoRenUIClient>().zoomAndPanHandler
