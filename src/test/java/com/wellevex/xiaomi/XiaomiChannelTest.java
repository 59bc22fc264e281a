/*
 * Runs the xiaomi adapter against the MiCommplatform class on the test classpath. That class keeps
 * the last app info, role data and order it receives, and answers at once: a local account for
 * login, unpaid for pay, confirmed for exit, and unverified for real name unless
 * setRealNameVerified(true) was called. Tests drive the page or Extend, then read those kept
 * values, the server's recorded requests and the plugin calls.
 */
package com.wellevex.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.wellevex.AppTestBase;
import com.wellevex.GameSDKUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.zenletix.BaseCallBack;
import com.zenletix.Extend;
import com.zenletix.entity.UserInfo;
import com.zenletix.plugin.IPlugin;
import com.zenletix.plugin.PluginManager;
import com.zenletix.plugin.PluginNode;
import com.zenletix.plugin.PluginStatus;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Init, login, the real-name check, role reports, pay and exit on the xiaomi channel (this class runs against the app built with channel 1). */
public class XiaomiChannelTest extends AppTestBase {

    /** What the plugins at a node were called with, in order. */
    private List<Object[]> pluginCalls(PluginNode node) {
        // The list is filled in place as plugins run, so call this before the action whose calls
        // it should catch.
        final List<Object[]> calls = new ArrayList<Object[]>();
        PluginManager.getInstance().registerPlugin(node, new IPlugin() {
            @Override
            public void callPlugin(Object... params) {
                calls.add(params);
            }
        });
        return calls;
    }

    private void loggedIn() throws Exception {
        waitFor("the page reloaded for the user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // No step in these tests starts login. Login counts as done once the loaded
                // address carries uid=, and pageFinished() then acts on that reloaded page.
                return lastLoadedUrl().contains("uid=");
            }
        });
        pageFinished();
    }

    @Test
    public void launchInitsTheMiSdkWithTheConfigsAppIdAndTellsThePage() throws Exception {
        // Read before launch(), so Init ran when the application started; Init keeps the MiAppInfo
        // it was given.
        assertEquals("ChannelApplication ran at the app's start", "2882303761500000001",
                MiCommplatform.getInstance().getAppInfo().getAppId());
        launch();
        assertEquals("A01", lastToPage().getString("type"));
        assertEquals("1", lastToPage().getString("code"));
    }

    @Test
    public void loginGoesThroughTheMiAccountAndTheServer() throws Exception {
        launch();
        loggedIn();
        JSONObject checked = server.last("/v2/users/checkLogin");
        String uid = checked.getString("uid");
        // The name is "mi_" plus the uid that miLogin derives: 1000000000 plus a 31-bit hash, so
        // the uid falls between 1000000000 and 3147483647.
        assertEquals("the stand-in's account", "mi_" + uid, checked.getString("user_name"));
        assertTrue(lastLoadedUrl(), lastLoadedUrl().contains("uid=" + uid));
    }

    @Test
    public void realNameCheckAfterLoginReportsTheUnverifiedUser() throws Exception {
        List<Object[]> calls = pluginCalls(PluginNode.AT_CALL_EXTEND_FUNCTION);
        launch();
        loggedIn();
        // Exactly one extend call follows login, with 10086 at index 1 and the UserInfo at index
        // 2.
        assertEquals(1, calls.size());
        assertEquals(10086, calls.get(0)[1]);
        UserInfo user = (UserInfo) calls.get(0)[2];
        assertEquals(server.last("/v2/users/checkLogin").getString("uid"), user.getUID());
        // realNameVerify answers failure by default, and both real name and age come back as "0".
        assertEquals("0", user.getRealName());
        assertEquals("0", user.getAge());
        assertNull("resumeGame: no rest dialog", ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("0", GameSDKUtils.getVerifyRealName(activity));
    }

    @Test
    public void realNameCheckReportsAnAdultWhomTheServerKnows() throws Exception {
        // Set before launch so the first checkLogin answer carries it; the UserInfo then reads "1"
        // and age "18".
        server.setRealName("1", "1");
        List<Object[]> calls = pluginCalls(PluginNode.AT_CALL_EXTEND_FUNCTION);
        launch();
        loggedIn();
        UserInfo user = (UserInfo) calls.get(0)[2];
        assertEquals("1", user.getRealName());
        assertEquals("18", user.getAge());
        assertEquals("the callback's realName reached GameSDKUtils", "1", GameSDKUtils.getVerifyRealName(activity));
    }

    @Test
    public void realNameVerifiedButRefusedByTheServerStillAnswersTheGame() throws Exception {
        launch();
        loggedIn();
        // The refusal and the verified flag are set after login, so only the call with function
        // 105 sees them.
        server.refuse("/v2/users/checkLogin", 1001, "账号异常");
        MiCommplatform.getInstance().setRealNameVerified(true);
        final List<Object> answers = new ArrayList<Object>();
        Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
            @Override
            public void onSuccess(Object... objects) {
                answers.add(objects[0]);
            }

            @Override
            public void onFailed(Object... objects) {
                answers.add(objects[0]);
            }
        });
        // Either callback adds the answer. The test waits for it and expects realName false, even
        // though setRealNameVerified(true) was set.
        waitFor("the real-name answer", () -> !answers.isEmpty());
        assertFalse(((JSONObject) answers.get(0)).getBoolean("realName"));
    }

    @Test
    public void roleCreatedOnThePageIsSubmittedToTheMiSdk() throws Exception {
        launch();
        loggedIn();
        // The page's keys roleId, roleName, serverId, serverName and role_level land in the
        // RoleData that the SDK last received.
        pageSends("J09", new JSONObject().put("roleId", "r7").put("roleName", "Hero").put("serverId", "s1")
                .put("serverName", "One").put("role_level", "12"));
        RoleData role = MiCommplatform.getInstance().getRoleData();
        assertEquals("r7", role.getRoleId());
        assertEquals("Hero", role.getRoleName());
        assertEquals("s1", role.getServerId());
        assertEquals("One", role.getServerName());
        assertEquals("12", role.getLevel());
    }

    @Test
    public void payReachesMiUniPayAndTheUnpaidAnswerFails() throws Exception {
        List<Object[]> calls = pluginCalls(PluginNode.AFTER_PAY);
        launch();
        loggedIn();
        pageSends("J07", new JSONObject().put("cpOrderId", "cp-1").put("amount", "6").put("count", "1")
                .put("product_id", "p1").put("product_name", "gem").put("roleId", "r7").put("roleName", "Hero")
                .put("serverId", "s1").put("serverName", "One"));
        // miUniPay stores the order before it answers unpaid, so a non-null buy info means the pay
        // has reached the SDK.
        waitFor("the pay answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MiCommplatform.getInstance().getBuyInfo() != null;
            }
        });
        MiBuyInfo buy = MiCommplatform.getInstance().getBuyInfo();
        assertEquals("cp-1", server.last("/v1/order/orderpay").getString("cp_order_id"));
        // The SDK gets the server's order id, thirteen digits then 0001, not cp-1; the amount 6
        // arrives as an int.
        assertTrue("the server's order id: " + buy.getCpOrderId(), buy.getCpOrderId().matches("\\d{13}0001"));
        assertEquals(6, buy.getAmount());
        assertEquals(1, calls.size());
        assertEquals(PluginStatus.PAY_FAILED, calls.get(0)[1]);
        // PAY_UNPAID becomes one PAY_FAILED AFTER_PAY call, which carries the game's cp-1 rather
        // than the server's id.
        assertEquals("cp-1", calls.get(0)[2]);
    }

    @Test
    public void backKeyExitsThroughTheMiExitDialog() throws Exception {
        launch();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // miAppExit confirms at once, so the back key finishes the activity without the game's own
        // dialog.
        assertTrue(activity.isFinishing());
        assertNull("not the game's own dialog", ShadowAlertDialog.getLatestAlertDialog());
    }
}
