package com.pelrarex.Base.presentationlogic.event.closedcaption

import com.pelrarex.Base.presentationlogic.event.action.FunctionObserver

/** The same function-backed LiveData observer as [FunctionObserver]. */
typealias CaptionUiStateObserver<T> = FunctionObserver<T>
