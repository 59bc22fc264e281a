/*
 * An abstract vertical LinearLayout with a light rounded background that offers factory methods
 * for the parts of a panel: a title bar with a close button, a content text, a divider line and a
 * two-button row. Each factory builds fresh views, stores the main ones in public fields so they
 * can be changed or given listeners later, and returns a container for the caller to add. Sizes,
 * margins and layout params go through the StyleFactory created in the constructor. The fixed ids
 * set on the three buttons let getId() tell them apart.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class SectionView extends LinearLayout {

    /**
     * Fixed ids for the left, right and close buttons. They differ from each other and should not
     * clash with other ids in the same view tree used for lookups.
     */
    public static final int left_btn = 10002;
    public static final int right_btn = 10003;
    public static final int close_btn = 10004;

    private Context context;
    private StyleFactory checkUtils;

    /**
     * These fields are null until the matching factory method runs, and each call replaces them
     * with newly created views.
     */
    public TextView titleTextView;
    public TextView contentTextView;
    public Button leftButton;
    public Button rightButton;
    public CloseButton closeButton;

    public SectionView(Context context) {
        super(context);

        this.context = context;
        checkUtils = new StyleFactory(context);

        setOrientation(LinearLayout.VERTICAL);
        // The panel takes its parent's full width and wraps its height to its children, which are
        // stacked top to bottom.
        setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setBackgroundDrawable(createRoundBackground("#fafafa", true));//宣纸白
    }


    /**
     * The title text fills the bar's width at a fixed height of 140 pixels and is centered. The
     * close button sits at the right edge, vertically centered with a right margin. Because both
     * are in a RelativeLayout, they overlap instead of pushing each other aside.
     */
    public RelativeLayout getTitle(String title) {
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setLayoutParams(rlp);
        // The white bar is rounded only on top so it sits flush with the top of the all-round
        // panel background.
        rl.setBackgroundDrawable(createRoundBackground("#FFFFFF", false));//纯白色

        titleTextView = new TextView(this.context);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                140);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTextView.setLayoutParams(tlp);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(Color.parseColor("#000000"));//墨色
        titleTextView.setTextSize(18);
        titleTextView.setText(title);

        RelativeLayout.LayoutParams xlp = new RelativeLayout.LayoutParams(
                checkUtils.dpToPx(20),
                checkUtils.dpToPx(20));
        xlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        xlp.addRule(RelativeLayout.CENTER_VERTICAL);
        xlp.rightMargin = checkUtils.dpToPx(15);
        closeButton = new CloseButton(context);
        closeButton.updateBackground(checkUtils.dpToPx(20), checkUtils.dpToPx(20), checkUtils.dpToPx(10));
        closeButton.setLayoutParams(xlp);
        closeButton.setId(close_btn);

        rl.addView(titleTextView);
        rl.addView(closeButton);

        return rl;
    }

    public TextView getContent(String content) {
        contentTextView = new TextView(this.context);
        // Margins are 20 on the left and right and 0 on the top and bottom, keeping the text away
        // from the panel's side edges.
        contentTextView.setLayoutParams(checkUtils.createLayoutParamsWithMargins(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                20, 0, 20, 0));
        contentTextView.setTextColor(Color.parseColor("#757575"));//淡黑
        contentTextView.setTextSize(12);
        contentTextView.setText(content);

        return contentTextView;
    }

    /**
     * Returns new params on each call: full width, height wrapped to content.
     */
    public LinearLayout.LayoutParams getMyLayoutParams() {
        return checkUtils.createLayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns null until getTitle has been called.
     */
    public Button getCloseButton() {
        return closeButton;
    }

    private Drawable createRoundBackground(String color, boolean allRound) {
        int round = checkUtils.dpToPx(5);

        int back_color = Color.parseColor(color);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(back_color);
        gradientDrawable.setCornerRadius(round);
        // setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. The else branch therefore rounds the two top corners by round on both axes
        // and leaves the bottom corners square.
        if (allRound) {
            gradientDrawable.setCornerRadius(round);
        } else {
            // only the top corners are rounded
            float[] radii = {round, round, round, round, 0, 0, 0, 0};
            gradientDrawable.setCornerRadii(radii);
        }

        return gradientDrawable;
    }

    public ImageView getPartingLine() {
        // A full-width grey line one pixel high with a top margin of 12, serving as a horizontal
        // divider.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(checkUtils.createLayoutParamsWithMargins(
                LayoutParams.MATCH_PARENT,
                1,
                0, 12, 0, 0));
        imageView.setBackgroundColor(Color.parseColor("#C2C2C2"));//丝灰色
        return imageView;
    }

    public LinearLayout getLeftRightButton(String left, String right) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(checkUtils.createLayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The buttons and a vertical divider sit side by side. Both buttons have weight 1, so they
        // share the row's width equally.
        linearLayout.setOrientation(HORIZONTAL);


        leftButton = new Button(context);
        leftButton.setId(left_btn);
        LinearLayout.LayoutParams ylp = checkUtils.createLayoutParams(
                LayoutParams.MATCH_PARENT,
                36);
        ylp.weight = 1.0f;
        leftButton.setLayoutParams(ylp);
        leftButton.setText(left);
        leftButton.setTextColor(Color.parseColor("#636363"));//墨灰色
        leftButton.setTextSize(12);
        leftButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        leftButton.setBackgroundDrawable(createButtonBackground(false));

        linearLayout.addView(leftButton);


        ImageView imageView = new ImageView(context);
        // The divider is one pixel wide and spans the full height of the row.
        imageView.setLayoutParams(checkUtils.createLayoutParamsWithMargins(1, LayoutParams.MATCH_PARENT, 0, 0, 0, 0));
        imageView.setBackgroundColor(Color.parseColor("#C2C2C2"));//丝灰色

        linearLayout.addView(imageView);


        rightButton = new Button(context);
        rightButton.setId(right_btn);
        LinearLayout.LayoutParams nlp = checkUtils.createLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                36);
        nlp.weight = 1.0f;
        rightButton.setLayoutParams(nlp);
        rightButton.setText(right);
        rightButton.setTextColor(Color.parseColor("#fe679a"));//桃夭红
        rightButton.setTextSize(12);
        rightButton.setBackgroundDrawable(createButtonBackground(true));

        linearLayout.addView(rightButton);

        return linearLayout;
    }

    private Drawable createButtonBackground(boolean rightButton) {
        int round = checkUtils.dpToPx(5);

        int transparent_color = Color.parseColor("#00ffffff");
        int ebi_color = Color.parseColor("#EBEBEB");//宣纸灰

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(transparent_color);

        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(ebi_color);
        // The pressed fill is rounded only at the outer bottom corner. Pair 4-5 is bottom-right
        // for the right button and pair 6-7 is bottom-left for the left button, matching the
        // panel's rounded bottom.
        if (rightButton) {
            float[] radii = {0, 0, 0, 0, round, round, 0, 0};
            pressDrawable.setCornerRadii(radii);
        } else {
            float[] radii = {0, 0, 0, 0, 0, 0, round, round};
            pressDrawable.setCornerRadii(radii);
        }

        StateListDrawable listDrawable = new StateListDrawable();
        // States are matched in insertion order. A pressed button gets the grey drawable, a
        // disabled unpressed button gets the transparent one, and an enabled unpressed button
        // matches neither entry and draws no background.
        listDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        listDrawable.addState(new int[]{-android.R.attr.state_enabled}, normalDrawable);

        return listDrawable;
    }
}
