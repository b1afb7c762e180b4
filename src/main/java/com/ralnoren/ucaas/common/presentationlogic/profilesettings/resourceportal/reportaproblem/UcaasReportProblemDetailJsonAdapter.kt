/*
 * Reads and writes UcaasReportProblemDetail objects as JSON objects holding nine boolean issue
 * flags and three string fields, using Moshi's Boolean and String adapters for each value.
 * fromJson records in a bitmask which of the twelve names appeared. When all of them appeared, it
 * calls the constructor directly. Otherwise it calls a constructor found by reflection that takes
 * the mask, so absent properties get their defaults. That constructor is looked up the first time
 * it is needed and kept in a volatile field, while toJson always emits all twelve names in a fixed
 * order.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [UcaasReportProblemDetail].
 */
@StabilityInferred(parameters = 0)
public class UcaasReportProblemDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UcaasReportProblemDetail>() {
    /**
     * Name order fixes the indexes that selectName returns, so index 0 is isAudioIssue and 11 is
     * timeOfOccurrence. Adding or reordering a name must be matched in the when branches and the
     * mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isAudioIssue",
            "isVideoIssue", "isScreenSharingIssue", "isRecordingIssue", "isJoiningIssue",
            "isOtherIssue", "isGeneralIssue", "isMessagingIssue", "isCallingIssue", "emailAddress",
            "comments", "timeOfOccurrence")

    /**
     * One adapter serves all nine flags. Boolean::class.javaObjectType asks for the boxed Boolean
     * type, which matches the nullable Boolean locals in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaObjectType, setOf(), "isAudioIssue")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
            "emailAddress")

    /**
     * Filled by the first fromJson call that lacks at least one name. Volatile makes the stored
     * reference visible to other threads, and two racing threads may each do the lookup and store
     * their result.
     */
    @Volatile
    private var constructorRef: Constructor<UcaasReportProblemDetail>? = null

    /**
     * Convert JSON to [UcaasReportProblemDetail].
     */
    override fun fromJson(reader: JsonReader): UcaasReportProblemDetail {
        var isAudioIssue: Boolean? = null
        var isVideoIssue: Boolean? = null
        var isScreenSharingIssue: Boolean? = null
        var isRecordingIssue: Boolean? = null
        var isJoiningIssue: Boolean? = null
        var isOtherIssue: Boolean? = null
        var isGeneralIssue: Boolean? = null
        var isMessagingIssue: Boolean? = null
        var isCallingIssue: Boolean? = null
        var emailAddress: String? = null
        var comments: String? = null
        var timeOfOccurrence: String? = null
        // Starts with all 32 bits set. Each name read clears its own bit, from bit 0 for
        // isAudioIssue up to bit 11 for timeOfOccurrence. The bit is cleared even when the value
        // read is null, so a JSON null counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that appears twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    isAudioIssue = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000001.inv()
                }
                1 -> {
                    isVideoIssue = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000002.inv()
                }
                2 -> {
                    isScreenSharingIssue = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000004.inv()
                }
                3 -> {
                    isRecordingIssue = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000008.inv()
                }
                4 -> {
                    isJoiningIssue = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000010.inv()
                }
                5 -> {
                    isOtherIssue = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000020.inv()
                }
                6 -> {
                    isGeneralIssue = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000040.inv()
                }
                7 -> {
                    isMessagingIssue = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000080.inv()
                }
                8 -> {
                    isCallingIssue = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000100.inv()
                }
                9 -> {
                    emailAddress = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000200.inv()
                }
                10 -> {
                    comments = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000400.inv()
                }
                11 -> {
                    timeOfOccurrence = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x000800.inv()
                }
                -1 -> {
                    // selectName returns -1 for names not in options. Both the name and its whole
                    // value, including any nested object or array, are skipped, so unknown keys do
                    // not stop the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 is -1 with the low twelve bits cleared, meaning all twelve names appeared.
        // For example, JSON holding only isAudioIssue and comments leaves mask0 at 0xfffffbfe, so
        // the else branch runs.
        return if (mask0 == 0xfffff000.toInt()) {
            UcaasReportProblemDetail(
                isAudioIssue = isAudioIssue,
                isVideoIssue = isVideoIssue,
                isScreenSharingIssue = isScreenSharingIssue,
                isRecordingIssue = isRecordingIssue,
                isJoiningIssue = isJoiningIssue,
                isOtherIssue = isOtherIssue,
                isGeneralIssue = isGeneralIssue,
                isMessagingIssue = isMessagingIssue,
                isCallingIssue = isCallingIssue,
                emailAddress = emailAddress,
                comments = comments,
                timeOfOccurrence = timeOfOccurrence
            )
        } else {
            // The signature is the twelve property types followed by an int mask and a
            // DefaultConstructorMarker, which is the shape Kotlin gives a constructor with default
            // arguments. Each set bit in the mask makes that parameter take its default instead of
            // the value passed.
            val localConstructor: Constructor<UcaasReportProblemDetail> =
                this.constructorRef ?:
                UcaasReportProblemDetail::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 is passed unchanged, and null fills the marker parameter.
            localConstructor.newInstance(
                isAudioIssue,
                isVideoIssue,
                isScreenSharingIssue,
                isRecordingIssue,
                isJoiningIssue,
                isOtherIssue,
                isGeneralIssue,
                isMessagingIssue,
                isCallingIssue,
                emailAddress,
                comments,
                timeOfOccurrence,
                mask0,
                null
            )
        }
    }

    /**
     * Convert [UcaasReportProblemDetail] to JSON.
     */
    override fun toJson(writer: JsonWriter, value_: UcaasReportProblemDetail?) {
        // A null value throws here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every call writes all twelve names, in the same order as options, whatever their values.
        // How each value is written, including null, is left to the shared adapters.
        writer.beginObject()
        writer.name("isAudioIssue")
        booleanAdapter.toJson(writer, value_.isAudioIssue)
        writer.name("isVideoIssue")
        booleanAdapter.toJson(writer, value_.isVideoIssue)
        writer.name("isScreenSharingIssue")
        booleanAdapter.toJson(writer, value_.isScreenSharingIssue)
        writer.name("isRecordingIssue")
        booleanAdapter.toJson(writer, value_.isRecordingIssue)
        writer.name("isJoiningIssue")
        booleanAdapter.toJson(writer, value_.isJoiningIssue)
        writer.name("isOtherIssue")
        booleanAdapter.toJson(writer, value_.isOtherIssue)
        writer.name("isGeneralIssue")
        booleanAdapter.toJson(writer, value_.isGeneralIssue)
        writer.name("isMessagingIssue")
        booleanAdapter.toJson(writer, value_.isMessagingIssue)
        writer.name("isCallingIssue")
        booleanAdapter.toJson(writer, value_.isCallingIssue)
        writer.name("emailAddress")
        stringAdapter.toJson(writer, value_.emailAddress)
        writer.name("comments")
        stringAdapter.toJson(writer, value_.comments)
        writer.name("timeOfOccurrence")
        stringAdapter.toJson(writer, value_.timeOfOccurrence)
        writer.endObject()
    }

    /**
     * The capacity of 46 is the exact length of the built text: 21 characters for the prefix with
     * its opening parenthesis, 24 for the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UcaasReportProblemDetail").append(')')
    }
}
