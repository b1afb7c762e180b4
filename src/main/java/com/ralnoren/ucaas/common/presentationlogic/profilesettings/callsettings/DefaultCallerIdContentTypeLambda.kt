/*
 * Turns a list index into a content type by mapping the item at that index. The result may be
 * null, and an index out of range throws.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

class DefaultCallerIdContentTypeLambda(
    private val itemMapper: (SettingListItem
) -> Any?, private val items: List<SettingListItem>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        itemMapper(items[index])
}
