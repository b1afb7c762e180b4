/*
 * Pairs each emoji keyboard tab with a string resource id and a drawable resource id; declaration
 * order sets each entry's ordinal.
 */
package com.pelvatix.messaging.ui.emojikeyboard.data

import com.pelvatix.messaging.sdk.ui.R

enum class TabItems(val stringId: Int, val iconId :Int) {
    RECENTS(R.string.tab_recents,R.drawable.ic_recents_emoji),
    SMILEYS_EMOTIONS(R.string.tab_emotions,R.drawable.ic_smileys_people),
    ANIMALS_NATURE(R.string.tab_animals,R.drawable.ic_animals_nature),
    FOOD_DRINK(R.string.tab_food,R.drawable.ic_food_drink),
    TRAVEL_PLACES(R.string.tab_travel,R.drawable.ic_travel_places),
    ACTIVITIES_EVENTS(R.string.tab_activities,R.drawable.ic_activity),
    OBJECTS(R.string.tab_objects,R.drawable.ic_objects),
    SYMBOLS(R.string.tab_symbols,R.drawable.ic_symbols),
    FLAGS(R.string.tab_flags,R.drawable.ic_flags),
    /**
     * DELETE is declared last and carries a delete string and icon instead of an emoji category.
     */
    DELETE (R.string.vzm_delete,R.drawable.ic_delete_emoji)
}
