/*
 * Maps an index to the key of the item at that index. Unlike the content-type lookup, the key
 * cannot be null.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

class DefaultCallerIdKeyLambda(private val itemMapper: (SettingListItem) -> Any, private val items: List<SettingListItem>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        itemMapper(items[index])
}
