/*
 * Shows the login integration rules before the first login: a section view holding a title and one
 * text block of five numbered rules. StyleFactory supplies the layout parameters both for that
 * text block and for the panel itself, which is 300 wide and as tall as its content.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 第一次登录前显示的登录接入要求
 */
public final class RequirementsPanel extends SectionView {
    private TextView contentView;
    private StyleFactory styleHelper;

    public RequirementsPanel(Context context) {
        super(context);
        // Kept in a field because getMyLayoutParams uses it as well as the constructor.
        this.styleHelper = new StyleFactory(context);

        addView(this.getTitle("登录接入要求"));
        this.contentView = this.getContent("1、收到初始化成功的通知后再调用登录接口；\n"
                + "2、登录成功后，用通知里的uid和token到游戏服务器验证登录，以验证结果为准；\n"
                + "3、登录失败或取消时，游戏停留在登录界面，可以再次调用登录；\n"
                + "4、收到注销通知后回到登录界面，收到切换账号通知后用新账号重新进入游戏；\n"
                + "5、创建角色、进入游戏和角色升级时，调用setGameRoleInfo上报角色信息。");
        // Each line is 1.2 times the normal height plus 1 pixel.
        this.contentView.setLineSpacing(1.0F, 1.2F);
        LinearLayout.LayoutParams params = this.styleHelper.createLayoutParamsWithMargins(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 6, 20, 16);
        this.contentView.setLayoutParams(params);
        addView(this.contentView);
    }

    @Override
    public final LinearLayout.LayoutParams getMyLayoutParams() {
        return this.styleHelper.createLayoutParams(300, LayoutParams.WRAP_CONTENT);
    }
}
