/*
 * Builds a fixed panel of five numbered payment rules: a SectionView title followed by one
 * multi-line TextView with side margins. OrderDialog opens it inside an AlertDialog when the order
 * panel's requirement view is clicked.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付接入要求，第一次支付前和订单框的“接入要求”里显示
 */
public final class LoginView extends SectionView {
    private TextView contentView;
    private StyleFactory styleHelper;

    public LoginView(Context context) {
        super(context);
        this.styleHelper = new StyleFactory(context);

        addView(this.getTitle("支付接入要求"));
        this.contentView = this.getContent("1、支付前应已登录，并已调用setGameRoleInfo上报当前角色；\n"
                + "2、下单时传入完整的订单信息：游戏订单号cpOrderID、商品ID、商品名称、数量和金额；\n"
                + "3、订单附带的角色信息中，角色ID、角色名、角色等级、区服ID和区服名不能为空；\n"
                + "4、支付成功、失败和取消的通知都要处理，通知只用于刷新界面；\n"
                + "5、是否发放道具以游戏服务器收到的支付结果为准。");
        // setLineSpacing adds 1 pixel and multiplies each line's height by 1.2, which spreads the
        // numbered rules apart.
        this.contentView.setLineSpacing(1.0F, 1.2F);
        LinearLayout.LayoutParams params = this.styleHelper.createLayoutParamsWithMargins(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 6, 20, 16);
        this.contentView.setLayoutParams(params);
        addView(this.contentView);
    }

    /**
     * Overrides the SectionView sizing method with a width argument of 300 and wrapped height,
     * instead of filling the parent.
     */
    @Override
    public final LinearLayout.LayoutParams getMyLayoutParams() {
        return this.styleHelper.createLayoutParams(300, LayoutParams.WRAP_CONTENT);
    }
}
