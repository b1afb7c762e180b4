/*
 * Abstract Room database that exposes a single accessor for the meeting-details DAO.
 */
package com.pelrarex.Base.db;

import androidx.room.RoomDatabase;

import app.meetings.MeetingDao;

public abstract class RoomDB extends RoomDatabase {
    public abstract MeetingDao meetingDetailsDao();
}
