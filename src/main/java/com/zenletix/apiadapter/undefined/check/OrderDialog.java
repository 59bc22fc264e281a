/*
 * Shows an order dialog whose content is a PayStatusPanel with a title, an order and role summary,
 * two buttons and a requirement link. Callers chain the Builder setters and call create() last,
 * because create copies the stored fields onto the panel once and later setter calls do not reach
 * it. Each button runs its listener and then dismisses the dialog. The requirement link opens a
 * LoginView in an AlertDialog above the order dialog and leaves it open.
 */
package com.zenletix.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;

/**
 * 模拟渠道的支付框，内容为PayStatusPanel：订单与角色信息，失败/成功按钮和接入要求
 *
 */
public final class OrderDialog extends Dialog {

    /**
     * If no style with that name exists, getIdentifier returns 0 and Dialog falls back to the
     * context's default dialog theme.
     */
    public OrderDialog(Context context) {
        // The style is looked up by name, like LoadingDialog does.
        super(context, context.getResources().getIdentifier("qk_game_style_loading",
                "style", context.getPackageName()));
        // The back key still cancels, and that is what setOnCancelListener reports.
        setCanceledOnTouchOutside(false);
    }

    public final static class Builder {
        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private OrderDialog dialog;
        private PayStatusPanel view;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private OrderInfo orderInfo;
        private GameRoleInfo roleInfo;

        public Builder(Context context) {
            this.context = context;
            // The dialog and panel exist from construction, so setOnCancelListener can act on the
            // dialog at once; every create() on one Builder returns this same dialog.
            this.dialog = new OrderDialog(context);
            this.view = new PayStatusPanel(context);
        }

        /**
         * Set the title using the string value.
         *
         * @param title
         * @return The Builder instance.
         */
        public final Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置要显示的订单和角色信息
         *
         * @param orderInfo 订单信息
         * @param roleInfo 下单的角色信息
         * @return The Builder instance.
         */
        public final Builder setOrderInfo(OrderInfo orderInfo, GameRoleInfo roleInfo) {
            this.orderInfo = orderInfo;
            this.roleInfo = roleInfo;
            return this;
        }

        /**
         * Set the positive button text.
         *
         * @param positiveText
         * @param listener
         * @return The Builder instance.
         */
        public final Builder setPositiveButton(String positiveText,
                DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the negative button text.
         *
         * @param negativeText
         * @param listener
         * @return The Builder instance.
         */
        public final Builder setNegativeButton(String negativeText,
                DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set cancel listener
         *
         * @param listener OnCancelListener
         * @return The Builder instance.
         */
        public final Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            // Unlike the other setters this goes straight to the dialog, so it takes effect
            // whether called before or after create().
            dialog.setOnCancelListener(listener);
            return this;
        }

        /**
         * Create the order dialog.
         *
         * @return The OrderDialog instance.
         */
        public final OrderDialog create() {
            // Texts never set are null, and TextView shows null as empty text.
            view.titleView.setText(title);
            view.successButton.setText(positiveText);
            view.failButton.setText(negativeText);
            // setOrderInfo must have been called with non-null order and role objects, because
            // buildInfo reads both without checking.
            view.setInfo(buildInfo());

            view.successButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // The listener runs before dismiss, so it still sees a showing dialog;
                            // setPositiveButton must have supplied a listener, since it is called
                            // without a check.
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
            view.failButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Same order as the success button: the negative listener first, then
                            // dismiss.
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
            // 点击“接入要求”显示支付接入要求，订单框保持打开
            view.getRequirementView().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // onDismiss is overridden with an empty body, so closing the
                            // requirements leaves the order dialog untouched.
                            AlertDialog alertDialog = new AlertDialog(new LoginView(context)) {
                                @Override
                                public void onDismiss() {
                                }
                            };
                            alertDialog.show();
                        }
                    });

            // The panel supplies its own layout params for the dialog window.
            dialog.setContentView(view, view.getPanelLayoutParams());
            return dialog;
        }

        /**
         * 订单信息在前，角色信息在后，每项一行
         */
        private String buildInfo() {
            StringBuilder builder = new StringBuilder();
            builder.append("商品名称：").append(orderInfo.getGoodsName()).append("\n");
            builder.append("商品ID：").append(orderInfo.getGoodsID()).append("\n");
            builder.append("数量：").append(orderInfo.getCount()).append("\n");
            builder.append("金额：").append(orderInfo.getAmount()).append("\n");
            builder.append("游戏订单号：").append(orderInfo.getCpOrderID()).append("\n");
            builder.append("角色名称：").append(roleInfo.getGameRoleName()).append("\n");
            builder.append("角色ID：").append(roleInfo.getGameRoleID()).append("\n");
            builder.append("角色等级：").append(roleInfo.getGameRoleLevel()).append("\n");
            builder.append("区服：").append(roleInfo.getServerName())
                    .append("(").append(roleInfo.getServerID()).append(")");
            return builder.toString();
        }
    }
}
