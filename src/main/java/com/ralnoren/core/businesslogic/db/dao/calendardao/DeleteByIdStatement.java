/*
 * Holds the reusable SQL that deletes the calendar_data row with a given calendarUniqueId.
 * deleteMeeting binds that id to placeholder 1 before each run.
 */
package com.ralnoren.core.businesslogic.db.dao.calendardao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
  public DeleteByIdStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM calendar_data WHERE calendarUniqueId = ?";
    return _query;
  }
}
