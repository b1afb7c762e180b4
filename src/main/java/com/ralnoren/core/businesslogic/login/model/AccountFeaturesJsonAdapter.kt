/*
 * Converts AccountFeatures to and from a JSON object of 19 boolean properties using Moshi's
 * streaming reader and writer. Reading matches each key against a fixed name table and decodes its
 * value with one shared Boolean adapter. It also clears one bit per property seen in an Int mask.
 * Once the object closes, the mask decides between two paths: a direct constructor call when every
 * key was present, or a reflective call to the Kotlin defaults constructor, which receives the
 * mask so absent properties take their declared defaults. Writing emits all 19 keys, and the
 * reflective constructor is looked up once and then cached.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only at construction, to obtain the Boolean adapter; after that the
 * adapter keeps just the name table, that adapter and the cached constructor.
 */
class AccountFeaturesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountFeatures>() {
    /**
     * Position in this table is the index selectName returns, so index 0 is "isScreenshotSecure"
     * and 18 is "isPresenceEnabled"; the when branches and the mask bits in fromJson both depend
     * on this order, so inserting or reordering a name means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isScreenshotSecure",
            "isUserFeedbackEnabled", "isQRCodeEnabled", "isMixpanelDisabled", "showDock",
            "isMessagingEnabled", "isVoiceCallingEnabled", "isVoiceRecordingEnabled",
            "isVoiceMailTranscriptionEnabled", "isVideoCallingEnabled",
            "isLogUploadShortcutEnabled", "isAYSTicketingEnabled", "isExtensionCallingEnabled",
            "isPhoneCallingEnabled", "isTeamMessagingEnabled", "isSMSMMSEnabled",
            "isMessagingGiphyEnabled", "isMessagingFileSharingEnabled", "isPresenceEnabled")

    /**
     * A single adapter decodes and encodes all 19 properties; the field name given here is the
     * first property's, even though the adapter is reused for every one.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isScreenshotSecure")

    @Volatile
    private var constructorRef: Constructor<AccountFeatures>? = null

    /**
     * The 40 is only a starting capacity for the builder; the result reads
     * "GeneratedJsonAdapter(AccountFeatures)".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AccountFeatures").append(')')
    }

    /**
     * Consumes exactly one JSON object. Unknown keys are skipped and a JSON null for any known key
     * throws. A missing key leaves its bit set in the mask, so the defaults constructor supplies
     * that value.
     */
    override fun fromJson(reader: JsonReader): AccountFeatures {
        // All 32 bits start set and bit n is cleared once property n has been read, so after the
        // loop bits 0 to 18 record which keys were missing while bits 19 to 31 stay set.
        var mask0 = -1
        // These false values are placeholders: a key read from JSON overwrites its local, and a
        // missing one is passed as false with its mask bit telling the defaults constructor to
        // ignore that argument; since the locals never become null, the !! calls below cannot
        // fail.
        var isScreenshotSecure: Boolean? = false
        var isUserFeedbackEnabled: Boolean? = false
        var isQRCodeEnabled: Boolean? = false
        var isMixpanelDisabled: Boolean? = false
        var showDock: Boolean? = false
        var isMessagingEnabled: Boolean? = false
        var isVoiceCallingEnabled: Boolean? = false
        var isVoiceRecordingEnabled: Boolean? = false
        var isVoiceMailTranscriptionEnabled: Boolean? = false
        var isVideoCallingEnabled: Boolean? = false
        var isLogUploadShortcutEnabled: Boolean? = false
        var isAYSTicketingEnabled: Boolean? = false
        var isExtensionCallingEnabled: Boolean? = false
        var isPhoneCallingEnabled: Boolean? = false
        var isTeamMessagingEnabled: Boolean? = false
        var isSMSMMSEnabled: Boolean? = false
        var isMessagingGiphyEnabled: Boolean? = false
        var isMessagingFileSharingEnabled: Boolean? = false
        var isPresenceEnabled: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not in the
            // table; a repeated key is decoded again and its later value wins, with its mask bit
            // already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Together these consume the unknown key and its entire value, including any
                    // nested object or array, so the loop resumes at the next key.
                    reader.skipValue()
                }
                0 -> {
                    // The Elvis turns a JSON null into the exception built by Util.unexpectedNull,
                    // naming the property and the reader's path, while a non-boolean token makes
                    // booleanAdapter throw; only on success is bit 0 (0x1) cleared to record the
                    // key as present.
                    isScreenshotSecure = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isScreenshotSecure", "isScreenshotSecure", reader)
                    // $mask = ($mask and (1 shl 0).inv())
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    isUserFeedbackEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isUserFeedbackEnabled", "isUserFeedbackEnabled",
                            reader)
                    // $mask = ($mask and (1 shl 1).inv())
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    isQRCodeEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isQRCodeEnabled", "isQRCodeEnabled", reader)
                    // $mask = ($mask and (1 shl 2).inv())
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    isMixpanelDisabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isMixpanelDisabled", "isMixpanelDisabled", reader)
                    // $mask = ($mask and (1 shl 3).inv())
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    showDock = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("showDock", "showDock", reader)
                    // $mask = ($mask and (1 shl 4).inv())
                    mask0 = mask0 and 0x10.inv()
                }
                // Each branch repeats the same steps, with branch n clearing bit n: here 0x20 is 1
                // shl 5.
                5 -> {
                    isMessagingEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isMessagingEnabled", "isMessagingEnabled", reader)
                    // $mask = ($mask and (1 shl 5).inv())
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    isVoiceCallingEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isVoiceCallingEnabled", "isVoiceCallingEnabled",
                            reader)
                    // $mask = ($mask and (1 shl 6).inv())
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    isVoiceRecordingEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isVoiceRecordingEnabled",
                            "isVoiceRecordingEnabled", reader)
                    // $mask = ($mask and (1 shl 7).inv())
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    isVoiceMailTranscriptionEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isVoiceMailTranscriptionEnabled",
                            "isVoiceMailTranscriptionEnabled", reader)
                    // $mask = ($mask and (1 shl 8).inv())
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    isVideoCallingEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isVideoCallingEnabled", "isVideoCallingEnabled",
                            reader)
                    // $mask = ($mask and (1 shl 9).inv())
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    isLogUploadShortcutEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isLogUploadShortcutEnabled",
                            "isLogUploadShortcutEnabled", reader)
                    // $mask = ($mask and (1 shl 10).inv())
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    isAYSTicketingEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isAYSTicketingEnabled", "isAYSTicketingEnabled",
                            reader)
                    // $mask = ($mask and (1 shl 11).inv())
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    isExtensionCallingEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isExtensionCallingEnabled",
                            "isExtensionCallingEnabled", reader)
                    // $mask = ($mask and (1 shl 12).inv())
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    isPhoneCallingEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isPhoneCallingEnabled", "isPhoneCallingEnabled",
                            reader)
                    // $mask = ($mask and (1 shl 13).inv())
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    isTeamMessagingEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isTeamMessagingEnabled", "isTeamMessagingEnabled",
                            reader)
                    // $mask = ($mask and (1 shl 14).inv())
                    mask0 = mask0 and 0x4000.inv()
                }
                // Bit 15 is 0x8000, and the masks keep doubling through the later branches.
                15 -> {
                    isSMSMMSEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isSMSMMSEnabled", "isSMSMMSEnabled", reader)
                    // $mask = ($mask and (1 shl 15).inv())
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    isMessagingGiphyEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isMessagingGiphyEnabled", "isMessagingGiphyEnabled",
                            reader)
                    // $mask = ($mask and (1 shl 16).inv())
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    isMessagingFileSharingEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isMessagingFileSharingEnabled",
                            "isMessagingFileSharingEnabled", reader)
                    // $mask = ($mask and (1 shl 17).inv())
                    mask0 = mask0 and 0x20000.inv()
                }
                // Last entry of the table; clearing 0x40000 makes bit 18 the highest bit in use,
                // which is why the full-read value below starts its set bits at bit 19.
                18 -> {
                    isPresenceEnabled = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isPresenceEnabled", "isPresenceEnabled", reader)
                    // $mask = ($mask and (1 shl 18).inv())
                    mask0 = mask0 and 0x40000.inv()
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned just after this object for
        // whatever reads next.
        reader.endObject()
        // 0xfff80000 has bits 19 to 31 set and bits 0 to 18 clear, the value mask0 reaches only
        // when all 19 keys were read, and toInt() is needed because the literal is a Long. For
        // example, if only "showDock" appears, mask0 is -1 with 0x10 cleared, 0xFFFFFFEF, so the
        // else branch runs.
        if (mask0 == (0xfff80000).toInt()) {
            // Every local now holds a decoded value, so the primary constructor is called directly
            // with no reflection.
            return AccountFeatures(
                    isScreenshotSecure = isScreenshotSecure!!,
                    isUserFeedbackEnabled = isUserFeedbackEnabled!!,
                    isQRCodeEnabled = isQRCodeEnabled!!,
                    isMixpanelDisabled = isMixpanelDisabled!!,
                    showDock = showDock!!,
                    isMessagingEnabled = isMessagingEnabled!!,
                    isVoiceCallingEnabled = isVoiceCallingEnabled!!,
                    isVoiceRecordingEnabled = isVoiceRecordingEnabled!!,
                    isVoiceMailTranscriptionEnabled = isVoiceMailTranscriptionEnabled!!,
                    isVideoCallingEnabled = isVideoCallingEnabled!!,
                    isLogUploadShortcutEnabled = isLogUploadShortcutEnabled!!,
                    isAYSTicketingEnabled = isAYSTicketingEnabled!!,
                    isExtensionCallingEnabled = isExtensionCallingEnabled!!,
                    isPhoneCallingEnabled = isPhoneCallingEnabled!!,
                    isTeamMessagingEnabled = isTeamMessagingEnabled!!,
                    isSMSMMSEnabled = isSMSMMSEnabled!!,
                    isMessagingGiphyEnabled = isMessagingGiphyEnabled!!,
                    isMessagingFileSharingEnabled = isMessagingFileSharingEnabled!!,
                    isPresenceEnabled = isPresenceEnabled!!
                )
        }
        else {
            // The parameter list is 19 Booleans followed by the Int mask and the marker type,
            // which is the shape of the constructor Kotlin generates for default arguments;
            // getDeclaredConstructor throws NoSuchMethodException if AccountFeatures has no
            // constructor of that shape.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AccountFeatures> = this.constructorRef ?:
                    AccountFeatures::class.java.getDeclaredConstructor(Boolean::class.java,
                    Boolean::class.java, Boolean::class.java, Boolean::class.java,
                    Boolean::class.java, Boolean::class.java, Boolean::class.java,
                    Boolean::class.java, Boolean::class.java, Boolean::class.java,
                    Boolean::class.java, Boolean::class.java, Boolean::class.java,
                    Boolean::class.java, Boolean::class.java, Boolean::class.java,
                    Boolean::class.java, Boolean::class.java, Boolean::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow table order, matching both the parameter types and the mask bits,
            // and the trailing null fills the marker slot. With only "showDock": true read, mask0
            // is 0xFFFFFFEF, so showDock gets true and the other 18 parameters take their defaults
            // instead of the false placeholders.
            return localConstructor.newInstance(isScreenshotSecure, isUserFeedbackEnabled,
                    isQRCodeEnabled, isMixpanelDisabled, showDock, isMessagingEnabled,
                    isVoiceCallingEnabled, isVoiceRecordingEnabled, isVoiceMailTranscriptionEnabled,
                    isVideoCallingEnabled, isLogUploadShortcutEnabled, isAYSTicketingEnabled,
                    isExtensionCallingEnabled, isPhoneCallingEnabled, isTeamMessagingEnabled,
                    isSMSMMSEnabled, isMessagingGiphyEnabled, isMessagingFileSharingEnabled,
                    isPresenceEnabled, mask0, null)
        }
    }

    /**
     * Writes every property, including ones equal to a default, so output from this method read
     * back by fromJson always takes the direct-constructor branch.
     */
    override fun toJson(writer: JsonWriter, value_: AccountFeatures?) {
        // A null object is rejected here rather than written as JSON null; wrapping the adapter
        // with nullSafe() handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in table order, although fromJson accepts them in any order.
        writer.beginObject()
        writer.name("isScreenshotSecure")
        booleanAdapter.toJson(writer, value_.isScreenshotSecure)
        writer.name("isUserFeedbackEnabled")
        booleanAdapter.toJson(writer, value_.isUserFeedbackEnabled)
        writer.name("isQRCodeEnabled")
        booleanAdapter.toJson(writer, value_.isQRCodeEnabled)
        writer.name("isMixpanelDisabled")
        booleanAdapter.toJson(writer, value_.isMixpanelDisabled)
        writer.name("showDock")
        booleanAdapter.toJson(writer, value_.showDock)
        writer.name("isMessagingEnabled")
        booleanAdapter.toJson(writer, value_.isMessagingEnabled)
        writer.name("isVoiceCallingEnabled")
        booleanAdapter.toJson(writer, value_.isVoiceCallingEnabled)
        writer.name("isVoiceRecordingEnabled")
        booleanAdapter.toJson(writer, value_.isVoiceRecordingEnabled)
        writer.name("isVoiceMailTranscriptionEnabled")
        booleanAdapter.toJson(writer, value_.isVoiceMailTranscriptionEnabled)
        writer.name("isVideoCallingEnabled")
        booleanAdapter.toJson(writer, value_.isVideoCallingEnabled)
        writer.name("isLogUploadShortcutEnabled")
        booleanAdapter.toJson(writer, value_.isLogUploadShortcutEnabled)
        writer.name("isAYSTicketingEnabled")
        booleanAdapter.toJson(writer, value_.isAYSTicketingEnabled)
        writer.name("isExtensionCallingEnabled")
        booleanAdapter.toJson(writer, value_.isExtensionCallingEnabled)
        writer.name("isPhoneCallingEnabled")
        booleanAdapter.toJson(writer, value_.isPhoneCallingEnabled)
        writer.name("isTeamMessagingEnabled")
        booleanAdapter.toJson(writer, value_.isTeamMessagingEnabled)
        writer.name("isSMSMMSEnabled")
        booleanAdapter.toJson(writer, value_.isSMSMMSEnabled)
        writer.name("isMessagingGiphyEnabled")
        booleanAdapter.toJson(writer, value_.isMessagingGiphyEnabled)
        writer.name("isMessagingFileSharingEnabled")
        booleanAdapter.toJson(writer, value_.isMessagingFileSharingEnabled)
        writer.name("isPresenceEnabled")
        booleanAdapter.toJson(writer, value_.isPresenceEnabled)
        writer.endObject()
    }
}
