package androidx.sqlite.db;

public final class ooOOOo {

    public static void ooOOOo(SupportSQLiteDatabase db, String sql, Object[] bindArgs) {throw new UnsupportedOperationException();}

    public static boolean o0OoOoO0(SupportSQLiteDatabase db) {return false;}
}
