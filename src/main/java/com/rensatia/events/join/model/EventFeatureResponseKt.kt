/*
 * Declares string tags for event features such as Q&A links, polling and file caching; as private
 * top-level values they are visible only within this file, whose JVM class name @file:JvmName
 * sets.
 */
@file:JvmName("EventFeatureResponseKt")

package com.rensatia.events.join.model

private val TAG_QNA: String = "pt_qna_weblink"

private val TAG_ON_PREM: String = "onprem_accelerator"

private val TAG_POLLING: String = "pt_polling"

private val TAG_EDGECAST_ENABLE: String = "pt_edgecast_enable"

private val TAG_SCREENSHOT_SECURE: String = "screenshot_secure"

private val TAG_RESTRICT_UN_AUTH_DEV: String = "restrict_unauthorized_device"

private val TAG_DISABLE_MIXPANEL: String = "disable_mixpanel"

private val TAG_AKAMAI_ENABLE: String = "pt_akamai_amd_enable"

private val TAG_FILE_CACHE: String = "file_cache_enable"
