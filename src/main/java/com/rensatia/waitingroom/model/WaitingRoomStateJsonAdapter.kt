/*
 * Converts WaitingRoomState to and from a JSON object with the keys waitingRoomEnabled,
 * waitingRoomAdmitSameEnterpriseUsers, muteNotifications and editable. On reading, each key is
 * matched against a fixed options table and its value kept in a local nullable. The object is then
 * built through its primary constructor when editable was present. When editable was absent, a
 * Kotlin defaults constructor is looked up by reflection and cached in constructorRef. Writing
 * emits all four keys in a fixed order; the three flags are required and non-null, while editable
 * may be null or absent.
 */
package com.rensatia.waitingroom.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class WaitingRoomStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaitingRoomState>() {

    /**
     * Key order here sets the indices that selectName returns in fromJson, so reordering these
     * names means renumbering the when branches to match.
     */
    private val options = JsonReader.Options.of(
        "waitingRoomEnabled", "waitingRoomAdmitSameEnterpriseUsers",
        "muteNotifications", "editable"
    )

    override fun toString() = "GeneratedJsonAdapter(WaitingRoomState)"

    /**
     * Serves all three required flags; the callers turn a null result into an unexpectedNull
     * error.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
        "waitingRoomEnabled")

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "editable")

    /**
     * Holds the defaults constructor once it is found; concurrent first calls may each look it up,
     * which only repeats the same lookup and stores an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<WaitingRoomState>? = null

    override fun fromJson(reader: JsonReader): WaitingRoomState {
        var waitingRoomEnabled: Boolean? = null
        var waitingRoomAdmitSameEnterpriseUsers: Boolean? = null
        var muteNotifications: Boolean? = null
        var editable: Boolean? = null

        // Starting at -1 marks every parameter as not supplied; bit 3 stands for editable, and a
        // set bit tells the defaults constructor to use that parameter's declared default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> waitingRoomEnabled = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("waitingRoomEnabled", "waitingRoomEnabled", reader)
                1 -> waitingRoomAdmitSameEnterpriseUsers = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("waitingRoomAdmitSameEnterpriseUsers",
                            "waitingRoomAdmitSameEnterpriseUsers", reader)
                2 -> muteNotifications = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("muteNotifications", "muteNotifications",
                            reader)
                3 -> {
                    editable = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null is
                    // passed through rather than replaced by the default.
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader positioned on the
                    // next key, whatever the shape of the unknown value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff7 is -1 with only bit 3 cleared, meaning editable was read. Example:
        // {"waitingRoomEnabled":true,"waitingRoomAdmitSameEnterpriseUsers":false,"muteNotifications":true}
        // leaves mask0 at -1, so it falls through to the defaults constructor.
        if (mask0 == 0xfffffff7.toInt()) {
            return WaitingRoomState(
                waitingRoomEnabled = waitingRoomEnabled ?:
                    throw Util.missingProperty("waitingRoomEnabled", "waitingRoomEnabled",
                        reader),
                waitingRoomAdmitSameEnterpriseUsers =
                waitingRoomAdmitSameEnterpriseUsers ?:
                        throw Util.missingProperty("waitingRoomAdmitSameEnterpriseUsers",
                            "waitingRoomAdmitSameEnterpriseUsers", reader),
                muteNotifications =
                muteNotifications ?:
                        throw Util.missingProperty("muteNotifications", "muteNotifications",
                            reader),
                editable = editable
            )
        }

        @Suppress("UNCHECKED_CAST") var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = WaitingRoomState::class.java.getDeclaredConstructor(Boolean::class.java,
                Boolean::class.java, Boolean::class.java, Boolean::class.javaObjectType,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // A missing required flag still throws missingProperty before the call; the trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            waitingRoomEnabled ?: throw Util.missingProperty("waitingRoomEnabled",
                "waitingRoomEnabled", reader),
            waitingRoomAdmitSameEnterpriseUsers ?:
            throw Util.missingProperty("waitingRoomAdmitSameEnterpriseUsers",
                "waitingRoomAdmitSameEnterpriseUsers", reader),
            muteNotifications ?: throw Util.missingProperty("muteNotifications",
                "muteNotifications", reader),
            editable,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WaitingRoomState?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("waitingRoomEnabled")
        booleanAdapter.toJson(writer, value.waitingRoomEnabled)
        writer.name("waitingRoomAdmitSameEnterpriseUsers")
        booleanAdapter.toJson(writer, value.waitingRoomAdmitSameEnterpriseUsers)
        writer.name("muteNotifications")
        booleanAdapter.toJson(writer, value.muteNotifications)
        // The nullable adapter writes a null editable as JSON null, and Moshi's serializeNulls
        // setting on the writer decides whether the name is kept.
        writer.name("editable")
        nullableBooleanAdapter.toJson(writer, value.editable)
        writer.endObject()
    }
}
