package com.zenletix.apiadapter.undefined.check;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 使用qk_game_style_loading样式的对话框，内容由Builder以失败/成功两个按钮的视图填充
 * 
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        // The style is looked up by name at run time. If the resource is missing, the id is 0 and
        // Dialog falls back to its default theme.
        super(context, context.getResources().getIdentifier("qk_game_style_loading",
                "style", context.getPackageName()));
        // Only touches outside the dialog are ignored. The back key can still cancel, and that is
        // what setOnCancelListener reports.
        setCanceledOnTouchOutside(false);
    }

    public final static class Builder {
        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private LoadingDialog dialog;
        private ExitDialogView view;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private String info;

        public Builder(Context context) {
            this.context = context;
            // The dialog and view are created once per Builder. Calling create() again
            // reconfigures and returns the same dialog.
            this.dialog = new LoadingDialog(context);
            this.view = new ExitDialogView(context);
        }

        /**
         * Set the title using the given resource id.
         * 
         * @param titleId
         * @return The Builder instance.
         */
        private Builder setTitleRes(int titleId) {
            title = (String) context.getText(titleId);
            return this;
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
         * 设置dialog上面的提示信息
         * 
         * @param info
         * @return The Builder instance.
         */
        public final Builder setInfo(String info) {
            this.info = info;
            return this;
        }

        /**
         * Set the positive button resource.
         * 
         * @param positiveText
         * @param listener
         * @return The Builder instance.
         */
        private Builder setPositiveRes(int positiveText,
                DialogInterface.OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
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
         * Set the negative button resource.
         * 
         * @param negativeText
         * @param listener
         * @return The Builder instance.
         */
        private Builder setNegativeRes(int negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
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
            // This is applied to the dialog immediately, not deferred to create().
            dialog.setOnCancelListener(listener);
            return this;
        }

        /**
         * Create the loading dialog.
         * 
         * @return The LoadingDialog instance.
         */
        public final LoadingDialog create() {
            // 把标题、按钮文字和提示信息填入内容视图
            view.titleView.setText(title);
            // Every field is applied even if it was never set. A null title or button text
            // replaces the defaults from ExitDialogView with nothing.
            view.successButton.setText(positiveText);
            view.setMessage(info);

            view.successButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {

                            // The listener runs before dismiss. It is called without a null check,
                            // so it must be set before the button can be clicked.
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
            view.failButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {

                            // The same rule applies here: negativeListener is called unchecked and
                            // must be set.
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
            view.failButton.setText(negativeText);

            dialog.setContentView(view, view.createDialogLayoutParams());
            return dialog;
        }
    }
}
