package com.ralnoren.ucaas.common.presentationlogic.contacthome

/**
 * Tabs of the contacts screen, shown in this order with the constant name as the label.
 */
enum class ContactScreenTabs {
    All,
    Favourites
}
