/*
 * Walks the SDK flow on the test channel against the game server: init's A01 message and account
 * dialog, login and the reloaded page URL, role reports, order making and channel pay, logout, and
 * the two exit paths. The static helpers role, order, loginButton and logged are also used by
 * NetTest and PluginTest, so changing their values changes what those tests send and expect.
 * Checks read the game server's received requests, the page's loaded URL and last message,
 * Robolectric's toasts and dialogs, and the log lines written under the GameSDKUtils tag.
 */
package com.wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.wellevex.tools.utils.ResSystemUtils;
import com.wellevex.tools.web.WebViewActivity;
import com.zenletix.apiadapter.undefined.SdkAdapter;
import com.zenletix.apiadapter.undefined.UserAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gameserver.GameServer;

/** Init, login, role reports, pay, logout and exit from the app's start on the test channel, with the game server. */
public class SdkFlowTest extends AppTestBase {
    /**
     * The page loaded at start and after logout; a successful login loads it again with a query
     * added.
     */
    static final String GAME_URL = "http://sdk.vendor.example/quicksdk/init/game/rbsg";

    /**
     * A role as the page sends it, with the page's own key names. Only the level varies, so
     * reports can be told apart.
     */
    static JSONObject role(String level) throws JSONException {
        return new JSONObject().put("roleId", "r1").put("roleName", "英雄").put("serverId", "7")
                .put("serverName", "一区").put("rolelevel", level).put("role_vip", "2").put("role_balence", "100");
    }

    /** The page's order: 6 元宝 for 60, bought by the role above. */
    static JSONObject order() throws JSONException {
        // Amount 60 over count 6 gives the unit price of 10.0 that the pay test expects on the
        // server. No description is sent, so the server gets the built "6元宝".
        return role("3").put("cpOrderId", "cp-1").put("goodsId", "g1").put("goodsName", "元宝")
                .put("amount", "60").put("count", "6").put("ext1", "x1");
    }

    static View loginButton(MyMainActivity activity) {
        return activity.findViewById(ResSystemUtils.getId(activity, "czzj_btn_login"));
    }

    /** Whether the game's (log-only) notifiers logged a line starting with the text. */
    static String logged(String start) {
        // Returns the first matching message, or null when there is none, so a later line with the
        // same start is not seen.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameSDKUtils")) {
            if (item.msg.startsWith(start)) {
                return item.msg;
            }
        }
        return null;
    }

    @Test
    public void initSendsA01AndOpensTheAccountDialog() throws Exception {
        launch();
        // Init success is reported to the page as type A01, code "1" and empty data.
        assertEquals("{\"type\":\"A01\",\"code\":\"1\",\"data\":\"\"}", lastToPage().toString());
        assertTrue(accountDialog().isShowing());
    }

    @Test
    public void loginReloadsThePageWithTheUserTheServerChecked() throws Exception {
        launch();
        loginAs("player1");
        String uid = UserAdapter.getInstance().getUid("player1");
        JSONObject checked = server.last("/v2/users/checkLogin");
        assertEquals(uid, checked.getString("uid"));
        assertEquals("the manifest's product code", "10000001", checked.getString("product_code"));
        Uri url = Uri.parse(lastLoadedUrl());
        // Everything before the ? must equal GAME_URL, so the login only adds query parameters.
        assertEquals(GAME_URL, lastLoadedUrl().substring(0, lastLoadedUrl().indexOf('?')));
        assertEquals(uid, url.getQueryParameter("uid"));
        assertEquals("player1", url.getQueryParameter("username"));
        assertTrue("the server's token, not the channel's", url.getQueryParameter("token").matches("[0-9a-f]{32}"));
    }

    @Test
    public void loginQueryOfAnEmptyObjectIsEmpty() throws Exception {
        launch();
        Method query = WebViewActivity.class.getDeclaredMethod("getDataStrParams", String.class);
        query.setAccessible(true);
        // The login query builder must turn a JSON object with no keys into the empty string.
        assertEquals("", query.invoke(activity, "{}"));
    }

    @Test
    public void roleReportsReachTheChannelAndTheServer() throws Exception {
        launch();
        loginAs("player1");
        // Three role messages. The first is reported as a role creation (its toast shows
        // createRole: true), the next two are not.
        pageSends("J09", role("1"));
        pageSends("J15", role("2"));
        pageSends("J14", role("2"));
        // Reports may reach the server in any order, so the levels are sorted before comparing.
        waitFor("three role reports", () -> roleReports().size() == 3);
        List<String> levels = new ArrayList<>();
        for (JSONObject report : roleReports()) {
            assertEquals(UserAdapter.getInstance().getUid("player1"), report.getString("uid"));
            assertEquals("英雄|r1|7|一区|2|100", report.getString("gameRoleName") + "|" + report.getString("gameRoleID")
                    + "|" + report.getString("serverID") + "|" + report.getString("serverName") + "|"
                    + report.getString("vipLevel") + "|" + report.getString("gameRoleBalance"));
            levels.add(report.getString("gameRoleLevel"));
        }
        Collections.sort(levels);
        assertEquals("[1, 2, 2]", levels.toString());
        List<String> records = new ArrayList<>();
        // Toasts come back in the order they were shown, so the toast records, unlike the server
        // reports, are checked by position.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            String text = ((TextView) toast.getView()).getText().toString();
            if (text.startsWith("setGameRoleInfo")) {
                records.add(text);
            }
        }
        assertEquals(3, records.size());
        assertTrue(records.get(0).contains("createRole: true") && records.get(0).contains("GameRoleLevel: 1"));
        assertTrue(records.get(1).contains("createRole: false") && records.get(1).contains("GameRoleLevel: 2"));
        assertTrue(records.get(2).contains("createRole: false") && records.get(2).contains("GameRoleName: 英雄"));
    }

    private List<JSONObject> roleReports() {
        List<JSONObject> reports = new ArrayList<>();
        for (GameServer.Received r : server.received()) {
            if (r.action.equals("role")) {
                reports.add(r.fields);
            }
        }
        return reports;
    }

    @Test
    public void payMakesTheOrderOnTheServerAndPaysItOnTheChannel() throws Exception {
        launch();
        loginAs("player1");
        pageSends("J07", order());
        Dialog dialog = orderDialog();
        JSONObject made = server.last("/v1/order/orderpay");
        assertEquals("g1|元宝|6元宝|cp-1|6|60.0|10.0|x1", made.getString("goods_id") + "|" + made.getString("goods_name")
                + "|" + made.getString("goods_desc") + "|" + made.getString("cp_order_id") + "|" + made.getInt("count")
                + "|" + made.getDouble("amount") + "|" + made.getDouble("price") + "|" + made.getString("extras_params"));
        // game_role_info arrives as Base64 of a UTF-8 JSON object, decoded here to check the
        // buyer.
        JSONObject buyer = new JSONObject(new String(Base64.getDecoder().decode(made.getString("game_role_info")), "UTF-8"));
        assertEquals("英雄|r1|7|3", buyer.getString("game_role_name") + "|" + buyer.getString("game_role_id")
                + "|" + buyer.getString("server_id") + "|" + buyer.getString("game_role_level"));
        click(dialog, "成功");
        String paid = logged("支付成功");
        Matcher m = Pattern.compile("支付成功，sdkOrderID:(\\d+),cpOrderID:cp-1").matcher(String.valueOf(paid));
        assertTrue(paid, m.matches());
        // The order id that the channel's pay reports must be 13 digits followed by 0001.
        assertTrue("the stand-in's order id reached the channel's pay", m.group(1).matches("\\d{13}0001"));
    }

    @Test
    public void logoutShowsTheToastReloadsThePageAndShowsTheLoginButton() throws Exception {
        launch();
        loginAs("player1");
        pageSends("J03", new JSONObject());
        // The logout message shows, the page goes back to the bare game URL and the login button
        // shows for the next login.
        assertEquals("注销成功,请重新登录游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(GAME_URL, lastLoadedUrl());
        assertEquals(View.VISIBLE, loginButton(activity).getVisibility());
    }

    @Test
    public void backKeyWithoutAChannelExitDialogAsksTheGamesQuestion() throws Exception {
        launch();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        android.app.AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        // Without the channel's exit flag, the back key opens the game's own question dialog.
        assertEquals("是否退出游戏?", shadowOf(asked).getMessage().toString());
        // Asking alone does not finish the activity; it stays live until the question is answered.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitThroughTheChannelsExitDialogFinishesTheActivity() throws Exception {
        launch();
        // With the channel's exit flag set, J13 opens the channel's exit dialog, and its 退出 button
        // finishes the activity.
        SdkAdapter.setChannelHasExitDialog(true);
        pageSends("J13", new JSONObject());
        click(ShadowDialog.getLatestDialog(), "退出");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageJ01FinishesTheActivity() throws Exception {
        launch();
        // J01 finishes the activity directly, without any dialog.
        pageSends("J01", new JSONObject());
        assertTrue(activity.isFinishing());
    }
}
