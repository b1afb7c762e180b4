package com.ralnoren.core.businesslogic.datastore.model

/**
 * String values for an LBM preference setting: never, always or cellular.
 */
const val LBM_PREFERENCE_TYPE_NEVER = "never"
const val LBM_PREFERENCE_TYPE_ALWAYS = "always"
const val LBM_PREFERENCE_TYPE_CELLULAR = "cellular"
