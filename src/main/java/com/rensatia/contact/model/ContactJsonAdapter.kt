/*
 * Converts between a JSON object and a Contact with Moshi, passing each value to a per-type
 * adapter that is resolved once when the adapter is built. fromJson accepts keys in any order,
 * maps each one to an index through the options table, and clears one bit of a mask for each
 * defaulted property it reads. If every defaulted property was read, it calls the Contact
 * constructor directly. Otherwise it calls Kotlin's default-arguments constructor through
 * reflection and passes the mask, so the absent properties take their declared defaults. toJson
 * writes all twenty properties in a fixed order, and the reflective constructor is looked up on
 * first need and cached in a field that every call shares.
 */
package com.rensatia.contact.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the adapter fields are initialised and is not kept, so
 * each adapter is resolved once per ContactJsonAdapter.
 */
class ContactJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Contact>() {

    /**
     * The key order fixes the indices that selectName returns, and index n pairs with bit n of
     * mask0, so reordering or inserting a key means renumbering every branch in fromJson and every
     * mask constant.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "email",
        "firstName",
        "id",
        "lastName",
        "fullName",
        "phone",
        "uri",
        "username",
        "timeZone",
        "company",
        "title",
        "profilePictureUrl",
        "languageCode",
        "address",
        "availabilityStatus",
        "socialStatus",
        "socialStatusEmoji",
        "socialStatusExpiryTime",
        "messagingProvisioned",
        "callingProvisioned",
    )

    /**
     * Shared by every optional String property; Moshi's String adapter returns null for a JSON
     * null. The trailing name only labels the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "email",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType,
        emptySet(),
        "id",
    )

    /**
     * Same String lookup as nullableStringAdapter but typed non-null; it can still yield null on a
     * JSON null, which is why fullName and availabilityStatus are checked after reading.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "fullName",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "messagingProvisioned",
    )

    @Volatile
    private var constructorRef: Constructor<Contact>? = null

    /**
     * Throws if id is absent, or if id, fullName, availabilityStatus or either Boolean holds an
     * explicit JSON null; a duplicate key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Contact {
        var email: String? = null
        var firstName: String? = null
        var id: Long? = null
        var lastName: String? = null
        var fullName: String? = null
        var phone: String? = null
        var uri: String? = null
        var username: String? = null
        var timeZone: String? = null
        var company: String? = null
        var title: String? = null
        var profilePictureUrl: String? = null
        var languageCode: String? = null
        var address: String? = null
        var availabilityStatus: String? = null
        var socialStatus: String? = null
        var socialStatusEmoji: String? = null
        var socialStatusExpiryTime: String? = null
        var messagingProvisioned: Boolean? = false
        var callingProvisioned: Boolean? = false

        // All bits start set, and reading the key at index n clears bit n (1 shl n). Bit 2 (id) is
        // never cleared because id has no default, so it stays set on both paths.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means a key not in options. Both the name and its whole value,
                    // including any nested object, must be consumed to keep the reader aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the default instead of falling back to it.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // No mask bit is changed here: a missing id is reported after the loop, on
                    // whichever constructor path runs.
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                3 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    fullName = stringAdapter.fromJson(reader)
                    if (fullName == null) {
                        throw Util.unexpectedNull("fullName", "fullName", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    uri = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    timeZone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    company = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    profilePictureUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    languageCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    availabilityStatus = stringAdapter.fromJson(reader)
                    if (availabilityStatus == null) {
                        throw Util.unexpectedNull("availabilityStatus", "availabilityStatus", reader)
                    }
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    socialStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    socialStatusEmoji = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    socialStatusExpiryTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    messagingProvisioned = booleanAdapter.fromJson(reader)
                    if (messagingProvisioned == null) {
                        throw Util.unexpectedNull("messagingProvisioned", "messagingProvisioned", reader)
                    }
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    callingProvisioned = booleanAdapter.fromJson(reader)
                    if (callingProvisioned == null) {
                        throw Util.unexpectedNull("callingProvisioned", "callingProvisioned", reader)
                    }
                    mask0 = mask0 and 524288.inv()
                }
            }
        }
        reader.endObject()
        // Every property with a default value was read, so no defaults are needed.
        if (mask0 == -1048572) {
            // id is checked on its own because the mask never records it.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            // The casts hold because a full mask means each of these keys was read, and the null
            // checks in the loop rejected null values.
            @Suppress("UNCHECKED_CAST")
            return Contact(
                email = email,
                firstName = firstName,
                id = id,
                lastName = lastName,
                fullName = fullName as String,
                phone = phone,
                uri = uri,
                username = username,
                timeZone = timeZone,
                company = company,
                title = title,
                profilePictureUrl = profilePictureUrl,
                languageCode = languageCode,
                address = address,
                availabilityStatus = availabilityStatus as String,
                socialStatus = socialStatus,
                socialStatusEmoji = socialStatusEmoji,
                socialStatusExpiryTime = socialStatusExpiryTime,
                messagingProvisioned = messagingProvisioned as Boolean,
                callingProvisioned = callingProvisioned as Boolean,
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Kotlin's synthetic constructor takes the twenty property types in declaration
                // order, then the Int default mask, then the DefaultConstructorMarker type. The
                // order must match the Contact declaration exactly, or the lookup throws
                // NoSuchMethodException.
                localConstructor = Contact::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            }
            // Arguments whose mask bit is still set are ignored and replaced by Contact's
            // defaults, and the trailing null fills the marker slot. On this path, an exception
            // thrown inside Contact's constructor arrives wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                email,
                firstName,
                id ?: throw Util.missingProperty("id", "id", reader),
                lastName,
                fullName,
                phone,
                uri,
                username,
                timeZone,
                company,
                title,
                profilePictureUrl,
                languageCode,
                address,
                availabilityStatus,
                socialStatus,
                socialStatusEmoji,
                socialStatusExpiryTime,
                messagingProvisioned,
                callingProvisioned,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every key in the same order as options whatever the values are; the mask and the
     * defaults play no part in writing.
     */
    override fun toJson(writer: JsonWriter, value_: Contact?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("fullName")
        // fullName and availabilityStatus go through the non-null adapter, matching the read side,
        // which rejects null for them.
        stringAdapter.toJson(writer, value_.fullName)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value_.uri)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value_.username)
        writer.name("timeZone")
        nullableStringAdapter.toJson(writer, value_.timeZone)
        writer.name("company")
        nullableStringAdapter.toJson(writer, value_.company)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("profilePictureUrl")
        nullableStringAdapter.toJson(writer, value_.profilePictureUrl)
        writer.name("languageCode")
        nullableStringAdapter.toJson(writer, value_.languageCode)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("availabilityStatus")
        stringAdapter.toJson(writer, value_.availabilityStatus)
        writer.name("socialStatus")
        nullableStringAdapter.toJson(writer, value_.socialStatus)
        writer.name("socialStatusEmoji")
        nullableStringAdapter.toJson(writer, value_.socialStatusEmoji)
        writer.name("socialStatusExpiryTime")
        nullableStringAdapter.toJson(writer, value_.socialStatusExpiryTime)
        writer.name("messagingProvisioned")
        booleanAdapter.toJson(writer, value_.messagingProvisioned)
        writer.name("callingProvisioned")
        booleanAdapter.toJson(writer, value_.callingProvisioned)
        writer.endObject()
    }

    /**
     * The label names the model type, so error messages and logs show which generated adapter is
     * in use.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Contact").append(')')
    }
}
