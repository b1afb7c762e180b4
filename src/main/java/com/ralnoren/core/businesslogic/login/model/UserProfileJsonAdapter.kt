/*
 * Converts UserProfile objects to and from JSON objects with ten optional keys. fromJson reads the
 * keys in any order and records each key it meets by clearing one bit of a mask. If every key was
 * read, it calls the UserProfile constructor directly; if any key was absent, it calls a
 * reflectively found constructor that receives the mask. toJson writes all ten keys in a fixed
 * order. The only state kept between calls is the cached constructor.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfile>() {
    /**
     * The position of each key here is the index selectName returns, so this order must match the
     * branches in fromJson and the mask bits 0x1 through 0x200.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName", "middleName", "lastName", "emailId",
            "phone", "company", "timezone", "language", "title",
            "passwordChangeRequired")

    /**
     * One adapter serves all nine string fields; it accepts a JSON null and returns null for it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "firstName")

    /**
     * Boxed Boolean type, so a JSON null can be read and written for passwordChangeRequired.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "passwordChangeRequired")

    /**
     * Looked up on the first fromJson call that misses a key and reused afterwards; two threads
     * may each do the lookup, and whichever result is stored last is the one used.
     */
    @Volatile
    private var constructorRef: Constructor<UserProfile>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("UserProfile").append(')')
    }

    override fun fromJson(reader: JsonReader): UserProfile {
        var firstName: String? = null
        var middleName: String? = null
        var lastName: String? = null
        var emailId: String? = null
        var phone: String? = null
        var company: String? = null
        var timezone: String? = null
        var language: String? = null
        var title: String? = null
        var passwordChangeRequired: Boolean? = null
        // Starts with every bit set; bit n (value 1 shl n) stays set only while the key at options
        // index n has not been read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice and the later value wins; clearing its bit
            // again changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still counts as present: the bit is cleared, and null
                    // rather than the constructor default reaches UserProfile.
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1.inv())
                }
                1 -> {
                    middleName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2.inv())
                }
                2 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4.inv())
                }
                3 -> {
                    emailId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8.inv())
                }
                4 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    company = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    timezone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80.inv())
                }
                8 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100.inv())
                }
                9 -> {
                    passwordChangeRequired = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200.inv())
                }
            }
        }
        reader.endObject()

        // 0xfffffc00 is -1 with the ten low bits cleared, which means every key was read. For
        // example, JSON with only firstName and lastName gives -1 and ~0x1 and ~0x4 = 0xfffffffa,
        // which takes the reflective path below.
        return if (mask0 == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            UserProfile(
                    firstName = firstName,
                    middleName = middleName,
                    lastName = lastName,
                    emailId = emailId,
                    phone = phone,
                    company = company,
                    timezone = timezone,
                    language = language,
                    title = title,
                    passwordChangeRequired = passwordChangeRequired
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
              UserProfile::class.java.getDeclaredConstructor(
                      String::class.java, String::class.java, String::class.java, String::class.java,
                      String::class.java, String::class.java, String::class.java, String::class.java,
                      String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with their defaults, so
            // the nulls passed for absent keys are ignored; the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                    firstName,
                    middleName,
                    lastName,
                    emailId,
                    phone,
                    company,
                    timezone,
                    language,
                    title,
                    passwordChangeRequired,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all ten names even when a value is null; whether a name with a null value reaches the
     * output depends on the writer's serializeNulls setting. A null UserProfile is rejected here,
     * so writing a nullable profile needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: UserProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("middleName")
        nullableStringAdapter.toJson(writer, value_.middleName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("emailId")
        nullableStringAdapter.toJson(writer, value_.emailId)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("company")
        nullableStringAdapter.toJson(writer, value_.company)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value_.timezone)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("passwordChangeRequired")
        nullableBooleanAdapter.toJson(writer, value_.passwordChangeRequired)
        writer.endObject()
    }
}
