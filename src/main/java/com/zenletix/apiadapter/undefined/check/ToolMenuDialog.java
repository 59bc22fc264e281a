/*
 * A title-less dialog that lists four fixed tool actions, each with a Chinese label and
 * description, through ActionAdapter in a ListView with dividers. The caller's item listener is
 * wrapped so the dialog closes before that listener runs. buildActions builds the same four
 * entries as the constructor.
 */
package com.zenletix.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ToolMenuDialog extends Dialog {

    private ListView listView;
    public final static int OPTION_NONE = 0;
    public final static int OPTION_ONE = 1;
    public final static int OPTION_TWO = 2;
    public final static int OPTION_THREE = 3;

    public ToolMenuDialog(final Context context) {
        // The dialog theme is looked up by resource name in the app's own package.
        super(context, context.getResources()
                .getIdentifier("qk_game_style_loading", "style", context.getPackageName()));
        // This must run before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = new DividerListView(context);
        // The order of entries fixes the list positions: 0 test records, 1 log out, 2 switch
        // account, 3 exit-dialog switch; these are the positions the item listener receives.
        final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        final Map<String, Object> action = new HashMap<String, Object>();
        action.put("actionName", "测试记录");
        action.put("actionDes", "记录QuickSDK接口被调用过程中产生的参数，及母包接入问题的检测结果。");
        data.add(action);
        final Map<String, Object> destroy = new HashMap<String, Object>();
        destroy.put("actionName", "注销账号");
        destroy.put("actionDes", "点击后将注销当前账号，发送注销成功的通知，游戏应跳转到登录界面，重新调用登录接口。");
        data.add(destroy);
        final Map<String, Object> switchAccount = new HashMap<String, Object>();
        switchAccount.put("actionName", "切换账号");
        switchAccount.put("actionDes", "弹出登录界框，切换账号成功后，发送登录成功的通知，游戏应跳转到进入游戏的界面，使用新账号重新进入游戏。");
        data.add(switchAccount);
        final Map<String, Object> exitChannel = new HashMap<String, Object>();
        exitChannel.put("actionName", "退出切换");
        exitChannel.put("actionDes", "设置渠道是否有退出框，当渠道有退出框时，退出显示渠道的退出框，没有则显示游戏的退出框。 ");
        data.add(exitChannel);
        listView.setAdapter(new ActionAdapter(context, data));
        // The list is the whole content, 300 wide and as tall as its rows.
        setContentView(listView, new StyleFactory(context).createLayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static List<Map<String, Object>> buildActions() {
        final List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        final Map<String, Object> action = new HashMap<String, Object>();
        action.put("actionName", "测试记录");
        action.put("actionDes", "记录QuickSDK接口被调用过程中产生的参数，及母包接入问题的检测结果。");
        data.add(action);
        final Map<String, Object> destroy = new HashMap<String, Object>();
        destroy.put("actionName", "注销账号");
        destroy.put("actionDes", "点击后将注销当前账号，发送注销成功的通知，游戏应跳转到登录界面，重新调用登录接口。");
        data.add(destroy);
        final Map<String, Object> switchAccount = new HashMap<String, Object>();
        switchAccount.put("actionName", "切换账号");
        switchAccount.put("actionDes", "弹出登录界框，切换账号成功后，发送登录成功的通知，游戏应跳转到进入游戏的界面，使用新账号重新进入游戏。");
        data.add(switchAccount);
        final Map<String, Object> exitChannel = new HashMap<String, Object>();
        exitChannel.put("actionName", "退出切换");
        exitChannel.put("actionDes", "设置渠道是否有退出框，当渠道有退出框时，退出显示渠道的退出框，没有则显示游戏的退出框。 ");
        data.add(exitChannel);
        return data;
    }

    /**
     * Replaces any earlier listener; on each click the dialog is dismissed first, then the
     * caller's listener gets the original parent, view, position and id.
     */
    public final void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * Inner ListView whose only setup is a light grey divider, 0.5 in height before dpToPx
     * conversion.
     */
    final class DividerListView extends ListView {

        private StyleFactory utils;

        public DividerListView(Context context) {
            super(context);
            utils = new StyleFactory(context);
            setDivider(new ColorDrawable(Color.LTGRAY));
            setDividerHeight(utils.dpToPx(0.5f));
        }
    }

}
