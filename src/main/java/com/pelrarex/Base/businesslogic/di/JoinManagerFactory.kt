/*
 * Exposes the join manager of the RalnoRenClient resolved from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import org.koin.core.scope.Scope

internal fun createJoinManager(scope: Scope) = scope.get<RalnoRenClient>().joinManager
