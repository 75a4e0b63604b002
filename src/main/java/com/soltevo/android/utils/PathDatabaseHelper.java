/*
 * Stores file paths in a SQLite database with two tables, files and favorites. Each table holds an
 * autoincrement FILESEQ and a FILEPATH text column. Every query or write method opens the database
 * through getReadableDatabase, does one piece of work and closes it, so calls need no setup beyond
 * construction. Lookups return -1 when nothing matches, single inserts return the new row id or
 * -1, and the remove, clear and bulk methods return 0.
 */
package com.soltevo.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class PathDatabaseHelper extends SQLiteOpenHelper
{

  public PathDatabaseHelper(Context context)
  {    
    // Version 3: a database created at an older version goes through onUpgrade on first open.
    super(context,"PIANOINSTRUCTOR", null,3); 
  }
  
  @Override
  public void onCreate(SQLiteDatabase db)
  {
    // A fresh database gets both tables here; onUpgrade is not called for it.
    String createFiles = "CREATE TABLE files (" +
    "FILESEQ" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
    + "FILEPATH" + " TEXT);";
    db.execSQL(createFiles);
    String createFavorites = "CREATE TABLE IF NOT EXISTS favorites (" + "FILESEQ" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
    + "FILEPATH" + " TEXT);";
    db.execSQL(createFavorites);
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // Upgrades to version 3 or later add favorites if it is missing; the files table and its rows
    // are left alone.
    if (newVersion > 2)
    {
      String createFavorites = "CREATE TABLE IF NOT EXISTS favorites (" + "FILESEQ" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
      + "FILEPATH" + " TEXT);";
      db.execSQL(createFavorites);
    }
  }
  
  public int findFavoriteId(String filename)
  {
    // With several matching rows, the loop keeps the id of the last one read; with none, it stays
    // -1. findFileId does the same on files.
    int i = -1;
    String str = "select " + "FILESEQ" + " from " + "favorites" + " Where " + "FILEPATH" + "=?;";
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = db.rawQuery(str, new String[] { filename });
    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
      i = cursor.getInt(0);
      cursor.moveToNext();
    }
    cursor.close();
    db.close();
    return i;
  }
  
  public int findFileId(String filename)
  {
    int i = -1;
    String str = "select " + "FILESEQ" + " from " + "files" + " Where " + "FILEPATH" + "=?;";
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = db.rawQuery(str, new String[] { filename });
    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
      i = cursor.getInt(0);
      cursor.moveToNext();
    }
    cursor.close();
    db.close();
    return i;
  }
  
  public int addFavorite(String filePath, boolean allowDuplicate)
  {
    int id= -1;
    // -2 marks a path already in favorites. The check opens and closes the database on its own
    // before the insert.
    if (!allowDuplicate &&  findFavoriteId(filePath) >= 0) return -2 ;
    
    // getReadableDatabase normally hands back a writable database, which the insert needs.
    SQLiteDatabase db = getReadableDatabase();
    ContentValues newPath = new ContentValues();
    newPath.put("FILEPATH", filePath);
    try
    {
      // The row id from insertOrThrow is cast to int; on an exception, id stays -1.
      id = (int)db.insertOrThrow("favorites", null, newPath);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    db.close();
    return id;
  }
  
  
  
  
  public int addFile(String filePath)
  {
    int id= -1;
    SQLiteDatabase db = getReadableDatabase();
    ContentValues newPath = new ContentValues();
    newPath.put("FILEPATH", filePath);
    try
    {
      id = (int)db.insertOrThrow("files", null, newPath);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    db.close();
    return id;
  }
  
  /**
   * Inserts each path separately; a failed insert is printed and the loop goes on. Paths already
   * in the table are inserted again, and 0 comes back in every case.
   */
  public int addFiles(ArrayList files)
  {
    SQLiteDatabase db = getReadableDatabase();
    Iterator fIt=files.iterator();
    String temp;
    while (fIt.hasNext()){
      temp=(String)fIt.next();
      ContentValues newPath = new ContentValues();
      newPath.put("FILEPATH", temp);
      try
      {
        db.insertOrThrow("files", null, newPath);
  
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    db.close();
    return 0;
  }
  
  /**
   * An empty table gives an empty list.
   */
  public ArrayList getFiles()
  {
    String str = "select " + "FILEPATH" + " from " + "files" + ";";
    ArrayList ret=new ArrayList();
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = db.rawQuery(str, null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
      ret.add(cursor.getString(0));
      cursor.moveToNext();
    }
    cursor.close();
    db.close();
    return ret;
  }
  
  public ArrayList getFavorites()
  {
    String str = "select " + "FILEPATH" + " from " + "favorites" + ";";
    ArrayList ret=new ArrayList();
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = db.rawQuery(str, null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast())
    {
      ret.add(cursor.getString(0));
      cursor.moveToNext();
    }
    cursor.close();
    db.close();
    return ret;
  }
  
  
  
  /**
   * Deletes every row; with AUTOINCREMENT, later inserts still get ids above any used before.
   */
  public int clearFiles()
  {
    SQLiteDatabase db = getReadableDatabase();
    try
    {
      db.delete("files", null, null);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    db.close();
    return 0;
  }
  
  
  
  /**
   * Deletes every row whose path equals filePath exactly; removeFile does the same on files.
   */
  public int removeFavorite(String filePath)
  {
    SQLiteDatabase db = getReadableDatabase();
    try
    {
      db.delete("favorites", "FILEPATH" + "=?", new String[] { filePath });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    db.close();
    return 0;
  }
    
   
  public int removeFile(String filePath)
  {
    SQLiteDatabase db = getReadableDatabase();
    try
    {
      db.delete("files", "FILEPATH" + "=?", new String[] { filePath });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    db.close();
    return 0;
  }
  
  
}
