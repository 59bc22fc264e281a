/*
 * Connects the platform's lifecycle calls to the MiCommplatform SDK for this channel. exit opens
 * the SDK's exit flow and reports to the exit notifier, while init reports success at once without
 * calling the SDK. The version getters return fixed strings, and exceptions are logged and
 * reported with an ExNode tag.
 */
package com.zenletix.apiadapter.xiaomi;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.zenletix.Platform;
import com.zenletix.apiadapter.ISdkAdapter;
import com.zenletix.ex.ExCollector;
import com.zenletix.ex.ExNode;
import com.zenletix.ex.ExUtils;

public class SdkAdapter implements ISdkAdapter {

    /**
     * Returns the one instance, which the nested holder class creates lazily on first use.
     */
    public static SdkAdapter getInstance() {
        return SdkAdapter.AdapterHolder.instance;
    }

    private final String channelName = "channel.xiaomi";

    @Override
    public void checkUpdate(Activity activity) {

    }

    /**
     * The exit notifier hears only code 10001; any other code from the SDK produces no callback,
     * so the caller is not told when the exit does not happen.
     */
    @Override
    public void exit(Activity activity) {
        Log.d(channelName, "exit");
        try {
            MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    if (code == 10001) {
                        if (null != Platform.getInstance().getExitNotifier()) {
                            Platform.getInstance().getExitNotifier().onSuccess();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(channelName, "exit Exception");
            ExUtils.printThrowableInfo(e);
            ExCollector.reportError(e, ExNode.EXIT);
        }
    }

    @Override
    public String getChannelSdkVersion() {
        return "3.2.1.1_12770";
    }

    @Override
    public String getSdkSubVersion() {
        return "28";
    }

    /**
     * No SDK call is made here, so the success path always runs; the catch is reached only if
     * reading the notifier or its onSuccess throws, and it then sends onFailed.
     */
    @Override
    public void init(Activity activity) {
        try {
            Log.d(channelName, "init");
            Log.d(channelName, "init success");
            if (null != Platform.getInstance().getInitNotifier()) {
                Platform.getInstance().getInitNotifier().onSuccess();
            }
        } catch (Exception e) {
            Log.e(channelName, "init Exception");
            ExUtils.printThrowableInfo(e);
            ExCollector.reportError(e, ExNode.INIT);
            if (null != Platform.getInstance().getInitNotifier()) {
                Platform.getInstance().getInitNotifier().onFailed(e.getMessage(), Log.getStackTraceString(e));
            }
        }

    }

    @Override
    public boolean isShowExitDialog() {
        return true;
    }

    private static class AdapterHolder {
        private static SdkAdapter instance = new SdkAdapter();
    }


}
