/*
 * Exercises the test channel's UI end to end on the activity that AppTestBase launches. Tests send
 * page messages through pageSends (J03, J07, J13, J14), tap the floating toolbar and dialog
 * buttons, then check the dialogs, toasts, plugin callbacks, loaded URLs and server requests. The
 * helpers look only at the dialog Robolectric recorded last, so steps that open or close a dialog
 * are followed by idle() or waitFor before the next lookup. Panels are read through
 * SectionView.contentTextView, and the toolbar is found among the window manager's added views.
 */
package com.wellevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevex.tools.utils.ResSystemUtils;
import com.zenletix.Platform;
import com.zenletix.apiadapter.undefined.check.AccountDialog;
import com.zenletix.apiadapter.undefined.check.LoadingDialog;
import com.zenletix.apiadapter.undefined.check.LoginView;
import com.zenletix.apiadapter.undefined.check.LogoButton;
import com.zenletix.apiadapter.undefined.check.OrderDialog;
import com.zenletix.apiadapter.undefined.check.ProblemListView;
import com.zenletix.apiadapter.undefined.check.RequirementsPanel;
import com.zenletix.apiadapter.undefined.check.SectionView;
import com.zenletix.apiadapter.undefined.check.ToolMenuDialog;
import com.zenletix.plugin.PluginManager;
import com.zenletix.plugin.PluginNode;
import com.zenletix.plugin.PluginStatus;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The test channel's dialogs, its floating toolbar and its checks. */
public class TestChannelTest extends AppTestBase {

    @Test
    public void firstLoginShowsWarningsThenRequirementsThenTheAccountDialog() throws Exception {
        // The first login shows three dialogs in turn: the problem list, then the requirements
        // panel, then the account dialog. Each closePanel() brings up the next one.
        launch();
        assertTrue(panelText(ProblemListView.class).contains("targetVersion应设置为19"));
        closePanel();
        assertTrue(panelText(RequirementsPanel.class).contains("setGameRoleInfo"));
        closePanel();
        showing(AccountDialog.class);
    }

    @Test
    public void emptyAccountShowsToastAndKeepsTheDialogOpen() throws Exception {
        launch();
        AccountDialog dialog = accountDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class, null)).setText("");
        click(dialog, "成功");
        assertEquals("账号不能为空，请输入", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // No request reached the server, so an empty account never starts a login.
        assertEquals(0, server.received().size());
    }

    @Test
    public void failedAndCancelledLoginReachTheLoginNotifierAndALaterLoginOpensOnlyTheAccountDialog() throws Exception {
        launch();
        final List<Object> results = new ArrayList<Object>();
        // params[1] of each AFTER_LOGIN call is the status, collected in call order.
        PluginManager.getInstance().registerPlugin(PluginNode.AFTER_LOGIN, params -> results.add(params[1]));
        click(accountDialog(), "失败");
        assertEquals(View.VISIBLE, loginButton().getVisibility());
        // This second login shows the account dialog at once, with no warning panels before it,
        // and the back press cancels it.
        loginButton().performClick();
        idle();
        showing(AccountDialog.class).onBackPressed();
        idle();
        assertEquals(Arrays.asList(PluginStatus.LOGIN_FAILED, PluginStatus.LOGIN_CANCEL), results);
        assertEquals(View.VISIBLE, loginButton().getVisibility());
    }

    @Test
    public void toolbarShowsOnResumeAfterLoginAndHidesOnPauseStopAndLogout() throws Exception {
        launch();
        // A resume before login adds no toolbar. After login, pause and stop each remove it,
        // resume adds it again, and the J03 page message removes it.
        controller.pause().resume();
        assertNull("no toolbar before login", toolbar());
        loginAs("alice");
        controller.pause();
        assertNull(toolbar());
        controller.resume();
        assertNotNull(toolbar());
        controller.pause().stop();
        assertNull(toolbar());
        controller.restart().start().resume();
        assertNotNull(toolbar());
        pageSends("J03", new JSONObject());
        assertNull(toolbar());
    }

    @Test
    public void firstPayShowsProblemsThenPayRequirementsOnceThenOrderDialogReportingTheCpOrderId() throws Exception {
        launch();
        loginAs("alice");
        final List<Object[]> afterPay = new ArrayList<Object[]>();
        PluginManager.getInstance().registerPlugin(PluginNode.AFTER_PAY, params -> afterPay.add(params));
        pageSends("J07", order("cp-1"));
        // waitFor polls until the latest dialog is the test channel's AlertDialog, and only then
        // is any panel read.
        waitFor("the first pay's panel", () -> ShadowDialog.getLatestDialog() instanceof com.zenletix.apiadapter.undefined.check.AlertDialog);
        // No J14 role info was sent, so the problem list names setGameRoleInfo.
        assertTrue(panelText(ProblemListView.class).contains("setGameRoleInfo接口没有被调用"));
        closePanel();
        // Only presence is checked here: the panel after the problem list is a LoginView.
        assertNotNull(panelText(LoginView.class));
        closePanel();
        OrderDialog order = showing(OrderDialog.class);
        assertTrue(text(order).contains("游戏订单号：cp-1"));
        // The requirements button reopens the LoginView panel over the order dialog, which is
        // still showing after the panel closes.
        click(order, "接入要求");
        assertNotNull(panelText(LoginView.class));
        closePanel();
        assertTrue(order.isShowing());
        click(order, "失败");
        // AFTER_PAY params hold the status at index 1 and the game's order id at index 2.
        assertEquals(PluginStatus.PAY_FAILED, afterPay.get(0)[1]);
        assertEquals("cp-1", afterPay.get(0)[2]);

        // A second pay skips the panels. The waitFor requires a new OrderDialog instance, because
        // the first one could still be the latest dialog.
        pageSends("J07", order("cp-2"));
        waitFor("the second order dialog",
                () -> ShadowDialog.getLatestDialog() instanceof OrderDialog && ShadowDialog.getLatestDialog() != order);
        showing(OrderDialog.class).onBackPressed();
        idle();
        assertEquals(PluginStatus.PAY_CANCEL, afterPay.get(1)[1]);
        assertEquals("cp-2", afterPay.get(1)[2]);
    }

    @Test
    public void toolbarRecordsShowTheCheckReport() throws Exception {
        launch();
        loginAs("alice");
        // J14 supplies the role whose name the report is expected to show.
        pageSends("J14", new JSONObject().put("server_id", "s1").put("server_name", "一区").put("roleId", "r1")
                .put("roleName", "阿狸").put("rolelevel", "10"));
        menu("测试记录");
        String report = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Report lines end in CR LF, so the expected strings include it.
        assertTrue(report, report.contains("productCode: 10000001\r\n"));
        assertTrue(report, report.contains("productKey: rbsgquik\r\n"));
        assertTrue(report, report.contains("targetVersion应设置为19"));
        assertTrue(report, report.contains("GameRoleName: 阿狸"));
    }

    @Test
    public void toolbarLogoutLogsOutAsJ03() throws Exception {
        launch();
        loginAs("alice");
        menu("注销账号");
        assertEquals("注销成功,请重新登录游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, loginButton().getVisibility());
        // After logout the page is reloaded at the plain init address, with no query carrying the
        // user.
        assertEquals("http://sdk.vendor.example/quicksdk/init/game/rbsg", lastLoadedUrl());
        assertNull(toolbar());
    }

    @Test
    public void toolbarSwitchAccountReloadsThePageForTheNewAccount() throws Exception {
        launch();
        loginAs("alice");
        menu("切换账号");
        AccountDialog dialog = showing(AccountDialog.class);
        EditText account = (EditText) find(dialog.getWindow().getDecorView(), EditText.class, null);
        // The account dialog comes up filled with the last account that logged in.
        assertEquals("the last account is filled in", "alice", account.getText().toString());
        account.setText("bob");
        click(dialog, "成功");
        waitFor("the page reloaded for bob", () -> lastLoadedUrl().contains("username=bob"));
        // The reloaded address carries both the new username and a uid, and the checkLogin request
        // names bob.
        assertTrue(lastLoadedUrl(), lastLoadedUrl().contains("uid="));
        assertEquals("bob", server.last("/v2/users/checkLogin").optString("user_name"));
    }

    @Test
    public void toolbarExitSwitchTogglesTheChannelsExitDialog() throws Exception {
        launch();
        loginAs("alice");
        menu("退出切换");
        // These toasts carry a TextView as their view, so their text is read through
        // latestToastView.
        assertEquals("设置为渠道有退出框", latestToastView());
        assertTrue(Platform.getInstance().isShowExitDialog());
        menu("退出切换");
        assertEquals("设置为渠道没有退出框", latestToastView());
        // After two toggles the channel has no exit dialog, so J13 shows the game's own.
        pageSends("J13", new JSONObject());
        assertEquals("the game's own exit dialog", "是否退出游戏?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void exitCancelledInTheChannelsDialogKeepsTheActivity() throws Exception {
        launch();
        loginAs("alice");
        menu("退出切换");
        // One toggle leaves the channel's exit dialog on, so J13 shows a LoadingDialog. Cancelling
        // it closes the dialog without finishing the activity.
        pageSends("J13", new JSONObject());
        LoadingDialog dialog = showing(LoadingDialog.class);
        assertTrue(text(dialog).contains("QuickSDK退出"));
        click(dialog, "取消");
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theChannelDialogsFailButtonReportsTheNegativeButton() {
        final List<Integer> which = new ArrayList<Integer>();
        LoadingDialog dialog = new LoadingDialog.Builder(RuntimeEnvironment.getApplication()).setTitle("QuickSDK退出")
                .setNegativeButton("取消", (d, w) -> which.add(w)).setPositiveButton("退出", (d, w) -> which.add(w)).create();
        // Buttons are found by their text. The negative one reports BUTTON_NEGATIVE (-2) and the
        // positive one BUTTON_POSITIVE (-1), in click order.
        find(dialog.getWindow().getDecorView(), TextView.class, "取消").performClick();
        find(dialog.getWindow().getDecorView(), TextView.class, "退出").performClick();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), which);
    }

    // --- helpers ---

    private static JSONObject order(String cpOrderId) throws Exception {
        // J07 payload: the game's order id goes under "order". Role r1 on s1 matches the role that
        // toolbarRecordsShowTheCheckReport sends in J14.
        return new JSONObject().put("order", cpOrderId).put("product_id", "g1").put("product_name", "元宝")
                .put("count", "1").put("amount", "6").put("server_id", "s1").put("server_name", "一区")
                .put("roleId", "r1").put("roleName", "阿狸").put("rolelevel", "10");
    }

    /**
     * Fails unless the latest dialog is of the type and showing, so callers must let a new dialog
     * appear first.
     */
    private static <T extends Dialog> T showing(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a " + type.getSimpleName() + " shows, not " + dialog, type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    /** The text of the panel of the type in the latest dialog (a test-channel AlertDialog). */
    private static String panelText(Class<? extends SectionView> type) {
        // Fails when the latest test-channel AlertDialog holds no panel of the type; otherwise
        // returns that panel's contentTextView text.
        SectionView panel = (SectionView) find(
                showing(com.zenletix.apiadapter.undefined.check.AlertDialog.class).getWindow().getDecorView(), type, null);
        assertNotNull("the dialog shows a " + type.getSimpleName(), panel);
        return panel.contentTextView.getText().toString();
    }

    private static void closePanel() {
        // Clicks the close button in the latest dialog, then idles so the next dialog can appear
        // before it is looked up.
        ShadowDialog.getLatestDialog().findViewById(SectionView.close_btn).performClick();
        idle();
    }

    private static String text(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    /**
     * Walks the views depth-first, one TextView per line. Buttons and EditTexts count as TextViews
     * too, and other leaf views add nothing.
     */
    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    private View loginButton() {
        return activity.findViewById(ResSystemUtils.getId(activity, "czzj_btn_login"));
    }

    /** The floating toolbar as added to the window manager, or null. */
    private View toolbar() {
        WindowManager wm = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Returns the first added view that contains a LogoButton, or null when none does, which
        // the tests read as no toolbar.
        for (View view : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
            if (find(view, LogoButton.class, null) != null) {
                return view;
            }
        }
        return null;
    }

    /** Taps the toolbar, then the menu item with the name. */
    private void menu(String name) {
        find(toolbar(), LogoButton.class, null).performClick();
        idle();
        ListView list = (ListView) find(showing(ToolMenuDialog.class).getWindow().getDecorView(), ListView.class, null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row, whose label is the TextView with
            // id 1000. The click passes the position as both position and id.
            View item = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) item.findViewById(1000)).getText().toString())) {
                list.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        // An unknown name fails the test rather than doing nothing.
        throw new AssertionError("no menu item " + name);
    }

    private static String latestToastView() {
        // Throws if no toast was shown or the latest toast's view is not a TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
