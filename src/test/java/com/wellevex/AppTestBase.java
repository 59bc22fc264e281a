package com.wellevex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.smtt.utils.TbsLog;
import com.wellevex.tools.Game.GameUtils;
import com.wellevex.tools.utils.ResSystemUtils;
import com.wellevex.tools.web.BridgeWebView;
import com.zenletix.apiadapter.undefined.check.AccountDialog;
import com.zenletix.apiadapter.undefined.check.OrderDialog;
import com.zenletix.apiadapter.undefined.check.SectionView;
import com.zenletix.utility.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import gameserver.GameServer;

/**
 * Starts the app as Android does (MyApplication, the launcher SdkSplashActivity, then MyMainActivity) with the
 * game-server stand-in at the address channelcfg.xml gives, and plays the page and the user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected GameServer server;
    protected ActivityController<MyMainActivity> controller;
    protected MyMainActivity activity;
    /** The system web view inside the X5 BridgeWebView. */
    protected android.webkit.WebView page;

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port = Uri.parse(AppConfig.getInstance().getConfigValue("dataPut")).getPort();
        server = new GameServer(port, GameUtils.getMetaDataFromApp(app, "product_key"));
        server.start();
    }

    @After
    public void stopAll() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // X5 reports on its own handler thread when a web view goes away: let that finish within this test,
        // or its pending preferences write can hold X5's lock into the next test's QbSdk.initX5Environment.
        Handler x5 = TbsLog.getTbsLogHandler();
        if (x5 != null) {
            shadowOf(x5.getLooper()).idle();
        }
        server.stop();
    }

    /**
     * The launcher's splash hands over to MyMainActivity; its page finishes loading and the user allows the
     * permissions that it asks for, which starts the SDK.
     */
    protected MyMainActivity launch() {
        showMainScreen();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the main screen asks for permissions", request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        for (int i = 0; i < granted.length; i++) {
            granted[i] = PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
        return activity;
    }

    /** The launcher's splash hands over to MyMainActivity, and its page finishes loading. */
    protected void showMainScreen() {
        controller = mainScreen().setup();
        activity = controller.get();
        page = (android.webkit.WebView) bridge().getView();
        pageFinished();
    }

    /** The main screen as the launcher's splash opens it, not yet created. */
    protected static ActivityController<MyMainActivity> mainScreen() {
        ActivityController<SdkSplashActivity> splash = Robolectric.buildActivity(SdkSplashActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the splash opens the main screen", next);
        splash.pause().stop().destroy();
        return Robolectric.buildActivity(MyMainActivity.class, next);
    }

    protected BridgeWebView bridge() {
        return (BridgeWebView) activity.findViewById(ResSystemUtils.getId(activity, "czzj_bwv"));
    }

    /** The page that the web view loads last has finished loading: the page side of the bridge is in. */
    protected void pageFinished() {
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle();
    }

    /** The page sends {"handler":code,"params":params} to the app's JsHandlerApp. */
    protected void pageSends(String code, JSONObject params) throws JSONException {
        JSONObject data = new JSONObject().put("handler", code).put("params", params);
        JSONObject message = new JSONObject().put("handlerName", "JsHandlerApp").put("data", data.toString());
        BridgeWebView.BridgeJsInterface js =
                (BridgeWebView.BridgeJsInterface) shadowOf(page).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME);
        js.send(message.toString());
        idle();
    }

    /** The last message that the app sent to the page's AppHandlerJs, as {"type","code","data"}, or null. */
    protected JSONObject lastToPage() throws JSONException {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        if (script == null || !script.startsWith(BridgeWebView.JS_DISPATCH_MESSAGE + "(")) {
            return null;
        }
        JSONObject message = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        if (!"AppHandlerJs".equals(message.optString("handlerName"))) {
            return null;
        }
        return new JSONObject(message.getString("data"));
    }

    protected String lastLoadedUrl() {
        return shadowOf(page).getLastLoadedUrl();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The test channel's login: closes the panels that come first, then logs in with the account. */
    protected void loginAs(String account) throws Exception {
        AccountDialog dialog = accountDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), EditText.class, null)).setText(account);
        click(dialog, "成功");
        waitFor("the page reloaded for the user", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastLoadedUrl().contains("uid=");
            }
        });
    }

    /** Closes the warning list and the requirements panel until the account dialog shows. */
    protected AccountDialog accountDialog() {
        return behindPanels(AccountDialog.class);
    }

    /** Waits for the channel's pay, then closes the problem list and the pay requirements until the order dialog shows. */
    protected OrderDialog orderDialog() throws Exception {
        waitFor("the channel's pay", () -> ShadowDialog.getLatestDialog().isShowing());
        return behindPanels(OrderDialog.class);
    }

    private static <T extends Dialog> T behindPanels(Class<T> type) {
        for (int i = 0; i < 5; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("a dialog shows", dialog != null && dialog.isShowing());
            if (type.isInstance(dialog)) {
                return type.cast(dialog);
            }
            dialog.findViewById(SectionView.close_btn).performClick();
            idle();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static void click(Dialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), TextView.class, text).performClick();
        idle();
    }

    /** The first view of the type (and with the text, when given) under the root. */
    protected static View find(View root, Class<? extends View> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
