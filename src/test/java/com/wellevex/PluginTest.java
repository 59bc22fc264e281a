/*
 * Checks that the activity's lifecycle calls pass through the channel's activity adapter and reach
 * the plugins at the matching nodes. It also checks that plugins named in the config run after
 * login, pay and logout. RecordingPlugins registers one callback at every PluginNode, and each
 * callback appends the node name and its parameters to the shared calls list. Before each test,
 * the class name goes into the config's plugins array, the manager is released and the list is
 * cleared. The first test also wraps Sdk's adapter field in a recording proxy to see the channel
 * side.
 */
package com.wellevex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.zenletix.Sdk;
import com.zenletix.apiadapter.IActivityAdapter;
import com.zenletix.entity.UserInfo;
import com.zenletix.plugin.IPluginInit;
import com.zenletix.plugin.PluginManager;
import com.zenletix.plugin.PluginNode;
import com.zenletix.utility.AppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Lifecycle calls reach the channel and the plugins; plugins named in the config run after login, pay, logout. */
public class PluginTest extends AppTestBase {
    /**
     * Static, so the plugin object that the manager builds from the configured class name can
     * reach it. Synchronized, so callbacks on any thread can append, while calls(prefix) reads a
     * copy.
     */
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** A plugin set as a game names it in channelcfg.xml: one plugin at every node, recording its call. */
    public static class RecordingPlugins implements IPluginInit {
        @Override
        public void registerPlugins(PluginManager manager) {
            for (final PluginNode node : PluginNode.values()) {
                manager.registerPlugin(node, params -> {
                    StringBuilder call = new StringBuilder(node.name());
                    for (Object p : params) {
                        // An Activity prints as "activity", a UserInfo as its user name, and
                        // anything else through string concatenation. So a login with the
                        // activity, LOGIN_SUCCESS and player1's UserInfo records "AFTER_LOGIN
                        // activity LOGIN_SUCCESS player1".
                        call.append(' ').append(p instanceof Activity ? "activity"
                                : p instanceof UserInfo ? ((UserInfo) p).getUserName() : p);
                    }
                    calls.add(call.toString());
                });
            }
        }
    }

    @Before
    public void namePluginsInTheConfig() {
        AppConfig.getInstance().addConfigArrays("plugins", new ArrayList<>(Arrays.asList(RecordingPlugins.class.getName())));
        // Released only after the plugin name is in the config. calls is cleared because the
        // static list would otherwise carry lines from the previous test.
        PluginManager.release();
        calls.clear();
    }

    private List<String> calls(String prefix) {
        List<String> found = new ArrayList<>();
        for (String call : new ArrayList<>(calls)) {
            if (call.startsWith(prefix)) {
                // For the ON_ prefix only the node name is kept, dropping parameters such as the
                // activity. Other prefixes keep the whole line.
                found.add(prefix.equals("ON_") ? call.split(" ")[0] : call);
            }
        }
        return found;
    }

    @Test
    public void lifecycleCallsReachTheChannelAdapterAndThePlugins() throws Exception {
        final List<String> channel = Collections.synchronizedList(new ArrayList<String>());
        Field field = Sdk.class.getDeclaredField("activityAdapter");
        field.setAccessible(true);
        final Object adapter = field.get(Sdk.getInstance());
        field.set(Sdk.getInstance(), Proxy.newProxyInstance(IActivityAdapter.class.getClassLoader(),
                new Class<?>[]{IActivityAdapter.class}, (proxy, method, args) -> {
                    channel.add(method.getName());
                    // Each call is forwarded to the real adapter, so the app behaves as it would
                    // unwrapped, and only the method name is recorded.
                    return method.invoke(adapter, args);
                }));
        launch();
        controller.pause().stop().restart().resume().newIntent(new Intent());
        activity.onActivityResult(1, 2, null);
        controller.pause().stop().destroy();
        List<String> expected = Arrays.asList("onCreate", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onActivityResult", "onPause", "onStop", "onDestroy");
        assertEquals(expected, channel);
        List<String> nodes = new ArrayList<>();
        for (String m : expected) {
            // A method name becomes its node name by putting an underscore before each capital and
            // upper-casing the result: onNewIntent → on_New_Intent → ON_NEW_INTENT.
            nodes.add(m.replaceAll("([A-Z])", "_$1").toUpperCase());
        }
        assertEquals(nodes, calls("ON_"));
    }

    @Test
    public void pluginsNamedInTheConfigAreCalledAfterLoginPayAndLogout() throws Exception {
        launch();
        loginAs("player1");
        pageSends("J07", SdkFlowTest.order());
        click(orderDialog(), "成功");
        pageSends("J03", new JSONObject());
        assertEquals(Arrays.asList("AFTER_LOGIN activity LOGIN_SUCCESS player1", "AFTER_PAY activity PAY_SUCCESS cp-1",
                "AFTER_LOGOUT activity"), calls("AFTER_"));
    }
}
