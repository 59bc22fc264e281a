/*
 * Builds in code the vertical content view for a confirmation dialog: a bold title, a thin
 * divider, a message line, and a row with a fail button and a success button. Every size and
 * margin passes through StyleFactory, so the numbers below are dp converted to pixels for the
 * current screen. The title and both buttons are public fields, so LoadingDialog.Builder sets
 * their text and click handlers directly and fills the message through setMessage.
 * createDialogLayoutParams supplies the 260 dp width the view is shown with.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 退出确认对话框的内容视图，包含标题、提示信息以及失败/成功两个按钮
 * 
 */
public final class ExitDialogView extends LinearLayout {
    private Context context;
    private StyleFactory helper;
    private TextView messageView;
    public TextView titleView;
    public Button successButton;
    public Button failButton;

    public ExitDialogView(Context context) {
        super(context);
        this.context = context;
        // The helper has to exist before any layout params or backgrounds are built, which is why
        // initViews runs only after it and the outer setup.
        helper = new StyleFactory(this.context);

        this.setOrientation(LinearLayout.VERTICAL);
        // FILL_PARENT and WRAP_CONTENT are negative constants that dpToPx returns unchanged, so
        // they keep their meaning after conversion.
        this.setLayoutParams(helper.createLayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setBackgroundDrawable(helper.createDialogBackground());
        initViews();
    }

    private void initViews() {
        titleView = new TextView(context);
        titleView.setLayoutParams(helper.createLayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 36));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("QuickSDK"+"退出");
        titleView.setTextColor(Color.parseColor("#303030"));
        titleView.setTextSize(14);
        titleView.getPaint().setFakeBoldText(true);// 设置字体为粗体
        this.addView(titleView);

        ImageView devider = new ImageView(context);
        // A 1 dp tall, full-width ImageView with a light background serves as the divider line.
        LayoutParams param = helper.createLayoutParamsWithMargins(
                LinearLayout.LayoutParams.FILL_PARENT, 1, 0, 0, 0, 0);
        devider.setLayoutParams(param);
        devider.setBackgroundColor(Color.parseColor("#F0F0F0"));
        this.addView(devider);

        messageView = new TextView(context);
        messageView.setLayoutParams(helper.createLayoutParamsWithMargins(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 20, 10, 20, 0));
        messageView.setTextColor(Color.parseColor("#969696"));
        messageView.setTextSize(12);
        messageView.setText("");
        this.addView(messageView);

        // 按钮区域
        failButton = new Button(context);
        // Both buttons get weight 1 in a horizontal row, so they split the spare width evenly. The
        // 2 dp right margin here and the 2 dp left margin on the success button leave a 4 dp gap
        // between them.
        param = helper.createLayoutParamsWithMargins(
                LayoutParams.WRAP_CONTENT, 28, 0, 0, 2, 0);
        param.weight = 1;
        failButton.setLayoutParams(param);
        failButton.setPadding(0, 0, 0, 0);
        failButton.setText("失败");
        failButton.setTextColor(Color.parseColor("#636363"));
        failButton.setTextSize(12);
        failButton.setBackgroundDrawable(helper.createGrayButtonBackground());

        successButton = new Button(context);
        param = helper.createLayoutParamsWithMargins(
                LayoutParams.WRAP_CONTENT, 28, 2, 0, 0, 0);
        param.weight = 1;
        successButton.setLayoutParams(param);
        successButton.setText("成功");
        successButton.setPadding(0, 0, 0, 0);
        successButton.setTextColor(Color.parseColor("#FFFFFF"));
        successButton.setTextSize(12);
        successButton.setBackgroundDrawable(helper
                .createBlueButtonBackground());

        // The fail button is added first, so it sits to the left of the success button.
        LinearLayout buttonGroup = new LinearLayout(context);
        buttonGroup.setLayoutParams(helper.createLayoutParamsWithMargins(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 20, 10,
                20, 10));
        buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
        buttonGroup.addView(failButton);
        buttonGroup.addView(successButton);

        this.addView(buttonGroup);
    }

    private void setTitleText(String title) {
        titleView.setText(title);
    }

    private void setFailText(String failText) {
        failButton.setText(failText);
    }

    private void setSuccessText(String successText) {
        successButton.setText(successText);
    }

    /**
     * 在退出对话框内的信息显示区域内设置信息
     * 
     * @param content 需要在确认框内显示的文字内容
     */
    public final void setMessage(String content) {
        messageView.setText(content);
    }

    private Button getFailButton() {
        return failButton;
        
    }

    private Button getSuccessButton() {
        return successButton;
    }

    /**
     * 创建LayoutParams供外部调用
     * 
     * @return Dialog内容视图的LinearLayout.LayoutParams
     */
    public final LayoutParams createDialogLayoutParams() {
        // The width is 260 dp after conversion; at density 2.0, dpToPx returns (int)(520 + 0.5) =
        // 520 pixels.
        return helper.createLayoutParams(260,
                LayoutParams.WRAP_CONTENT);
    }
}
