/*
 * Opens a CipherDatabase with no native library available: open reports LOAD_FAILED, a later
 * update gets DB_CLOSED, and the parent directory of the database path still gets created.
 */
package com.taobao.android.cipherdb;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CipherDatabaseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void openWithoutNativeLibraryReportsLoadFailedAndStaysClosed() {
        CipherDatabase db = new CipherDatabase(new File(tmp.getRoot(), "sub/a.db").getPath(), 1, "pw");
        DbError error = db.open(0, null);
        assertEquals(DbErrorCodes.LOAD_FAILED, error.code);
        assertEquals(DbErrorCodes.DB_CLOSED, db.executeUpdate("DELETE FROM t WHERE id = ?", new Object[] {1}).error.code);
        assertEquals(true, new File(tmp.getRoot(), "sub").isDirectory());
    }
}
