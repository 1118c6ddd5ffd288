/*
 * Static defaults for per-connection SQL: the support check always returns false, and executing
 * always throws UnsupportedOperationException.
 */
package androidx.sqlite.db;

public final class SupportSQLiteDatabaseDefaults {

    public static void execPerConnectionSQL(SupportSQLiteDatabase db, String sql, Object[] bindArgs) {throw new UnsupportedOperationException();}

    public static boolean isExecPerConnectionSQLSupported(SupportSQLiteDatabase db) {return false;}
}
