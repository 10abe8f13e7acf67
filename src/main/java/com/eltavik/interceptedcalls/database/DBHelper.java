/*
 * ORMLite helper for the SQLite database "record", holding one table for intercept records and one
 * for blacklist entries. DataManager creates it and takes its DAOs. Schema changes are handled by
 * dropping and recreating both tables.
 */
package com.eltavik.interceptedcalls.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.eltavik.interceptedcalls.model.BlackListInfo;
import com.eltavik.interceptedcalls.model.InterceptedInfo;

import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "record";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops both tables and
     * discards all stored records and blacklist entries.
     */
    private static final int DATABASE_VERSION = 2;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {

            // Each table is created only if missing, so a repeat call from onUpgrade does not fail
            // on a table that survived.
            TableUtils.createTableIfNotExists(connectionSource, InterceptedInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, BlackListInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag makes ORMLite ignore errors such as the table not existing, so the
            // second drop still runs.
            TableUtils.dropTable(connectionSource, InterceptedInfo.class, true);
            TableUtils.dropTable(connectionSource, BlackListInfo.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Recreation sits outside the try, so it runs even if a drop threw.
        onCreate(db, connectionSource);
    }
}
