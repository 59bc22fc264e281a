/*
 * Builds a vertical payment-status card with a title, a 1-unit divider, an info line, a row with
 * the fail and success buttons, and a right-aligned requirement label. StyleFactory supplies the
 * layout params and backgrounds. Callers attach listeners through the public button fields or
 * getRequirementView and fill the info line with setInfo. getPanelLayoutParams gives params with a
 * width of 260 for adding this panel to a parent.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PayStatusPanel extends LinearLayout {
    private Context mContext = null;
    /**
     * This must be set before any child is built, because every layout param and background below
     * comes from it.
     */
    private StyleFactory mStyle = null;

    public PayStatusPanel(Context context) {
        super(context);

        this.mContext = context;
        this.mStyle = new StyleFactory(context);

        setOrientation(LinearLayout.VERTICAL);
        // The panel starts full width with wrapped height; getPanelLayoutParams gives a separate
        // 260-wide set that a parent may apply instead.
        LinearLayout.LayoutParams newP = this.mStyle.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(newP);
        setBackgroundDrawable(this.mStyle.createDialogBackground());

        titleView = new TextView(this.mContext);
        // The title row has a fixed height of 36 and its text is centred both ways.
        newP = this.mStyle.createLayoutParams(LayoutParams.MATCH_PARENT, 36);
        this.titleView.setLayoutParams(newP);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setText("QuickSDK支付");
        this.titleView.setTextColor(Color.parseColor("#303030"));
        this.titleView.setTextSize(14.0F);
        this.titleView.getPaint().setFakeBoldText(true);
        addView(this.titleView);

        ImageView divider = new ImageView(this.mContext);
        // The divider is an ImageView with only a background colour, full width and 1 unit tall.
        newP = this.mStyle.createLayoutParamsWithMargins(LayoutParams.MATCH_PARENT, 1, 0, 0, 0, 0);
        divider.setLayoutParams(newP);
        divider.setBackgroundColor(Color.parseColor("#F0F0F0"));
        addView(divider);

        this.infoView = new TextView(this.mContext);
        // The info line starts empty and setInfo fills it. Its width matches the panel, so long
        // text wraps.
        newP = this.mStyle.createLayoutParamsWithMargins(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 10, 20, 0);
        this.infoView.setLayoutParams(newP);
        this.infoView.setTextColor(Color.parseColor("#757575"));
        this.infoView.setTextSize(12.0F);
        this.infoView.setText("");
        addView(this.infoView);

        this.failButton = new Button(this.mContext);
        // Both buttons have weight 1 in the horizontal row below, so spare width is split evenly
        // between them.
        newP = this.mStyle.createLayoutParamsWithMargins(LayoutParams.WRAP_CONTENT, 28, 0, 0, 2, 0);
        newP.weight = 1.0F;
        this.failButton.setLayoutParams(newP);
        // Padding is zeroed so the label fits inside the 28-unit button height.
        this.failButton.setPadding(0, 0, 0, 0);
        this.failButton.setText("失败");
        this.failButton.setTextColor(Color.parseColor("#636363"));
        this.failButton.setTextSize(12.0F);
        // Gray is used for the fail button and blue for the success button, from StyleFactory.
        this.failButton.setBackgroundDrawable(this.mStyle.createGrayButtonBackground());

        this.successButton = new Button(this.mContext);
        newP = this.mStyle.createLayoutParamsWithMargins(LayoutParams.WRAP_CONTENT, 28, 2, 0, 0, 0);
        newP.weight = 1.0F;
        this.successButton.setLayoutParams(newP);
        this.successButton.setText("成功");
        this.successButton.setPadding(0, 0, 0, 0);
        this.successButton.setTextColor(Color.parseColor("#FFFFFF"));
        this.successButton.setTextSize(12.0F);
        this.successButton.setBackgroundDrawable(this.mStyle.createBlueButtonBackground());

        LinearLayout buttonRow = new LinearLayout(this.mContext);
        // The row holds the fail button first and then the success button, so they sit left to
        // right in that order.
        newP = this.mStyle.createLayoutParamsWithMargins(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 20, 10, 20, 0);
        buttonRow.setLayoutParams(newP);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.addView(this.failButton);
        buttonRow.addView(this.successButton);
        addView(buttonRow);

        this.requirementView = new TextView(this.mContext);
        LinearLayout.LayoutParams requirementParams = this.mStyle.createLayoutParamsWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 20, 6, 20,
                6);
        // Layout gravity puts the label at the panel's right edge, and text gravity right-aligns
        // the text inside it.
        requirementParams.gravity = Gravity.RIGHT;
        this.requirementView.setLayoutParams(requirementParams);
        this.requirementView.setGravity(Gravity.RIGHT);
        this.requirementView.setText("接入要求");
        this.requirementView.setTextColor(Color.parseColor("#dc5961"));
        this.requirementView.setTextSize(10.0F);
        // The alpha of 00 makes this background fully transparent, so the panel background shows
        // through.
        this.requirementView.setBackgroundColor(Color.parseColor("#00ffffff"));
        addView(this.requirementView);
    }

    private TextView infoView;
    /**
     * Public so callers can attach click listeners straight to the buttons.
     */
    public Button failButton;
    public Button successButton;
    public TextView titleView;
    private TextView requirementView;

    private void buildViews() {

        titleView = new TextView(this.mContext);
        LinearLayout.LayoutParams newP = this.mStyle.createLayoutParams(LayoutParams.MATCH_PARENT, 36);
        this.titleView.setLayoutParams(newP);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setText("QuickSDK支付");
        this.titleView.setTextColor(Color.parseColor("#303030"));
        this.titleView.setTextSize(14.0F);
        this.titleView.getPaint().setFakeBoldText(true);
        addView(this.titleView);

        ImageView divider = new ImageView(this.mContext);
        newP = this.mStyle.createLayoutParamsWithMargins(LayoutParams.MATCH_PARENT, 1, 0, 0, 0, 0);
        divider.setLayoutParams(newP);
        divider.setBackgroundColor(Color.parseColor("#F0F0F0"));
        addView(divider);

        this.infoView = new TextView(this.mContext);
        newP = this.mStyle.createLayoutParamsWithMargins(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 10, 20, 0);
        this.infoView.setLayoutParams(newP);
        this.infoView.setTextColor(Color.parseColor("#757575"));
        this.infoView.setTextSize(12.0F);
        this.infoView.setText("");
        addView(this.infoView);

        this.failButton = new Button(this.mContext);
        newP = this.mStyle.createLayoutParamsWithMargins(LayoutParams.WRAP_CONTENT, 28, 0, 0, 2, 0);
        newP.weight = 1.0F;
        this.failButton.setLayoutParams(newP);
        this.failButton.setPadding(0, 0, 0, 0);
        this.failButton.setText("失败");
        this.failButton.setTextColor(Color.parseColor("#636363"));
        this.failButton.setTextSize(12.0F);
        this.failButton.setBackgroundDrawable(this.mStyle.createGrayButtonBackground());

        this.successButton = new Button(this.mContext);
        newP = this.mStyle.createLayoutParamsWithMargins(LayoutParams.WRAP_CONTENT, 28, 2, 0, 0, 0);
        newP.weight = 1.0F;
        this.successButton.setLayoutParams(newP);
        this.successButton.setText("成功");
        this.successButton.setPadding(0, 0, 0, 0);
        this.successButton.setTextColor(Color.parseColor("#FFFFFF"));
        this.successButton.setTextSize(12.0F);
        this.successButton.setBackgroundDrawable(this.mStyle.createBlueButtonBackground());

        LinearLayout buttonRow = new LinearLayout(this.mContext);
        newP = this.mStyle.createLayoutParamsWithMargins(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 20, 10, 20, 0);
        buttonRow.setLayoutParams(newP);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.addView(this.failButton);
        buttonRow.addView(this.successButton);
        addView(buttonRow);

        this.requirementView = new TextView(this.mContext);
        LinearLayout.LayoutParams requirementParams = this.mStyle.createLayoutParamsWithMargins(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 20, 6, 20,
                6);
        requirementParams.gravity = Gravity.RIGHT;
        this.requirementView.setLayoutParams(requirementParams);
        this.requirementView.setGravity(Gravity.RIGHT);
        this.requirementView.setText("接入要求");
        this.requirementView.setTextColor(Color.parseColor("#dc5961"));
        this.requirementView.setTextSize(10.0F);
        this.requirementView.setBackgroundColor(Color.parseColor("#00ffffff"));
        addView(this.requirementView);
    }

    private void setTitle(String title) {
        this.titleView.setText(title);
    }

    private void setFailText(String failText) {
        this.failButton.setText(failText);
    }

    private void setSuccessText(String successText) {
        this.successButton.setText(successText);
    }

    /**
     * This replaces the whole info line; an empty string clears it.
     */
    public final void setInfo(String info) {
        this.infoView.setText(info);
    }

    private Button getFailButton() {
        return this.failButton;
    }

    private Button getSuccessButton() {
        return this.successButton;
    }

    /**
     * Returns the requirement label so callers can attach behaviour to it.
     */
    public final TextView getRequirementView() {
        return this.requirementView;
    }

    /**
     * A new params object is built on each call, 260 wide with wrapped height.
     */
    public final LinearLayout.LayoutParams getPanelLayoutParams() {
        return this.mStyle.createLayoutParams(260, LayoutParams.WRAP_CONTENT);
    }
}
