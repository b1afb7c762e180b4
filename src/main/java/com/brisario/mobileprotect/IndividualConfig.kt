/*
 * Holds a named setting's enabled flag and exception list, with a toString that prints all three
 * properties.
 */
package com.brisario.mobileprotect

internal data class IndividualConfig @JvmOverloads constructor(
    var configName: String,
    var isEnabled: Boolean = false,
    val exceptionList: ArrayList<String> = arrayListOf()
) {
    override fun toString() = "IndividualConfig(configName=$configName, isEnabled=$isEnabled, exceptionList=$exceptionList)"
}
