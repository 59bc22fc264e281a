/*
 * Tests, through the running app, the exception log kept by ExLogStore: what
 * ExCollector.reportError and the crash handler write into it, and how launching the app uploads
 * each entry to the game server as a crash request and then clears the log. Uploads are read back
 * from the server's received requests. Each failure carries a cause, so every expected trace spans
 * two exceptions.
 */
package com.wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenletix.User;
import com.zenletix.ex.CrashHandler;
import com.zenletix.ex.ExCollector;
import com.zenletix.ex.ExLogStore;
import com.zenletix.ex.ExNode;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;

import gameserver.GameServer;

/** The exception log, its entries and their upload at the next start. */
public class ExLogTest extends AppTestBase {

    private static ExLogStore store() {
        return ExLogStore.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String trace(Throwable e) {
        StringWriter text = new StringWriter();
        // The expected trace is the whole printStackTrace text, including the Caused by section
        // for the ArithmeticException.
        e.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    private static Exception failure(String message) {
        return new IllegalStateException(message, new ArithmeticException("cause of " + message));
    }

    private List<JSONObject> crashReports() {
        List<JSONObject> reports = new ArrayList<JSONObject>();
        for (GameServer.Received r : server.received()) {
            // Keeps only crash requests, in the order the server received them.
            if (r.action.equals("crash")) {
                reports.add(r.fields);
            }
        }
        return reports;
    }

    @Test
    public void reportedErrorIsLoggedWithTheUserTheNodeAndTheWholeTrace() throws Exception {
        launch();
        // Logging in first gives the entry a real uid and the user name player1.
        loginAs("player1");
        Exception e = failure("pay broke");
        ExCollector.reportError(e, ExNode.PAY);
        String log = store().getLogContent();
        assertTrue(log, log.contains("uid:" + User.getInstance().getUserInfo().getUID() + "\n"));
        assertTrue(log, log.contains("user_name:player1\n"));
        // The test expects PAY logged as node 3 and a reported error marked as not a crash.
        assertTrue(log, log.contains("crashNode:3\n"));
        assertTrue(log, log.contains("isCrash:0\n"));
        // The trace must sit between an eTrace:{ line and a closing brace line.
        assertTrue(log, log.contains("eTrace:{\n" + trace(e) + "}\n"));
    }

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOnToThePreviousHandler() throws Exception {
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        // Installed before CrashHandler.init so that it is the previous handler the crash handler
        // must hand on to.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn.add(e);
            }
        });
        CrashHandler.getInstance(RuntimeEnvironment.getApplication()).init();
        Exception e = failure("crash");
        // Calls the installed default handler directly instead of throwing, so the test thread
        // keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        String log = store().getLogContent();
        assertTrue(log, log.contains("eType:java.lang.IllegalStateException\n"));
        assertTrue(log, log.contains("eTrace:{\n" + trace(e) + "}\n"));
        // An uncaught exception is expected with node 0 and marked as a crash.
        assertTrue(log, log.contains("crashNode:0\n"));
        assertTrue(log, log.contains("isCrash:1\n"));
        assertEquals(1, handedOn.size());
        // The previous handler must get the very same Throwable, exactly once.
        assertSame(e, handedOn.get(0));
    }

    @Test
    public void nextStartUploadsEachEntryAndClearsTheLog() throws Exception {
        Exception pay = failure("pay broke");
        Exception login = failure("login broke");
        // Both entries exist before launch, so the upload that launch starts finds them in the
        // log.
        store().saveExLog("u1", "one", "", pay, ExNode.PAY.toString());
        store().saveExLog("u2", "two", "", login, ExNode.LOGIN.toString());
        launch();
        waitFor("the log cleared", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits for the log file to be deleted after its entries are sent.
                return !store().getLogFile().exists();
            }
        });
        List<JSONObject> reports = crashReports();
        assertEquals(2, reports.size());
        assertEquals("u1", reports.get(0).getString("uid"));
        // Upload fields are strings: node 3 for PAY here and 2 for LOGIN below, and eTrace is
        // Base64 of the UTF-8 trace text.
        assertEquals("3", reports.get(0).getString("crashNode"));
        assertEquals("java.lang.IllegalStateException", reports.get(0).getString("eType"));
        assertEquals(trace(pay), new String(Base64.getDecoder().decode(reports.get(0).getString("eTrace")), "UTF-8"));
        assertEquals("u2", reports.get(1).getString("uid"));
        assertEquals("2", reports.get(1).getString("crashNode"));
        assertEquals(trace(login), new String(Base64.getDecoder().decode(reports.get(1).getString("eTrace")), "UTF-8"));
    }

    @Test
    public void refusedUploadKeepsTheLog() throws Exception {
        // The server answers every crash request with status 500.
        server.refuse("crash", 500, "down");
        store().saveExLog("u1", "one", "", failure("pay broke"), ExNode.PAY.toString());
        final String before = store().getLogContent();
        launch();
        waitFor("the upload tried", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return crashReports().size() == 1;
            }
        });
        Thread.sleep(500); // the refusal's answer is handled after the server saw the request
        // A refused upload must leave the log content exactly as before.
        assertEquals(before, store().getLogContent());
    }

    @Test
    public void laterUploadSendsEachEntryOnceAfterARefusedOne() throws Exception {
        server.refuse("crash", 500, "down");
        store().saveExLog("u1", "one", "", failure("pay broke"), ExNode.PAY.toString());
        launch();
        waitFor("the upload tried", () -> crashReports().size() == 1);
        server.reset();
        ExCollector.lastUploadTime = 0;
        // After the refused attempt at launch, this direct call must send the kept entry and then
        // delete the log file.
        ExCollector.uploadExLogs();
        waitFor("the log cleared", () -> !store().getLogFile().exists());
        // One crash report counted after reset means the kept entry went out once in the second
        // upload.
        assertEquals(1, crashReports().size());
    }

    @Test
    public void loggedCpuNameIsNotTheFirstProcessorIndex() throws Exception {
        // cpu info on these hosts starts with "processor : 0"
        ExCollector.reportError(failure("pay broke"), ExNode.PAY);
        String log = store().getLogContent();
        // cpuName must hold something other than the bare processor index 0.
        assertFalse(log, log.contains("cpuName:0\n"));
    }
}
