/*
 * Checks under Robolectric that a value written through a_2 reads back through a_2 while the raw
 * SharedPreferences string differs from it, that empty preference names or keys are refused, and
 * that running b over dated .log files sends exactly one finished log and deletes files according
 * to the uploader's answer. JUnit builds a new instance per test, so sent starts empty each time.
 */
package com.alipay.security.mobile.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.alipay.security.mobile.module.c.a_2;
import com.alipay.security.mobile.module.d.b;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The stored values of c.a_2 and the log upload of d.b. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlipayModuleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> sent = new ArrayList<String>();

    @Test
    public void storedValueReadsBackButIsNotStoredAsItself() {
        a_2.a(context, "store", "token", "secret-42");
        assertEquals("secret-42", a_2.a(context, "store", "token"));
        String stored = context.getSharedPreferences("store", Context.MODE_PRIVATE).getString("token", "");
        // The raw preference must be non-empty and must not contain the plain value; on failure
        // the message shows the raw string.
        assertFalse(stored, stored.isEmpty() || stored.contains("secret-42"));
    }

    @Test
    public void emptyNameOrKeyStoresNothingAndReadsNull() {
        a_2.a(context, "", "token", "v");
        a_2.a(context, "store", "", "v");
        // After the two refused writes, neither the empty-named file nor store may hold any entry.
        assertTrue(context.getSharedPreferences("", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(context.getSharedPreferences("store", Context.MODE_PRIVATE).getAll().isEmpty());
        a_2.a(context, "store", "token", "v");
        // Reads with an empty name or key must give null even though store/token now holds a
        // value.
        assertNull(a_2.a(context, "", "token"));
        assertNull(a_2.a(context, "store", ""));
    }

    /** d.b on two finished logs and today's, the uploader answering ok; returns once the file gone is deleted. */
    private File uploadLogs(final boolean ok, String gone) throws Exception {
        File dir = folder.newFolder("logs");
        log(dir, "20200101.log", "oldest");
        log(dir, "20200102.log", "newest");
        // Named with the host's current date in yyyyMMdd, so it sorts after both 2020 files.
        log(dir, new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log", "today");
        new b(dir.getAbsolutePath(), new com.alipay.security.mobile.module.http.v2.a_2() {
            @Override
            public boolean a(String log) {
                sent.add(log);
                return ok;
            }
        }).a();
        // The upload finishes off the test thread, so the test polls up to five seconds for the
        // expected deletion before asserting.
        long end = System.currentTimeMillis() + 5000;
        while (new File(dir, gone).exists() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse(gone + " deleted", new File(dir, gone).exists());
        assertEquals(1, sent.size());
        // Only the newest finished log is sent, its text arriving as the error field of a JSON
        // object.
        assertEquals("newest", new JSONObject(sent.get(0)).getString("error"));
        return dir;
    }

    private static void log(File dir, String name, String text) throws Exception {
        FileWriter out = new FileWriter(new File(dir, name));
        out.write(text);
        out.close();
    }

    @Test
    public void sentLogIsDeletedWithTheOlderOnesButNotToday() throws Exception {
        File dir = uploadLogs(true, "20200102.log");
        // With a successful send both finished logs are gone and only today's file remains.
        assertEquals(1, dir.list().length);
        assertFalse(new File(dir, "20200101.log").exists());
    }

    @Test
    public void logThatFailedToSendIsKept() throws Exception {
        File dir = uploadLogs(false, "20200101.log");
        // With a failed send only the oldest file is deleted; the unsent newest and today's file
        // remain, two in all.
        assertEquals(2, dir.list().length);
        assertTrue(new File(dir, "20200102.log").exists());
    }
}
