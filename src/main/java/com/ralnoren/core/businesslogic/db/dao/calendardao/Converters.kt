/*
 * Room type converters that store a Next object and a list of strings in single text columns as
 * JSON, using Moshi in both directions.
 */
package com.ralnoren.core.businesslogic.db.dao.calendardao

import androidx.room.TypeConverter
import com.ralnoren.core.businesslogic.upcomingschedule.model.Next
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Type

class Converters {

    /**
     * A fresh Moshi instance is built on every call, with none shared between conversions.
     */
    @TypeConverter
    fun fromObjectToString(next: Next?): String =
        Moshi.Builder().build().adapter(Next::class.java).toJson(next)

    @TypeConverter
    fun fromStringToNextObject(value: String?): Next? {
        // A null column stays null without parsing.
        return value?.let { Moshi.Builder().build().adapter(Next::class.java).fromJson(value)  }
    }

    @TypeConverter
    fun listToJsonStr(list: List<String>?): String {
        return Moshi.Builder().build().adapter(List::class.java).toJson(list)
    }

    @TypeConverter
    @Throws(IOException::class)
    fun jsonStrToList(value: String?): List<String>? {
        return value?.let {
            val moshi = Moshi.Builder().build()
            // The parameterized List<String> type makes Moshi decode each element as a String.
            val listType: Type = Types.newParameterizedType(List::class.java, String::class.java)
            val adapter: JsonAdapter<List<String>> = moshi.adapter(listType)
            adapter.fromJson(it)
        }

    }
}
