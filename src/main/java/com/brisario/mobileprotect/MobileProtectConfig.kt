/*
 * Loads the module's settings from one XML resource, once, in the constructor. The map first gets
 * a disabled entry for each known protection name. The parser then walks the document: each config
 * tag replaces an entry and becomes the target for the exception tags inside it. The root tag
 * supplies the API key. Other code reads the map and the key after construction.
 */
package com.brisario.mobileprotect

import android.content.Context
import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser

/**
 * The module's settings, read from an XML resource of this form:
 *
 *     <mobile-protect api-key="...">
 *         <config name="CLIPBOARD" enabled="true">
 *             <exception>com.example.SomeActivity</exception>
 *         </config>
 *     </mobile-protect>
 *
 * Every known protection gets an entry; one the file doesn't name stays disabled with no exceptions.
 */
class MobileProtectConfig(context: Context, mobileProtectXmlConfigResId: Int, val trustkitXmlConfigResId: Int = -1) {

    /**
     * Internal members get a module-mangled JVM name, so this fixed getter name lets Java code
     * call getIndividualConfigMap.
     */
    @get:JvmName("getIndividualConfigMap")
    internal val individualConfigMap: HashMap<String, IndividualConfig> = HashMap()
    private var mobileProtectApiKey: String = ""

    init {
        // Defaults go in before parsing, so a file that names only some protections still leaves
        // an entry for every name. A config tag replaces its default object rather than editing
        // it.
        for (name in ALL) individualConfigMap[name] = IndividualConfig(name)
        parse(context.resources.getXml(mobileProtectXmlConfigResId))
    }

    fun getMobileProtectApiKey(): String = mobileProtectApiKey

    private fun parse(parser: XmlResourceParser) {
        var current: IndividualConfig? = null
        // use closes the resource parser when the loop ends, including when parsing throws.
        parser.use {
            var event = it.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    when (it.name) {
                        // A root tag without api-key leaves the key as an empty string, not null.
                        TAG_ROOT -> mobileProtectApiKey = it.getAttributeValue(null, ATTR_API_KEY) ?: ""
                        TAG_CONFIG -> {
                            val name = it.getAttributeValue(null, ATTR_NAME)
                            // A config tag without a name sets current to null, so its exception
                            // tags are dropped. A name outside the known list is still added to
                            // the map. A repeated name replaces the earlier entry and its
                            // exceptions. A missing enabled attribute reads as false, so <config
                            // name="CLIPBOARD"> alone gives a disabled entry.
                            current = name?.let { n ->
                                IndividualConfig(n, it.getAttributeBooleanValue(null, ATTR_ENABLED, false))
                                    .also { c -> individualConfigMap[n] = c }
                            }
                        }
                        // nextText returns the element's text and leaves the parser on its end
                        // tag. Outside a config, or under a nameless one, current is null and the
                        // text is skipped.
                        TAG_EXCEPTION -> current?.exceptionList?.add(it.nextText().trim())
                    }
                } else if (event == XmlPullParser.END_TAG && it.name == TAG_CONFIG) {
                    // Clearing current at the config's end keeps a stray exception tag that
                    // follows from attaching to the previous config.
                    current = null
                }
                event = it.next()
            }
        }
    }

    companion object {
        const val CHEATING_DETECTION = "CHEATING_DETECTION"
        const val TAMPER_DETECTION = "TAMPER_DETECTION"
        const val DEBUGGER_DETECTION = "DEBUGGER_DETECTION"
        const val ROOT_DETECTION = "ROOT_DETECTION"
        const val CLIPBOARD = "CLIPBOARD"
        const val SCREENCAST_PROTECTION = "SCREENCAST_PROTECTION"
        const val TAPJACKING_PROTECTION = "TAPJACKING_PROTECTION"
        const val TLS_PROVIDER_SECURITY = "TLS_PROVIDER_SECURITY"
        const val WEBVIEWS = "WEBVIEWS"
        const val VERIFY_APPS = "VERIFY_APPS"
        const val DEVICE_LOCATION = "DEVICE_LOCATION"
        const val PHOTO_ACCESS = "PHOTO_ACCESS"
        const val HEALTH_ACCESS = "HEALTH_ACCESS"
        const val DEVICE_IDENTIFIERS = "DEVICE_IDENTIFIERS"
        const val CONTACTS = "CONTACTS"

        /**
         * Holds fifteen names, and init creates one default entry for each. A constant left out of
         * this list would get no default entry.
         */
        private val ALL = listOf(
            CHEATING_DETECTION, TAMPER_DETECTION, DEBUGGER_DETECTION, ROOT_DETECTION, CLIPBOARD,
            SCREENCAST_PROTECTION, TAPJACKING_PROTECTION, TLS_PROVIDER_SECURITY, WEBVIEWS, VERIFY_APPS,
            DEVICE_LOCATION, PHOTO_ACCESS, HEALTH_ACCESS, DEVICE_IDENTIFIERS, CONTACTS
        )
        private const val TAG_ROOT = "mobile-protect"
        private const val TAG_CONFIG = "config"
        private const val TAG_EXCEPTION = "exception"
        private const val ATTR_API_KEY = "api-key"
        private const val ATTR_NAME = "name"
        private const val ATTR_ENABLED = "enabled"
    }
}
