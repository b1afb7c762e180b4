/*
 * Maps the item at a list index to its content type. The result may be null, and an index out of
 * range throws.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

class VoicemailContentTypeLambda(
    private val itemMapper: (SettingListItem
) -> Any?, private val items: List<SettingListItem>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        itemMapper(items[index])
}
