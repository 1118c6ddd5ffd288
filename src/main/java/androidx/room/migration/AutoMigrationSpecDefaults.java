/*
 * Static no-op default for onPostMigrate, taking the spec and the database as arguments.
 */
package androidx.room.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoMigrationSpecDefaults {

    public static void onPostMigrate(AutoMigrationSpec spec, SupportSQLiteDatabase db) {return;}
}
