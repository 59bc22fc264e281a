/*
 * Builds the test channel's account dialog. The Builder creates the dialog and an ExitDialogView
 * as soon as it is constructed and inserts the account field into that view; create() then binds
 * the texts and button listeners. The positive button stores the typed account through
 * StyleFactory before calling its listener, so the next dialog opens with it; the negative button
 * calls its listener and then dismisses.
 */
package com.zenletix.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 模拟渠道的登录框：输入账号，成功/失败两个按钮
 *
 */
public final class AccountDialog extends Dialog {

    /**
     * Set only by the Builder's createInput; getAccount reads it, so a dialog made with the plain
     * constructor has no field to read.
     */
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

    /**
     * Each Builder owns one dialog and one view, both created in its constructor.
     */
    public final static class Builder {
        private Context context;
        private StyleFactory helper;
        private String title;
        private String positiveText;
        private String negativeText;
        /**
         * Exists from construction, so setOnCancelListener can be called before create.
         */
        private AccountDialog dialog;
        private ExitDialogView view;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
            this.helper = new StyleFactory(context);
            this.dialog = new AccountDialog(context);
            this.view = new ExitDialogView(context);
            // Index 3 needs the view to already hold at least three children, or addView throws.
            this.view.addView(createInput(), 3);
        }

        /**
         * 账号输入框，放在标题和按钮区域之间，预先填入上次登录的账号
         */
        private EditText createInput() {
            EditText input = new EditText(context);
            input.setLayoutParams(helper.createLayoutParamsWithMargins(
                    LinearLayout.LayoutParams.MATCH_PARENT, 36, 20, 2, 20, 0));
            input.setBackgroundDrawable(helper.createInputBackground());
            int padding = helper.dpToPx(8.0f);
            // Horizontal padding only; top and bottom stay 0 so the vertical gravity centres the
            // single line.
            input.setPadding(padding, 0, padding, 0);
            input.setSingleLine(true);
            input.setGravity(Gravity.CENTER_VERTICAL);
            input.setTextColor(Color.parseColor("#303030"));
            input.setHintTextColor(Color.parseColor("#C2C2C2"));
            input.setTextSize(12);
            input.setHint("请输入账号");
            input.setText(helper.getUserName());
            // Puts the cursor after the prefilled account, so typing adds to its end.
            input.setSelection(input.getText().length());
            // Binding the field here is what lets getAccount work on the dialog that create
            // returns.
            dialog.accountView = input;
            return input;
        }

        /**
         * Set the title using the string value.
         *
         * @param title
         * @return The Builder instance.
         */
        public final Builder setTitle(String title) {
            // The value is only stored and reaches the views in create(), so calling a setter
            // after create does not change the dialog.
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
            // Applied to the dialog at once, unlike the other setters.
            dialog.setOnCancelListener(listener);
            return this;
        }

        /**
         * Create the account dialog.
         *
         * @return The AccountDialog instance.
         */
        public final AccountDialog create() {
            // A title or button text that was never set is passed as null, which a TextView shows
            // as empty text.
            view.titleView.setText(title);
            view.successButton.setText(positiveText);
            view.failButton.setText(negativeText);

            view.successButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // 记住输入的账号，下次打开时预先填入；是否关闭由listener决定
                            helper.saveUserName(dialog.getAccount());
                            // The dialog stays open unless the listener dismisses it, which lets
                            // the listener reject the input.
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
            view.failButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                            // On the negative path the dialog closes after its listener returns,
                            // whatever the listener did.
                            dialog.dismiss();
                        }
                    });

            dialog.setContentView(view, view.createDialogLayoutParams());
            // Every create call returns the same dialog, with the listeners rebound to the current
            // values.
            return dialog;
        }
    }
}
