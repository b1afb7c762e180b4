package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

// Yields null for every item
object DefaultCallerIdNullKeyLambda : Function1<Any, Nothing?> {
    /**
     * Ignores its argument. A null key makes LazyColumn key items by position.
     */
    override fun invoke(index: Any): Nothing? = null
}
