package androidx.room.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class ooOOOo {

    public static void ooOOOo(AutoMigrationSpec spec, SupportSQLiteDatabase db) {return;}
}
