/*
 * A SectionView laid out as a notice dialog body: a fixed title over a scrollable grey text area.
 * Callers fill the text with a plain string or with a list of items, which setContent numbers and
 * punctuates into one block. getMyLayoutParams supplies the size AlertDialog uses when it shows
 * this layout.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LimitAlertDialogLayout extends SectionView{

    private StyleFactory checkUtils;
    private TextView content;
    private Button exitButton;

    public LimitAlertDialogLayout(Context context) {
        super(context);
        checkUtils = new StyleFactory(context);
        addView(getTitle("未成年人保护提示"));
        content = getContent("");
        content.setLineSpacing(1.0f, 1.0f);
        content.setScrollBarStyle(1);
        content.setTextSize(14);
        content.setTextColor(Color.parseColor("#747474"));
        content.setLayoutParams(checkUtils.createLayoutParamsWithMargins(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 24, 20, 34));
        // The scrolling movement method lets text longer than the view scroll inside it.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        addView(content);

    }

    public void setContent(String contentStr) {
        content.setText(contentStr);
    }

    public void reSetBackgroundDrawable() {
    }

    /**
     * Items are numbered from 1 with "、", joined by "；" and a newline, and the last ends with "。":
     * ["a", "b"] gives "1、a；\n2、b。", and an empty list gives an empty string.
     */
    public void setContent(List<String> problems) {
        StringBuilder problemBuilder = new StringBuilder();
        for (int i = 0; i < problems.size(); i++) {
            if (i != problems.size() - 1) {
                problemBuilder.append((i + 1) + "、");
                problemBuilder.append(problems.get(i));
                problemBuilder.append("；" + "\n");
            } else {
                problemBuilder.append((i + 1) + "、");
                problemBuilder.append(problems.get(i));
                problemBuilder.append("。");
            }
        }
        setContent(problemBuilder.toString());
    }

    @Override
    public LinearLayout.LayoutParams getMyLayoutParams() {
        // The width is fixed at 300 and the height follows the content.
        return checkUtils.createLayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void hideExitButton(){
        // Does nothing while exitButton is null.
        if (exitButton != null) {
            exitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only the pressed shape gets a rounded corner. The radii array holds x,y pairs for top-left,
     * top-right, bottom-right and bottom-left, so isRight rounds the bottom-right corner and
     * otherwise the bottom-left.
     */
    private Drawable createSelectorDrawable(boolean isRight) {
        final int cornerSize = checkUtils.dpToPx(5.0f);
        // 正常情况的样式
        final int normalColor = Color.parseColor("#00ffffff");
        final int pressedColor = Color.parseColor("#EBEBEB");
        final GradientDrawable normal = new GradientDrawable();
        normal.setColor(normalColor);
        final GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(pressedColor);
        if (isRight) {
            float radius[] = new float[]{0, 0, 0, 0, cornerSize, cornerSize, 0, 0};
            pressed.setCornerRadii(radius);
        } else {
            float radius[] = new float[]{0, 0, 0, 0, 0, 0, cornerSize, cornerSize};
            pressed.setCornerRadii(radius);
        }
        final StateListDrawable selector = new StateListDrawable();
        // An enabled, unpressed view matches neither entry and draws nothing, which looks the same
        // as the fully transparent normal colour.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{-android.R.attr.state_enabled}, normal);
        return selector;
    }

    private Drawable createButtonBackground() {
        final int cornerSize = checkUtils.dpToPx(6.0f);
        final int normalColor = Color.parseColor("#FAFAFA");
        final GradientDrawable normal = new GradientDrawable();
        normal.setColor(normalColor);
        normal.setCornerRadius(cornerSize);
        return normal;
    }
}
