/*
 * Turns a tap on one of the toolbar menu's rows into an action, chosen by the row's position. Row
 * 0 opens the check dialog, row 1 logs out, row 2 switches account, and row 3 flips the channel
 * exit-dialog setting. Positions outside 0 to 3 do nothing.
 */
package com.zenletix.apiadapter.undefined.check;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zenletix.Platform;
import com.zenletix.apiadapter.undefined.SdkAdapter;
import com.zenletix.apiadapter.undefined.UserAdapter;

final class FloatToolBarMenuListener implements android.widget.AdapterView.OnItemClickListener {
    /**
     * The owning toolbar, used for its activity and for posting toasts.
     */
    final FloatToolBar toolBar;

    FloatToolBarMenuListener(FloatToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each case relies on the menu's rows being in this order; if the order changes, each
        // position here has to move with it.
        switch (position) {
            case 0:
                Log.d("quicksdk ToolBar", "\u663e\u793a\u6d4b\u8bd5\u8bb0\u5f55");
                SdkCheckManager.getInstance().showCheckDialog(this.toolBar.activity);
                break;
            case 1:
                Log.d("quicksdk ToolBar", "\u53d1\u9001\u4e86\u6ce8\u9500\u8d26\u53f7\u7684\u901a\u77e5");
                UserAdapter.getInstance().logout(toolBar.activity);
                break;
            case 2:
                Log.d("quicksdk ToolBar", "\u91cd\u65b0\u8c03\u7528\u4e86\u767b\u5f55");
                UserAdapter.getInstance().switchAccount(toolBar.activity);
                break;
            case 3:
                Log.d("quicksdk ToolBar", "\u9000\u51fa\u5bf9\u8bdd\u6846\u5207\u6362");
                // This reads the current exit-dialog setting and stores the opposite through
                // SdkAdapter, then shows a toast for the new state. So each tap flips it.
                if (Platform.getInstance().isShowExitDialog()) {
                    this.toolBar.showToast("设置为渠道没有退出框");
                    SdkAdapter.setChannelHasExitDialog(false);
                } else {
                    this.toolBar.showToast("设置为渠道有退出框");
                    SdkAdapter.setChannelHasExitDialog(true);
                }
                break;
        }
    }
}
