package com.zenletix.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 模拟渠道的登录框：输入账号，成功/失败两个按钮
 *
 */
public final class AccountDialog extends Dialog {

    private EditText accountView;

    public AccountDialog(Context context) {
        // The style is looked up by name, like LoadingDialog does.
        super(context, context.getResources().getIdentifier("qk_game_style_loading",
                "style", context.getPackageName()));
        // The back key still cancels, and that is what setOnCancelListener reports.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 获取输入的账号
     *
     * @return 输入框里的文字
     */
    public final String getAccount() {
        return accountView.getText().toString();
    }

    public final static class Builder {
        private Context context;
        private StyleFactory helper;
        private String title;
        private String positiveText;
        private String negativeText;
        private AccountDialog dialog;
        private LinearLayout view;
        private TextView titleView;
        private Button successButton;
        private Button failButton;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
            this.helper = new StyleFactory(context);
            this.dialog = new AccountDialog(context);
            this.view = createView();
        }

        /**
         * 标题、分割线、账号输入框和按钮区域，从上到下排列
         */
        private LinearLayout createView() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(helper.createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setBackgroundDrawable(helper.createDialogBackground());

            titleView = new TextView(context);
            titleView.setLayoutParams(helper.createLayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 36));
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.parseColor("#303030"));
            titleView.setTextSize(14);
            titleView.getPaint().setFakeBoldText(true);// 设置字体为粗体
            layout.addView(titleView);

            ImageView devider = new ImageView(context);
            devider.setLayoutParams(helper.createLayoutParamsWithMargins(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1, 0, 0, 0, 0));
            devider.setBackgroundColor(Color.parseColor("#F0F0F0"));
            layout.addView(devider);

            // 账号输入框，预先填入上次登录的账号
            EditText input = new EditText(context);
            input.setLayoutParams(helper.createLayoutParamsWithMargins(
                    LinearLayout.LayoutParams.MATCH_PARENT, 36, 20, 12, 20, 0));
            input.setBackgroundDrawable(helper.createInputBackground());
            int padding = helper.dpToPx(8.0f);
            input.setPadding(padding, 0, padding, 0);
            input.setSingleLine(true);
            input.setGravity(Gravity.CENTER_VERTICAL);
            input.setTextColor(Color.parseColor("#303030"));
            input.setHintTextColor(Color.parseColor("#C2C2C2"));
            input.setTextSize(12);
            input.setHint("请输入账号");
            input.setText(helper.getUserName());
            input.setSelection(input.getText().length());
            dialog.accountView = input;
            layout.addView(input);

            // 按钮区域
            failButton = new Button(context);
            LinearLayout.LayoutParams param = helper.createLayoutParamsWithMargins(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 28, 0, 0, 2, 0);
            param.weight = 1;
            failButton.setLayoutParams(param);
            failButton.setPadding(0, 0, 0, 0);
            failButton.setText("失败");
            failButton.setTextColor(Color.parseColor("#636363"));
            failButton.setTextSize(12);
            failButton.setBackgroundDrawable(helper.createGrayButtonBackground());

            successButton = new Button(context);
            param = helper.createLayoutParamsWithMargins(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 28, 2, 0, 0, 0);
            param.weight = 1;
            successButton.setLayoutParams(param);
            successButton.setPadding(0, 0, 0, 0);
            successButton.setText("成功");
            successButton.setTextColor(Color.parseColor("#FFFFFF"));
            successButton.setTextSize(12);
            successButton.setBackgroundDrawable(helper.createBlueButtonBackground());

            LinearLayout buttonGroup = new LinearLayout(context);
            buttonGroup.setLayoutParams(helper.createLayoutParamsWithMargins(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                    20, 12, 20, 12));
            buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
            buttonGroup.addView(failButton);
            buttonGroup.addView(successButton);
            layout.addView(buttonGroup);

            return layout;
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
         * Set the positive button text. The listener decides whether the dialog is dismissed.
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
         * Set the negative button text. The dialog is dismissed after the listener.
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
            dialog.setOnCancelListener(listener);
            return this;
        }

        /**
         * Create the account dialog.
         *
         * @return The AccountDialog instance.
         */
        public final AccountDialog create() {
            titleView.setText(title);
            successButton.setText(positiveText);
            failButton.setText(negativeText);

            successButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // 记住输入的账号，下次打开时预先填入；是否关闭由listener决定
                            helper.saveUserName(dialog.getAccount());
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
            failButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });

            // A width of 260dp, like the exit dialog.
            dialog.setContentView(view, helper.createLayoutParams(260,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
