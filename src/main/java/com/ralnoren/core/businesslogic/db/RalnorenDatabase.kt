/*
 * Room database whose only table is calendar_data, holding CalendarData rows; Converters turns its
 * non-primitive columns into text, and calendarDao is the only access point.
 */
package com.ralnoren.core.businesslogic.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ralnoren.core.businesslogic.db.dao.calendardao.CalendarDao
import com.ralnoren.core.businesslogic.db.dao.calendardao.Converters
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData

/**
 * Room checks this version against the stored schema, so changing CalendarData requires raising
 * it.
 */
@Database(entities = [CalendarData::class], version = 2, exportSchema = false)
@TypeConverters(Converters::class)
abstract class RalnorenDatabase : RoomDatabase() {
    abstract fun calendarDao(): CalendarDao
}

const val DATABASE_NAME = "bjn_database"
