/*
 * Maps an index to the non-null key of the item at that index. An index out of range throws.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

class VoicemailKeyLambda(
    private val itemMapper: (SettingListItem) -> Any,
    private val items: List<SettingListItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        itemMapper(items[index])
}
