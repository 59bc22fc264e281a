/*
 * Drives the app through the game server's failure cases. These are API servers that refuse
 * connections or answer with non-JSON, login refusals with two different codes, a refused order,
 * and a request where every listed server fails. Each test launches the app, steers the flow with
 * the inherited helpers and SdkFlowTest's static ones, then checks what the notifiers logged, what
 * the page loaded, which toast showed and what the game server received. Extra API servers are
 * local HttpServer instances, stopped in finally blocks so a failed assertion leaves no port
 * bound.
 */
package com.wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.wellevex.SdkFlowTest.GAME_URL;
import static com.wellevex.SdkFlowTest.loginButton;
import static com.wellevex.SdkFlowTest.logged;
import static com.wellevex.SdkFlowTest.order;

import android.view.View;
import android.widget.EditText;

import com.zenletix.apiadapter.undefined.UserAdapter;
import com.zenletix.apiadapter.undefined.check.AccountDialog;
import com.zenletix.utility.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** The game server's error paths: a dead API server, refused logins, a refused order. */
public class NetTest extends AppTestBase {

    /**
     * Types the account into the first EditText in the account dialog's view tree, then presses
     * the dialog's 成功 button to submit it.
     */
    private void submitAccount(String account) {
        AccountDialog dialog = accountDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class, null)).setText(account);
        click(dialog, "成功");
    }

    @Test
    public void loginMovesOnPastADeadAndAnUnreadableApiServer() throws Exception {
        int dead;
        // Port 0 asks the system for a free port. Closing the socket straight away leaves a port
        // that nothing should be listening on, so a connection there is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            dead = socket.getLocalPort();
        }
        AtomicInteger unreadableCalls = new AtomicInteger();
        HttpServer unreadable = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        unreadable.createContext("/", exchange -> {
            unreadableCalls.incrementAndGet();
            // A 200 answer whose body is HTML, not the JSON the client expects, so the client has
            // to give up on this server and try the next.
            byte[] page = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        unreadable.start();
        try {
            // The first configured server is the test game server. It is moved to the end of the
            // list, so the login succeeds only after both the refused and the unreadable server
            // were tried.
            String live = AppConfig.getInstance().getAPIServers().get(0);
            AppConfig.getInstance().addConfigArrays("api_servers", new ArrayList<>(Arrays.asList("http://127.0.0.1:" + dead,
                    "http://127.0.0.1:" + unreadable.getAddress().getPort(), live)));
            launch();
            loginAs("player1");
            assertEquals(UserAdapter.getInstance().getUid("player1"), server.last("/v2/users/checkLogin").getString("uid"));
            // Exactly one call: the unreadable server was tried once during login and then left
            // for the next entry.
            assertEquals(1, unreadableCalls.get());
        } finally {
            unreadable.stop(0);
        }
    }

    @Test
    public void refusedLoginShowsTheLoginButtonWhichLogsInAgain() throws Exception {
        server.refuse("/v2/users/checkLogin", 1001, "账号异常");
        launch();
        submitAccount("player1");
        waitFor("the login button", () -> loginButton(activity).getVisibility() == View.VISIBLE);
        assertNotNull("the login notifier's onFailed", logged("登陆失败:账号异常"));
        // After the refusal the page stays on the bare game URL, without the query a successful
        // login adds.
        assertEquals(GAME_URL, lastLoadedUrl());
        server.reset();
        // The visible login button starts the login over; after loginAs completes it, the button
        // must be hidden again.
        loginButton(activity).performClick();
        idle();
        loginAs("player1");
        assertEquals(View.GONE, loginButton(activity).getVisibility());
    }

    @Test
    public void refusalWithCode30001OnlyShowsTheServersMessage() throws Exception {
        // Code 30001 takes its own path: only the server's message appears as a toast, with no
        // login button and no login-failure log line.
        server.refuse("/v2/users/checkLogin", 30001, "请先完成实名认证");
        launch();
        submitAccount("player1");
        waitFor("the server's message", () -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, loginButton(activity).getVisibility());
        assertEquals(null, logged("登陆失败"));
    }

    @Test
    public void refusedOrderReachesThePayNotifiersOnFailed() throws Exception {
        server.refuse("/v1/order/orderpay", 2001, "商品已下架");
        launch();
        loginAs("player1");
        pageSends("J07", order());
        waitFor("the pay notifier's onFailed", () -> logged("支付失败") != null);
        assertEquals("支付失败:pay failed,cpOrderID:cp-1,message:商品已下架", logged("支付失败"));
        // The latest dialog is not showing, so the channel's pay dialog never opened for an order
        // the server refused.
        assertFalse("no channel pay", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void requestFailsOnceEveryServerFailedAfterAnEarlierOneWrappedPastTheListEnd() throws Exception {
        AtomicBoolean readable = new AtomicBoolean();
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", exchange -> {
            byte[] page = (readable.get() ? "{\"status\":true,\"code\":0,\"message\":\"\",\"data\":{\"order_id\":\"o1\"}}"
                    : "<html>busy</html>").getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        other.start();
        try {
            String live = AppConfig.getInstance().getAPIServers().get(0);
            // The list is the other server, then the game server, so the login must move past the
            // unreadable first entry.
            AppConfig.getInstance().addConfigArrays("api_servers", new ArrayList<>(Arrays.asList(
                    "http://127.0.0.1:" + other.getAddress().getPort(), live)));
            launch();
            loginAs("player1"); // the other server unreadable, the game server answers
            server.stop();
            readable.set(true);
            pageSends("J07", order()); // the game server down, the other server answers, past the list end
            orderDialog();
            readable.set(false);
            pageSends("J07", order()); // every server fails
            // After the earlier request wrapped from the list end back to its start, this request
            // finds both servers failing. It must still end in the pay notifier's onFailed, or
            // waitFor never sees the log line.
            waitFor("the pay notifier's onFailed", () -> logged("支付失败") != null);
        } finally {
            other.stop(0);
        }
    }
}
