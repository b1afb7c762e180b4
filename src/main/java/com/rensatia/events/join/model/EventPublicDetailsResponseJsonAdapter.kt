/*
 * Turns the event's public details JSON into EventPublicDetailsResponse and back. Reading walks
 * the object once, matching each name against a fixed options table and holding each value in a
 * local. It then checks that every required field arrived and builds the object. eventTitle and
 * restrictedInviteOnly may be absent and take the class's defaults, so a bit mask records which of
 * the two were seen, and that mask decides which constructor is used. Writing emits all fifteen
 * properties in the same order as the options table.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventPublicDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventPublicDetailsResponse>() {

  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches in fromJson; a name not listed returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("restricted", "enableRegistration",
      "enterpriseId", "eventId", "role", "eventTitle", "sharingUrl", "joinUrl", "authenticationType",
      "baseApiUrl", "systemCapacity", "billingCapacity", "allowInvitedAttendeesOnly", "requireEmail",
      "restrictedInviteOnly")

  /**
   * One adapter per value type is shared by all fields of that type; the name given is the one
   * used when this adapter reports an error.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "restricted")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "enterpriseId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventId")

  /**
   * The two capacity adapters accept JSON null, so an explicit null or an absent key both leave
   * the field null, and these fields get no default bit.
   */
  private val nullableSystemCapacityAdapter: JsonAdapter<SystemCapacity?> =
      moshi.adapter(SystemCapacity::class.java, emptySet(), "systemCapacity")

  private val nullableBillingCapacityAdapter: JsonAdapter<BillingCapacity?> =
      moshi.adapter(BillingCapacity::class.java, emptySet(), "billingCapacity")

  /**
   * Cache for the reflective defaults constructor; it is volatile so a value stored by one thread
   * is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<EventPublicDetailsResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(EventPublicDetailsResponse)"

  /**
   * An explicit JSON null for a non-null field fails at once through unexpectedNull, while a
   * missing key is only caught after the object ends. When a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): EventPublicDetailsResponse {
    var restricted: Boolean? = null
    var enableRegistration: Boolean? = null
    var enterpriseId: Int? = null
    var eventId: String? = null
    var role: String? = null
    var eventTitle: String? = null
    var sharingUrl: String? = null
    var joinUrl: String? = null
    var authenticationType: String? = null
    var baseApiUrl: String? = null
    var systemCapacity: SystemCapacity? = null
    var billingCapacity: BillingCapacity? = null
    var allowInvitedAttendeesOnly: Boolean? = null
    var requireEmail: Boolean? = null
    var restrictedInviteOnly: Boolean? = null
    // Bit 5 tracks eventTitle and bit 14 restrictedInviteOnly; a bit still set means that field was
    // absent and takes its default.
    var mask0 = -1
    // All fields stay null until their key is read, which lets the checks after endObject tell an
    // absent field from a present one.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> restricted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("restricted",
            "restricted", reader)
        1 -> enableRegistration = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("enableRegistration", "enableRegistration", reader)
        2 -> enterpriseId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enterpriseId",
            "enterpriseId", reader)
        3 -> eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "eventId",
            reader)
        4 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
        5 -> {
          eventTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTitle",
              "eventTitle", reader)
          // Clears bit 5 (0x20) to mark eventTitle as present.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> sharingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharingUrl",
            "sharingUrl", reader)
        7 -> joinUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("joinUrl", "joinUrl",
            reader)
        8 -> authenticationType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("authenticationType", "authenticationType", reader)
        9 -> baseApiUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baseApiUrl",
            "baseApiUrl", reader)
        10 -> systemCapacity = nullableSystemCapacityAdapter.fromJson(reader)
        11 -> billingCapacity = nullableBillingCapacityAdapter.fromJson(reader)
        12 -> allowInvitedAttendeesOnly = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("allowInvitedAttendeesOnly", "allowInvitedAttendeesOnly", reader)
        13 -> requireEmail = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requireEmail",
            "requireEmail", reader)
        14 -> {
          restrictedInviteOnly = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("restrictedInviteOnly", "restrictedInviteOnly", reader)
          // Clears bit 14 (0x4000) to mark restrictedInviteOnly as present.
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked first, so the defaulting constructor only fills in the defaults.
    val restrictedValue = restricted ?: throw Util.missingProperty("restricted", "restricted", reader)
    val enableRegistrationValue = enableRegistration ?:
        throw Util.missingProperty("enableRegistration", "enableRegistration", reader)
    val enterpriseIdValue = enterpriseId ?: throw Util.missingProperty("enterpriseId", "enterpriseId",
        reader)
    val eventIdValue = eventId ?: throw Util.missingProperty("eventId", "eventId", reader)
    val roleValue = role ?: throw Util.missingProperty("role", "role", reader)
    val sharingUrlValue = sharingUrl ?: throw Util.missingProperty("sharingUrl", "sharingUrl", reader)
    val joinUrlValue = joinUrl ?: throw Util.missingProperty("joinUrl", "joinUrl", reader)
    val authenticationTypeValue = authenticationType ?:
        throw Util.missingProperty("authenticationType", "authenticationType", reader)
    val baseApiUrlValue = baseApiUrl ?: throw Util.missingProperty("baseApiUrl", "baseApiUrl", reader)
    val allowInvitedAttendeesOnlyValue = allowInvitedAttendeesOnly ?:
        throw Util.missingProperty("allowInvitedAttendeesOnly", "allowInvitedAttendeesOnly", reader)
    val requireEmailValue = requireEmail ?: throw Util.missingProperty("requireEmail", "requireEmail",
        reader)
    // 0xffffbfdf is -1 with bits 5 and 14 cleared, meaning both optional fields were read, so the
    // plain constructor can be called and the non-null assertions hold. For example, if only
    // restrictedInviteOnly is present, mask0 is 0xffffbfff, this test fails, and the defaults path
    // runs.
    if (mask0 == 0xffffbfdf.toInt()) {
      return EventPublicDetailsResponse(restrictedValue, enableRegistrationValue, enterpriseIdValue,
          eventIdValue, roleValue, eventTitle!!, sharingUrlValue, joinUrlValue, authenticationTypeValue,
          baseApiUrlValue, systemCapacity, billingCapacity, allowInvitedAttendeesOnlyValue,
          requireEmailValue, restrictedInviteOnly!!)
    }
    // Reflective lookup is done once and cached; concurrent first calls store the same constructor.
    val localConstructor: Constructor<EventPublicDetailsResponse> = this.constructorRef ?:
        EventPublicDetailsResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, SystemCapacity::class.java, BillingCapacity::class.java,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The defaults constructor reads mask0: for each bit still set, it ignores the passed argument
    // and uses the property's default. restrictedInviteOnly is a primitive, so null becomes false
    // just to fill the slot. The trailing null fills the marker parameter.
    return localConstructor.newInstance(restrictedValue, enableRegistrationValue, enterpriseIdValue,
        eventIdValue, roleValue, eventTitle, sharingUrlValue, joinUrlValue, authenticationTypeValue,
        baseApiUrlValue, systemCapacity, billingCapacity, allowInvitedAttendeesOnlyValue,
        requireEmailValue, restrictedInviteOnly ?: false, mask0, null)
  }

  /**
   * Writes every property, including the two nullable capacities, in the same order as the options
   * table. A null value is refused rather than written.
   */
  override fun toJson(writer: JsonWriter, value_: EventPublicDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("restricted")
    booleanAdapter.toJson(writer, value_.restricted)
    writer.name("enableRegistration")
    booleanAdapter.toJson(writer, value_.enableRegistration)
    writer.name("enterpriseId")
    intAdapter.toJson(writer, value_.enterpriseId)
    writer.name("eventId")
    stringAdapter.toJson(writer, value_.eventId)
    writer.name("role")
    stringAdapter.toJson(writer, value_.role)
    writer.name("eventTitle")
    stringAdapter.toJson(writer, value_.eventTitle)
    writer.name("sharingUrl")
    stringAdapter.toJson(writer, value_.sharingUrl)
    writer.name("joinUrl")
    stringAdapter.toJson(writer, value_.joinUrl)
    writer.name("authenticationType")
    stringAdapter.toJson(writer, value_.authenticationType)
    writer.name("baseApiUrl")
    stringAdapter.toJson(writer, value_.baseApiUrl)
    writer.name("systemCapacity")
    nullableSystemCapacityAdapter.toJson(writer, value_.systemCapacity)
    writer.name("billingCapacity")
    nullableBillingCapacityAdapter.toJson(writer, value_.billingCapacity)
    writer.name("allowInvitedAttendeesOnly")
    booleanAdapter.toJson(writer, value_.allowInvitedAttendeesOnly)
    writer.name("requireEmail")
    booleanAdapter.toJson(writer, value_.requireEmail)
    writer.name("restrictedInviteOnly")
    booleanAdapter.toJson(writer, value_.restrictedInviteOnly)
    writer.endObject()
  }
}
