/*
 * Persists the app settings as a single row of the dados table through DBhelper. The constructor
 * opens a writable database and keeps it for the life of the instance. AtualizarDados replaces the
 * stored row with a SettingsClass's values, and PegarDados reads it back into a new SettingsClass,
 * turning the integer flags into booleans.
 */
package br.com.galbeto.speedvice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DataBase {

DBhelper helper;
SQLiteDatabase db;

public DataBase (Context context)
{
    helper = new DBhelper(context);
    db = helper.getWritableDatabase();
}

public void AtualizarDados(SettingsClass Settings)
{
    // Deleting every row before the insert keeps the table at one row, so PegarDados has only that
    // row to read.
    db.execSQL("DELETE FROM dados");
    ContentValues cv = new ContentValues();
    cv.put("wallpaper",Settings.isWallpaper());
    cv.put("noturnmode",Settings.isNoturnMode());
    cv.put("velmin",Settings.isVelMin());
    cv.put("velmax",Settings.isVelMax());
    cv.put("meter",Settings.getMeter());
    cv.put("colorstyle",Settings.getColorStyle());
    cv.put("velominima",Settings.getVeloMinima());
    cv.put("velomaximao",Settings.getVeloMaxima1());
    cv.put("velomaximat",Settings.getVeloMaxima2());
    db.insert("dados",null,cv);

}

public SettingsClass PegarDados ()
{
    SettingsClass sc = null;
    Cursor cursor = db.rawQuery("SELECT * FROM dados",null);

    int colunawallpaper = cursor.getColumnIndex("wallpaper");
    int colunanoturnmode = cursor.getColumnIndex("noturnmode");
    int colunavelmin = cursor.getColumnIndex("velmin");
    int colunavelmax = cursor.getColumnIndex("velmax");
    int colunameter = cursor.getColumnIndex("meter");
    int colunacolorstyle = cursor.getColumnIndex("colorstyle");
    int colunavelominima = cursor.getColumnIndex("velominima");
    int colunavelomaximao = cursor.getColumnIndex("velomaximao");
    int colunavelomaximat = cursor.getColumnIndex("velomaximat");


    // Each row overwrites sc, so with several rows the last one wins. With no rows, null is
    // returned.
    while (cursor.moveToNext())
    {
      // Any stored value other than 1 reads as false.
      boolean wallpaper = cursor.getInt(colunawallpaper) == 1;
      boolean noturnmode = cursor.getInt(colunanoturnmode) ==1;
      boolean velmin = cursor.getInt(colunavelmin) ==1;
      boolean velmax = cursor.getInt(colunavelmax) ==1;
      String meter = cursor.getString(colunameter);
      int colorstyle = cursor.getInt(colunacolorstyle);
      int velominima = cursor.getInt(colunavelominima);
      int velomaximao = cursor.getInt(colunavelomaximao);
      int velomaximat = cursor.getInt(colunavelomaximat);

      sc = new SettingsClass(wallpaper,noturnmode,velmin,velmax,meter,colorstyle,velominima,velomaximao,velomaximat);
    }
    cursor.close();
    return sc;

}

}
