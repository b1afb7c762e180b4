package com.rensatia.ui.base

/** The UI module's fragments share the app's base fragment. */
typealias BaseFragment<T> = com.pelrarex.Base.presentationlogic.base.BaseFragment<T>
