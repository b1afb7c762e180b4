/*
 * Stores SDK events in one SQLite table and returns them for reporting. Callers share one instance
 * from getInstance. insertSdkEvent queues each write on a one-thread executor, while
 * getAllSdkEvents and deleteMultipleSdkEvents run on the caller's thread, so a batch of up to 200
 * read rows can then be deleted by id. The synchronized methods share the instance lock, so reads,
 * deletes and queued writes do not interleave.
 */
package com.brisario.mobileprotect.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MobileProtectDbHandler extends SQLiteOpenHelper {

  private static final int DATABASE_VERSION = 1;
  private static final String DATABASE_NAME = "mobileprotect_db";
  private static final String TABLE_SDK_EVENT = "sdk_event";
  private static final String KEY_EVENT_ID = "eventId";
  private static final String KEY_EVENT_TIMESTAMP = "event_timestamp";
  private static final String KEY_EVENT_TYPE = "event_type";
  private static final String KEY_EVENT_CONTEXT = "event_context";
  /**
   * One worker thread, so queued inserts run one at a time in submission order and never block the
   * caller.
   */
  private final ExecutorService databaseWriteExecutor = Executors.newSingleThreadExecutor();


  private MobileProtectDbHandler(Context context) {
    // take a application context instead of activity context
    //to make it independent from the activity life cycle
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Lazily builds the single instance from the application context; synchronized so two first
   * callers cannot create two helpers, and later calls ignore their context argument.
   */
  public static synchronized MobileProtectDbHandler getInstance(Context context) {
    if (mpDbHandlerInstance == null)
      mpDbHandlerInstance = new MobileProtectDbHandler(context.getApplicationContext());
    return mpDbHandlerInstance;
  }

  private static MobileProtectDbHandler mpDbHandlerInstance = null;

  /**
   * Runs on the executor thread. The timestamp goes into a TEXT column and the context as its JSON
   * string; a duplicate eventId makes the insert fail on the primary key rather than overwrite. An
   * exception is not passed on.
   */
  private synchronized void writeSdkEvent(SdkEvent sdkEvent) {
    try {
      try (SQLiteDatabase db = this.getWritableDatabase()) {
        ContentValues values = new ContentValues();
        values.put(KEY_EVENT_ID, sdkEvent.getEventId());
        values.put(KEY_EVENT_TIMESTAMP, sdkEvent.getEventTimeStamp());
        values.put(KEY_EVENT_TYPE, sdkEvent.getEventType());
        values.put(KEY_EVENT_CONTEXT, sdkEvent.getEventContext().getEventContextJson().toString());
        db.insert(TABLE_SDK_EVENT,null,values);
      }
    }catch (Exception e) {
      e.getMessage();
    }
  }



  /**
   * Binds the ids as arguments into one IN list, so three events give IN (?,?,?). An empty list
   * passes zero to makePlaceholders, which throws inside the try, so nothing is deleted.
   */
  public synchronized void deleteMultipleSdkEvents(List<SdkEvent> sdkEvents){
    SQLiteDatabase db = null;

    try{
      final int size = sdkEvents.size();
      String[] ids = new String [size];
      int i ;
      for(i = 0; i< size ; i++){
        ids[i] = sdkEvents.get(i).getEventId();
      }

      db = this.getWritableDatabase();
      final String ph = makePlaceholders(size);
      db.execSQL("DELETE FROM " + TABLE_SDK_EVENT + " WHERE " + KEY_EVENT_ID + " IN (" + ph + ")", ids);
    }catch (Exception e){
      e.getMessage();
    }finally {
      if(db != null)
        db.close();
    }
  }

  public synchronized List<SdkEvent> getAllSdkEvents() {
    List<SdkEvent> sdkEventList = new ArrayList<>();
    String selectQuery = "SELECT  * FROM " + TABLE_SDK_EVENT + " LIMIT 200";

    SQLiteDatabase db = null;
    Cursor cursor = null;
    try {
      db = this.getWritableDatabase();
      cursor = db.rawQuery(selectQuery, null);
      if (cursor.moveToFirst()) {
        do {
          SdkEvent sdkEvent = new SdkEvent();
          // Column indexes follow the order in onCreate: id, timestamp, type, context. A row whose
          // timestamp or JSON fails to parse ends the loop, and the rows already read are still
          // returned.
          sdkEvent.setEventId(cursor.getString(0));
          sdkEvent.setEventTimeStamp(Long.parseLong(cursor.getString(1)));
          sdkEvent.setEventType(cursor.getString(2));
          sdkEvent.setEventContext(EventContext.getEventContextFromJson(new JSONObject(cursor.getString(3))));
          sdkEventList.add(sdkEvent);
        } while (cursor.moveToNext());
      }
    }catch (Exception e) {
      e.getMessage();
    }finally {
      if(cursor != null)
        cursor.close();
      if(db != null)
        db.close();
    }

    return sdkEventList;
  }

  public static void runSdkEventInsert(MobileProtectDbHandler MobileProtectDbHandlerInstance,SdkEvent sdkEvent){
    MobileProtectDbHandlerInstance.writeSdkEvent(sdkEvent);

  }

  public synchronized void insertSdkEvent(SdkEvent sdkEvent) {
    databaseWriteExecutor.execute(()-> runSdkEventInsert( this,sdkEvent));
  }

  /**
   * Builds len comma-separated question marks, e.g. 3 gives "?,?,?" in a builder sized 2*3-1 = 5;
   * len must be at least 1, since 0 gives capacity -1 and the constructor throws.
   */
  public String makePlaceholders(int len) {
    StringBuilder sb = new StringBuilder(len * 2 - 1);
    sb.append("?");
    for (int i = 1; i < len; i++) {
      sb.append(",?");
    }
    return sb.toString();
  }


  @Override
  public void onCreate(SQLiteDatabase db) {
    String CREATE_SDK_EVENT_TABLE = "CREATE TABLE " + TABLE_SDK_EVENT + "("
            + KEY_EVENT_ID + " TEXT PRIMARY KEY," + KEY_EVENT_TIMESTAMP + " TEXT,"
            + KEY_EVENT_TYPE  + " TEXT," + KEY_EVENT_CONTEXT + " TEXT" + ")";
    db.execSQL(CREATE_SDK_EVENT_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Drop older table if existed
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_SDK_EVENT);

    // Create tables again
    onCreate(db);
  }
}
