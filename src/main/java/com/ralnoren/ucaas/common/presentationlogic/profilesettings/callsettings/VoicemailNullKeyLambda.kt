package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

// Yields null for every item
object VoicemailNullKeyLambda : Function1<Any, Nothing?> {
    /**
     * Ignores its argument. With a null key, LazyColumn keys items by position.
     */
    override fun invoke(index: Any): Nothing? = null
}
