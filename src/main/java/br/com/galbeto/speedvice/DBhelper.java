/*
 * Creates the single-table settings database and, only when the file is first created, seeds it
 * with one row of default values.
 */
package br.com.galbeto.speedvice;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBhelper extends SQLiteOpenHelper {

public DBhelper(Context context)
{
super(context, "AppData", null, 1);
}

@Override
public void onCreate(SQLiteDatabase db) {
String Table = "CREATE TABLE dados (wallpaper INTEGER NOT NULL, noturnmode INTEGER NOT NULL, velmin INTEGER NOT NULL, velmax INTGER NOT NUlL, meter TEXT NOT NULL, colorstyle INTEGER NOT NULL, velominima INTEGER NOT NULL, velomaximao INTEGER NOT NULL, velomaximat INTEGER NOT NULL );";
db.execSQL(Table);
ContentValues cv = new ContentValues();
cv.put("wallpaper",1);
cv.put("noturnmode",1);
cv.put("velmin",0);
cv.put("velmax",1);
cv.put("meter","km/h");
// Stores a style resource id; SettingsOfApp reads its colour from the style.
cv.put("colorstyle", R.style.AppTheme);
cv.put("velominima",0);
cv.put("velomaximao",80);
cv.put("velomaximat",160);
// The table is meant to hold exactly this one row. DataBase replaces it rather than adding rows.
db.insert("dados",null,cv);
}

@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

}


}
