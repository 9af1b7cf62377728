/*
 * Keeps medicine box records in the tb_medicinebox table of yxt.db, which is created together with
 * a tb_remind table that has the alarm columns. Each data method opens the database, runs one
 * statement and closes the database again, so calls need no setup and share no open handle.
 * Results come back as row ids, affected counts, or MedicineBox objects read through the
 * MedicineBox column list.
 */
package com.talvotor.yxt.pe.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvotor.yxt.pe.beans.MedicineBox;

import java.util.ArrayList;
import java.util.List;

public class MedicineBoxDbHelper extends SQLiteOpenHelper{

    private static MedicineBoxDbHelper instance = null;

    public MedicineBoxDbHelper(Context context)
    {
        super(context, "yxt.db", null, 3);
    }

    public int insert(ContentValues values){
        int result = 0;
        SQLiteDatabase db = getWritableDatabase();
        // insert returns the new rowid, or -1 on failure, so only a successful insert goes on to
        // read the id.
        if(db.insert("tb_medicinebox", null, values) > 0) {

            Cursor cur = db.rawQuery(
                    "select LAST_INSERT_ROWID() ", null);
            if(cur != null && cur.moveToFirst()) {
                result = cur.getInt(0);
            }
            if(cur != null) {
                cur.close();
            }
        }
        db.close();
        return result;
    }

    public int update(ContentValues values, int id){
        int result = 0;
        String filterWhere = "_id=" + id ;
        SQLiteDatabase db = getWritableDatabase();
        result = db.update("tb_medicinebox", values, filterWhere, null);
        db.close();

        return result;
    }

    public List queryMedicineBoxes(int id) {
        List medList = new ArrayList<MedicineBox>();
        Cursor cursor  = null;
        SQLiteDatabase db = null;
        String filterWhere = null;
        // An id of 0 or less means no filter, so every row is returned.
        if(id > 0) {
            filterWhere = "_id='" + id + "'";
        }

        try{
            db = getReadableDatabase();
            cursor = db.query("tb_medicinebox",
                    MedicineBox.Columns.MEDICINEBOX_QUERY_COLUMNS,filterWhere,null,null,null,"changedtime desc");
            if(cursor != null && cursor.moveToFirst()) {
                do{
                    medList.add(new MedicineBox(cursor));
                }while(cursor.moveToNext());
            }
        }catch (Exception e){
            // Any error is only printed, and the caller gets the rows read so far, which may be an
            // empty list.
            e.printStackTrace();
        }finally{
            if(cursor != null) {
                cursor.close();
            }
            if(db != null) {
                db.close();
            }
        }

        return medList;
    }

    public int deleteMedicineBox(int id){
        SQLiteDatabase db = getWritableDatabase();
        // Returns the number of rows removed, which is 0 when no row has that id.
        int count = db.delete("tb_medicinebox", "_id=" + id, null);

        db.close();

        return count;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tb_medicinebox (_id INTEGER PRIMARY KEY,medid TEXT, medname TEXT, manufacturer TEXT, productdate INTEGER, expirationdate INTEGER, specification TEXT, isimport INTEGER, remark TEXT, typeid INTEGER, purchasedate INTEGER, quantity FLOAT, changedtime INTEGER, meduser TEXT, enabled INTEGER);");

        //Remind
        db.execSQL("CREATE TABLE tb_remind (_id INTEGER PRIMARY KEY,username TEXT, drugname TEXT, remark TEXT, time TEXT, daysoftime INTEGER, startday INTEGER, enabled INTEGER, alert TEXT, vibrate INTEGER, changedtime INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS medicineboxs");
        db.execSQL("DROP TABLE IF EXISTS alarms");
        onCreate(db);
    }
}
