package com.ralnoren.core.businesslogic.datastore

/**
 * Fixed web addresses for the contact page and the plans page.
 */
const val CONTACT_US = "https://www.videoconf.example/contact-us"
const val SEE_PLANS = "https://shop.videoconf.example/"
