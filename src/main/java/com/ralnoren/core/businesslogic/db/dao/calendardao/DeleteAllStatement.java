/*
 * Holds the reusable SQL that empties calendar_data, shared by deleteAll and
 * deleteAllWithCompletable through acquire and release.
 */
package com.ralnoren.core.businesslogic.db.dao.calendardao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
  public DeleteAllStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM calendar_data";
    return _query;
  }
}
