/*
 * Models the feature switches for one event as booleans that a Moshi-generated adapter fills from
 * JSON. Each flag is recalculated from the named entries in the features list, so each flag's
 * value comes from that list.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

/**
 * The generated adapter builds objects through the primary constructor, so the init block also
 * runs on every deserialized instance.
 */
@JsonClass(generateAdapter = true)
data class FeaturesModel(
    val id: Int,
    var isFileCacheEnabled: Boolean = false,
    var isAkamaiEnabled: Boolean = false,
    var isEdgeCastEnabled: Boolean = false,
    var isOnPremEnabled: Boolean = false,
    var isPollingEnabled: Boolean = false,
    var isQnaWeblinkEnabled: Boolean = false,
    var isRestrictUnauthDevEnabled: Boolean = false,
    var isScreenShotSecured: Boolean = false,
    var isMixpanelDisabled: Boolean = false,
    val features: List<EventFeatures>
) {
    /**
     * Runs after the constructor has assigned properties, so features is already set when
     * setUpFeatures reads it.
     */
    init {
        setUpFeatures()
    }

    // Flags are derived from the feature list and override any values passed in.
    private fun setUpFeatures() {
        // find returns the first matching entry, so with duplicate names the first one wins. A
        // missing name gives false. Example: a list holding only onprem_accelerator with available
        // true sets only isOnPremEnabled.
        val onPrem = features.find { it.name == "onprem_accelerator" }
        isOnPremEnabled = onPrem?.available ?: false

        val fileCache = features.find { it.name == "file_cache_enable" }
        isFileCacheEnabled = fileCache?.available ?: false

        val akamai = features.find { it.name == "pt_akamai_amd_enable" }
        isAkamaiEnabled = akamai?.available ?: false

        val edgecast = features.find { it.name == "pt_edgecast_enable" }
        isEdgeCastEnabled = edgecast?.available ?: false

        val polling = features.find { it.name == "pt_polling" }
        isPollingEnabled = polling?.available ?: false

        val qna = features.find { it.name == "pt_qna_weblink" }
        isQnaWeblinkEnabled = qna?.available ?: false

        val restrict = features.find { it.name == "restrict_unauthorized_device" }
        isRestrictUnauthDevEnabled = restrict?.available ?: false

        val screenShotSecured = features.find { it.name == "screenshot_secure" }
        isScreenShotSecured = screenShotSecured?.available ?: false

        // The sense here is inverted: available true means Mixpanel is disabled.
        val mixpanelDisabled = features.find { it.name == "disable_mixpanel" }
        isMixpanelDisabled = mixpanelDisabled?.available ?: false
    }
}
