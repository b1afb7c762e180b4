/*
 * Room data access for the calendar_data table: it replaces or inserts rows, deletes all or one,
 * and reads them through blocking, RxJava or suspend calls. Reads filter by source type, text
 * search, scheduled id or unique id. removeAndInsertData is the one hand-written method and chains
 * two generated ones inside a single transaction.
 */
package com.ralnoren.core.businesslogic.db.dao.calendardao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Dao
abstract class CalendarDao {

    /**
     * A row whose key collides with an existing one overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg calendarData: CalendarData)

    /**
     * Room re-emits the whole list each time calendar_data changes, so subscribers see every later
     * write.
     */
    @Query("SELECT * FROM calendar_data")
    abstract fun getUpcomingScheduleList(): Observable<List<CalendarData>>

    @Query("DELETE FROM calendar_data")
    abstract fun deleteAll()

    /**
     * Same delete as deleteAll, but it runs only when the Completable is subscribed.
     */
    @Query("DELETE FROM calendar_data")
    abstract fun deleteAllWithCompletable(): Completable

    /**
     * Only rows tagged with one of these two literal source types are returned.
     */
    @Query("SELECT * FROM calendar_data WHERE dataSourceType = 'meeting_api' OR dataSourceType = 'event_api'")
    abstract fun getMeetingsFromDataSourceType(): Single<List<CalendarData>>

    @Transaction
    open fun removeAndInsertData(
        calendarDataList: List<CalendarData>,
    ) {
        // Deleting first means the table ends up holding exactly the given list, and an empty list
        // just clears it; the transaction keeps observers from seeing the empty table in between.
        deleteAll()
        insert(*calendarDataList.toTypedArray())
    }

    /**
     * Matches substrings of the title or meeting id, so an empty query returns every row where
     * either column is non-null.
     */
    @Transaction
    @Query("SELECT * FROM calendar_data WHERE calendarTitle LIKE '%' || :searchQueryText || '%' OR meetingId LIKE '%' || :searchQueryText || '%'")
    abstract suspend fun searchMeeting(searchQueryText: String): List<CalendarData>?

    @Transaction
    @Query("SELECT * FROM calendar_data WHERE scheduledId = :scheduledId")
    abstract suspend fun fetchScheduledMeetingFromScheduleId(scheduledId: Int): CalendarData?

    @Query("SELECT * FROM calendar_data WHERE calendarUniqueId = :uniqueId")
    abstract fun getScheduledMeetingFromUniqueId(uniqueId: Int): Single<CalendarData?>

    /**
     * A unique id with no matching row deletes nothing.
     */
    @Query("DELETE FROM calendar_data WHERE calendarUniqueId = :uniqueId")
    abstract fun deleteMeeting(uniqueId: Int)
}
