/*
 * Converts BillingDetails to and from JSON objects with Moshi, handing each property to a per-type
 * adapter built once when the adapter is created. fromJson matches keys by their position in
 * options and records which properties appeared in a bit mask. It then uses either the data
 * class's ordinary constructor or its default-argument constructor found by reflection. The
 * reflected constructor is cached in constructorRef after the first lookup and reused by later
 * reads. toJson writes all eight properties in declaration order and rejects a null value.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BillingDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<BillingDetails>() {

    /**
     * Volatile so a constructor stored by one thread is seen by others; two threads that both find
     * it null each look it up and store an equivalent result.
     */
    @Volatile
    private var constructorRef: Constructor<BillingDetails>? = null

    /**
     * selectName returns a name's index in this list, so this order must match the when branches
     * and mask bits in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "planId",
            "planName",
            "billingStatus",
            "userId",
            "enterpriseId",
            "enterpriseBillingType",
            "freeTrialEndDate",
            "addOnPlans"
        )

    /**
     * Shared by all four String? properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "planId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "userId")

    /**
     * javaObjectType gives the boxed Integer and Long types, so these adapters accept JSON null,
     * unlike the primitive int adapter above.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "enterpriseId")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "freeTrialEndDate")

    /**
     * Built from a parameterized List<AddOnPlans> type, so each element is read and written by the
     * AddOnPlans adapter that Moshi resolves.
     */
    private val nullableListOfAddOnPlansAdapter: JsonAdapter<List<AddOnPlans>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AddOnPlans::class.java),
            emptySet(),
            "addOnPlans"
        )
    override fun fromJson(reader: JsonReader): BillingDetails {
        var planId: String? = null
        var planName: String? = null
        var billingStatus: String? = null
        // Placeholder only: if userId is absent, its mask bit stays set and the constructor uses
        // the declared default -1 instead of this 0.
        var userId = 0
        var enterpriseId: Int? = null
        var enterpriseBillingType: String? = null
        var freeTrialEndDate: Long? = null
        var addOnPlans: List<AddOnPlans>? = null
        // Bit set for every property absent from the JSON, so its default value is used.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An index of -1 means the name is not in options.
            when (reader.selectName(options)) {
                0 -> {
                    planId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    planName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    billingStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // userId is non-null in BillingDetails, so an explicit JSON null stops parsing
                    // with an error that names the field.
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    enterpriseId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    enterpriseBillingType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    freeTrialEndDate = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    addOnPlans = nullableListOfAddOnPlansAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all eight low bits cleared, the mask is 0xFFFFFF00, which is -256 as a signed Int;
        // only then are no defaults needed, so the plain constructor is enough.
        if (mask0 == -256) {
            return BillingDetails(
                planId,
                planName,
                billingStatus,
                userId,
                enterpriseId,
                enterpriseBillingType,
                freeTrialEndDate,
                addOnPlans
            )
        }
        // The parameter types must match the data class's synthetic constructor: the eight
        // properties, an int default mask, then the marker type; any mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        val localConstructor: Constructor<BillingDetails> = this.constructorRef
            ?: BillingDetails::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaObjectType,
                String::class.java,
                Long::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: if the JSON holds only planId, the mask is -1 and ~1, which is -2, so bits 1 to
        // 7 stay set and the constructor fills their defaults, making userId -1; the final null
        // fills the marker parameter.
        return localConstructor.newInstance(
            planId,
            planName,
            billingStatus,
            userId,
            enterpriseId,
            enterpriseBillingType,
            freeTrialEndDate,
            addOnPlans,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillingDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("planId")
        // Null properties go to the writer as nulls, and Moshi's JsonWriter drops both name and
        // value unless serializeNulls is enabled.
        nullableStringAdapter.toJson(writer, value_.planId)
        writer.name("planName")
        nullableStringAdapter.toJson(writer, value_.planName)
        writer.name("billingStatus")
        nullableStringAdapter.toJson(writer, value_.billingStatus)
        writer.name("userId")
        intAdapter.toJson(writer, value_.userId)
        writer.name("enterpriseId")
        nullableIntAdapter.toJson(writer, value_.enterpriseId)
        writer.name("enterpriseBillingType")
        nullableStringAdapter.toJson(writer, value_.enterpriseBillingType)
        writer.name("freeTrialEndDate")
        nullableLongAdapter.toJson(writer, value_.freeTrialEndDate)
        writer.name("addOnPlans")
        nullableListOfAddOnPlansAdapter.toJson(writer, value_.addOnPlans)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BillingDetails)"
    }
}
