/*
 * SQLite helper for a phrase calendar with four tables: frases (phrase text and author id),
 * autores, frasesG (one phrase id per day key of the form yyyyMMdd) and frasesFav (favourite
 * phrase ids). getPhraseIdForDate gives a day a random unused phrase the first time it is asked
 * for that day and returns the same id afterwards; it returns the codes 0, -1 and -2 for no
 * phrases left, not yet viewable, and error. getPhraseText turns an id or one of these codes into
 * display text. Phrase and author rows come from raw SQL resources when the database is created
 * and when it is upgraded. Each method opens the database itself.
 */
package com.landemex.st.calendariodefrases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PhraseDatabase extends SQLiteOpenHelper {
    /**
     * Used only to open the raw SQL resources.
     */
    private final Context context;
    public PhraseDatabase(Context context){
        // Raising the version number makes existing installs run onUpgrade, which reloads the
        // phrase and author tables.
        super(context,"database.db",null,7);
        this.context = context;
    }
    /**
     * "Frases" selects the phrase script and any other name selects the author script. The stream
     * is copied into memory byte by byte and decoded with the platform default charset. On an
     * IOException, whatever was read so far is returned.
     */
    private String readSqlResource(String resourcename) {
        InputStream inputStream;
        if (resourcename.equals("Frases")) {
            inputStream = context.getResources().openRawResource(R.raw.sqlfrases);
        } else {
            inputStream = context.getResources().openRawResource(R.raw.sqlautores);
        }
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1)
            {
                byteStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteStream.toString();
    }
    public Integer getTodayPhraseId(){
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so the +1 gives 1–12; DATE is the day of the month.
        return getPhraseIdForDate(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1,cal.get(Calendar.DATE));
    }
    public Integer getPhraseIdForDate(int Year, int Month, int Date){
        // Holds the current time, used below to build today's key for comparison with the
        // requested day.
        Calendar cal = Calendar.getInstance();
        Integer getPhraseId;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The check and the insert run in one transaction, so two callers at once can't both
            // assign the same date.
            db.beginTransaction();
            String stringYear = Integer.toString(Year);
            String stringMonth;
            // Zero padding makes every key fixed-width yyyyMMdd, so string comparison of Tday
            // matches date order; for example, month 3 and day 7 become "03" and "07".
            if (Month<10) {
                stringMonth = "0" + Integer.toString(Month);
            }else{
                stringMonth = Integer.toString(Month);
            }
            String stringDate;
            if (Date<10) {
                stringDate ="0" + Integer.toString(Date);
            }else{
                stringDate = Integer.toString(Date);
            }
            // Builds today's key the same way as the requested one.
            String actualDay = Integer.toString(cal.get(Calendar.YEAR));
            String actualMonth;
            if ((cal.get(Calendar.MONTH)+1)<10) {
                actualMonth ="0"+Integer.toString(cal.get(Calendar.MONTH)+1);
            }else{
                actualMonth = Integer.toString(cal.get(Calendar.MONTH)+1);
            }
            String actualDate;
            if (cal.get(Calendar.DAY_OF_MONTH)<10) {
                actualDate = "0" + Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
            }else{
                actualDate = Integer.toString(cal.get(Calendar.DAY_OF_MONTH));
            }
            String DateCheck = stringYear + stringMonth + stringDate;
            String ActualDateCheck = actualDay + actualMonth + actualDate;
            // Tday is UNIQUE, so this finds at most one row.
            cursor = db.rawQuery("SELECT IDFrase FROM frasesG WHERE Tday = '" + DateCheck + "'", null);
            if (cursor.getCount() == 0) { //Si la fecha no tiene una frase todavía
                cursor.close();
                // Integer.decode reads a leading 0 as octal, so this relies on the key starting
                // with a year digit other than 0.
                int intDateCheck = Integer.decode(DateCheck);
                int intActualDate = Integer.decode(ActualDateCheck);
                // Counts days already assigned before the requested one; the branch below uses
                // this to refuse past days older than the first assigned day.
                cursor = db.rawQuery("SELECT IDFrase FROM frasesG WHERE Tday < '" + DateCheck + "'", null);
                int earlierDays = cursor.getCount();
                cursor.close();
                //Hoy, o un día pasado posterior a alguna fecha ya registrada
                if ((intDateCheck < intActualDate && earlierDays > 0) || (intDateCheck == intActualDate)) {
                    try { //Buscar frase disponible, almacerarla y devolver el ID de la frase
                        // When every phrase is already assigned, this cursor is empty,
                        // getString(0) below throws, and the catch returns 0.
                        cursor = db.rawQuery("SELECT _id FROM frases WHERE _id NOT IN (SELECT IDFrase FROM frasesG) ORDER BY RANDOM() LIMIT 1", null);
                        cursor.moveToFirst();
                        // rawQuery does not run its statement until the cursor is first accessed,
                        // so the moveToFirst call is what performs the insert.
                        Cursor addrandomphrase = db.rawQuery("INSERT INTO frasesG (Tday,IDFrase) VALUES('" + DateCheck + "','" + cursor.getString(0) + "')", null);
                        addrandomphrase.moveToFirst();
                        addrandomphrase.close();
                        // The id comes from the still-open random-pick cursor, so it matches the
                        // row just inserted.
                        getPhraseId = cursor.getInt(0);
                    } catch (Exception ex) {
                        getPhraseId = 0; //Si no hay frases disponibles devolver 0
                    }
                } else {
                    getPhraseId = -1; //Fecha futura o anterior a las registradas
                }
            } else { //Si existe una frase ya programada devolver el ID
                cursor.moveToFirst();
                // An already assigned day returns its stored id, so a day always shows the same
                // phrase.
                getPhraseId = cursor.getInt(0);
                cursor.close();
            }
            // Only this marks the transaction for commit; if an exception skips it, endTransaction
            // in finally rolls back any insert.
            db.setTransactionSuccessful();
        }catch(Exception ex){
            Log.e("Database", ex.toString());
            getPhraseId = -2; //Cualquier error que nos devuelva -2
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return getPhraseId;
    }
    /**
     * Always returns displayable text: fixed messages for the codes 0, -1 and -2, the stored
     * phrase for other ids, and an error message if the lookup fails.
     */
    public String getPhraseText(int getPhraseId){
        SQLiteDatabase db = this.getWritableDatabase();
        String phraseText;
        Cursor cursor = null;
        if (getPhraseId == 0){ //No hay frases disponibles
            phraseText = "No hay más frases disponibles...";
        }else if (getPhraseId == -1){ //Frase aún no disponible
            phraseText = "No puedes ver aún esta frase";
        }else if (getPhraseId == -2){ //Algo salió mal
            phraseText = "A ocurrido un error";
        }else { //Todo salió de maravilla, disfruta de tu frase :)
            try {
                cursor = db.rawQuery("SELECT Frase FROM frases WHERE _id = '"
                        + getPhraseId + "'", null);
                cursor.moveToFirst();
                phraseText = cursor.getString(0);
                cursor.close();
            } catch (Exception ex) { //Error al buscar frase
                Log.e("Database", ex.toString());
                phraseText = "Error al buscar la frase";
            }
        }
        return phraseText;
    }
    /**
     * The nested select finds the phrase's AutorID and then that author's name. Ids of 0 or less,
     * and any failed lookup, such as a phrase with no author, give an empty string.
     */
    public String getAuthor(int phraseQuoteID){
        SQLiteDatabase db = this.getWritableDatabase(); //Get the database for querying quote
        String getAuthor;
        Cursor cursor = null;
        if (phraseQuoteID > 0) {
            try {
                cursor = db.rawQuery("SELECT Autor FROM autores a WHERE _id=(SELECT AutorID from frases WHERE _id='" + phraseQuoteID + "')", null);
                cursor.moveToFirst();
                getAuthor = cursor.getString(0);
                cursor.close();
            } catch (Exception ex) { //Error al buscar autor
                Log.e("Database", ex.getMessage());
                getAuthor = "";
            }
        }else{
            getAuthor = "";
        }
        return getAuthor;
    }
    /**
     * Returns favourite ids in table order; an empty table gives an empty array, because the empty
     * cursor is already after the last row.
     */
    public Integer[] getFavoriteIds(){
        SQLiteDatabase db = this.getWritableDatabase();
        List<Integer> favphrases = new ArrayList<Integer>();
        Cursor cursor = db.rawQuery("SELECT IDFrase FROM frasesFav",null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){ //Agregar todas las frases al arreglo
            int curVal = cursor.getInt(0);
            favphrases.add(curVal);
            cursor.moveToNext();
        }
        Integer[] favphrasesarray = new Integer[favphrases.size()];
        favphrases.toArray(favphrasesarray); //Transformar List to Array
        cursor.close();
        return favphrasesarray;
    }
    public void addFavorite(int phraseId){
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // IDFrase is UNIQUE, so adding an existing favourite throws, is logged, and leaves one
            // row.
            db.execSQL("INSERT INTO frasesFav VALUES('" + phraseId + "')");

        }catch(Exception ex){
            Log.e("Database",ex.toString());
        }
    }
    /**
     * Returns every assigned day key (yyyyMMdd) in table order, with no sorting.
     */
    public String[] getScheduledDays(){
        SQLiteDatabase db = this.getWritableDatabase();
        List<String> days = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT Tday FROM frasesG",null);
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            days.add(cursor.getString(0));
            cursor.moveToNext();
        }
        String[] daysarray = new String[days.size()];
        days.toArray(daysarray);
        cursor.close();
        return daysarray;
    }
    public void removeFavorite(int phraseId){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            // Removing an id that is not a favourite deletes nothing and raises no error.
            db.execSQL("DELETE FROM frasesFav WHERE IDFrase='" + phraseId + "'");
        }catch (Exception ex){
            Log.e("Database", ex.toString());
        }
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE frases (`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`Frase` TEXT NOT NULL UNIQUE,`AutorID` INTEGER)");
        sqLiteDatabase.execSQL("CREATE TABLE autores (`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`Autor` TEXT UNIQUE)");
        sqLiteDatabase.execSQL("CREATE TABLE frasesG (`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`Tday` TEXT NOT NULL UNIQUE,`IDFrase` INTEGER NOT NULL)");
        sqLiteDatabase.execSQL("CREATE TABLE frasesFav (`IDFrase` INTEGER NOT NULL UNIQUE)");
        sqLiteDatabase.execSQL(readSqlResource("Frases"));
        sqLiteDatabase.execSQL(readSqlResource("Autores"));
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Only frases and autores are rebuilt; frasesG and frasesFav keep their rows. Their phrase
        // ids stay correct only if the reloaded script gives each phrase the same _id as before.
        sqLiteDatabase.execSQL("DROP TABLE frases");
        sqLiteDatabase.execSQL("DROP TABLE autores");
        sqLiteDatabase.execSQL("CREATE TABLE frases (`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`Frase` TEXT NOT NULL UNIQUE,`AutorID` INTEGER)");
        sqLiteDatabase.execSQL("CREATE TABLE autores (`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`Autor` TEXT UNIQUE)");
        sqLiteDatabase.execSQL(readSqlResource("Frases"));
        sqLiteDatabase.execSQL(readSqlResource("Autores"));
    }
}
