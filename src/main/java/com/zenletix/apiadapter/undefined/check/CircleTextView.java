/*
 * A Button whose background and text colours switch between a normal set and a "selected" set
 * while it is pressed. Colours come either as int colour values or as hex strings; applyState,
 * driven by StyledButtonTouchListener, uses the int when it is non-zero and otherwise the string,
 * falling back to a transparent background and black text. With fillet on, colours go into one
 * GradientDrawable so shape and corner radius are kept; otherwise they are set on the view
 * directly. Call setShape and setCornerRadius before setFillet(true), which installs that drawable
 * as the background.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;

class CircleTextView extends Button {

    /**
     * Boxed flag that is unboxed in every check, so it must stay non-null; the constructor sets it
     * to false.
     */
    Boolean fillet;
    /**
     * For each colour pair, an empty string and 0 mean "not set", so a zero int colour cannot be
     * chosen as an explicit value.
     */
    String textColor = "";
    int textColorRes = 0;
    String textColorSelected = "";
    int textColorSelectedRes = 0;

    String backColor = "";
    int backColorRes = 0;
    String backColorSelected = "";
    int backColorSelectedRes = 0;

    int backgroundImage = 0;
    int backgroundImageSelected = 0;

    private float cornerRadius = 8.0f;
    private int shape = GradientDrawable.RECTANGLE;

    GradientDrawable background;

    @SuppressWarnings("deprecation")
    private CircleTextView(Context context) {
        super(context, null, 0);
        // The assignment sets fillet to false and evaluates to false, so a new view starts with a
        // plain transparent background.
        if (fillet = false) {
            if (background == null) {
                background = new GradientDrawable();
            }
            background.setColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        setGravity(Gravity.CENTER);
        setOnTouchListener(new StyledButtonTouchListener(this));
    }

    private CircleTextView(Context context, byte unused) {
        this(context);
    }

    /**
     * The char and byte parameters only select overloads; this public constructor chains down to
     * the private one that sets up the view.
     */
    public CircleTextView(Context context, char unused) {
        this(context, (byte) 0);
    }

    @SuppressWarnings("deprecation")
    private void initStyle() {
        if (fillet) {
            if (background == null) {
                background = new GradientDrawable();
            }
            background.setColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
        setGravity(Gravity.CENTER);
        setOnTouchListener(new StyledButtonTouchListener(this));
    }

    void applyState(final int state) {
        Log.d("quicksdk button", "state:" + state);
        // On press each selected colour is applied only if set, so an unset one leaves the normal
        // colour showing; a selected image, if set, then replaces the whole background.
        if (state == MotionEvent.ACTION_DOWN) {
            if (backColorSelectedRes != 0) {
                if (fillet) {
                    if (background == null) {
                        background = new GradientDrawable();
                    }
                    background.setColor(backColorSelectedRes);
                } else {
                    setBackgroundColor(backColorSelectedRes);
                }
            } else if (!backColorSelected.equals("")) {

                if (fillet) {
                    if (background == null) {
                        background = new GradientDrawable();
                    }
                    background.setColor(Color.parseColor(backColorSelected));
                } else {
                    setBackgroundColor(Color.parseColor(backColorSelected));
                }

            }
            if (textColorSelectedRes != 0) {
                setTextColor(textColorSelectedRes);
            } else if (!textColorSelected.equals("")) {
                setTextColor(Color.parseColor(textColorSelected));
            }
            if (backgroundImageSelected != 0) {
                setBackgroundResource(backgroundImageSelected);
            }
        }
        // Only ACTION_DOWN and ACTION_UP change the look, so other actions such as a cancelled
        // touch leave it as it is.
        if (state == MotionEvent.ACTION_UP) {
            if (backColorRes == 0 && backColor.equals("")) {
                if (fillet) {
                    if (background == null) {
                        background = new GradientDrawable();
                    }
                    background.setColor(Color.TRANSPARENT);
                } else {
                    setBackgroundColor(Color.TRANSPARENT);
                }
            } else if (backColorRes != 0) {
                if (fillet) {
                    if (background == null) {
                        background = new GradientDrawable();
                    }
                    background.setColor(backColorRes);
                } else {
                    setBackgroundColor(backColorRes);
                }
            } else {
                if (fillet) {
                    if (background == null) {
                        background = new GradientDrawable();
                    }
                    background.setColor(Color.parseColor(backColor));
                } else {
                    setBackgroundColor(Color.parseColor(backColor));
                }

            }
            if (textColorRes == 0 && textColor.equals("")) {
                setTextColor(Color.BLACK);
            } else if (textColorRes != 0) {
                setTextColor(textColorRes);
            } else {
                setTextColor(Color.parseColor(textColor));
            }
            if (backgroundImage != 0) {
                setBackgroundResource(backgroundImage);
            }
        }
    }

    public void setBackColor(final String color) {

        backColor = color;
        // An empty string clears the background to transparent; any other value must be a colour
        // string that Color.parseColor accepts, or it throws IllegalArgumentException.
        if (color.equals("")) {

            if (fillet) {
                if (background == null) {
                    background = new GradientDrawable();
                }
                background.setColor(Color.TRANSPARENT);
            } else {

                setBackgroundColor(Color.TRANSPARENT);

            }

        } else {
            if (fillet) {
                if (background == null) {
                    background = new GradientDrawable();
                }
                background.setColor(Color.parseColor(color));
            } else {

                setBackgroundColor(Color.parseColor(color));

            }

        }
    }// setBackColor

    public void setBackColor(final int value) {
        backColorRes = value;
        // 0 clears the background to transparent and also makes applyState fall back to the hex
        // string.
        if (backColorRes == 0) {
            if (fillet) {
                if (background == null) {
                    background = new GradientDrawable();
                }
                background.setColor(Color.TRANSPARENT);
            } else {
                setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            if (fillet) {
                if (background == null) {
                    background = new GradientDrawable();
                }
                background.setColor(backColorRes);
            } else {
                setBackgroundColor(backColorRes);
            }
        }
    }

    /**
     * Selected values are only stored; they take effect on the next press.
     */
    public void setBackColorSelected(final int value) {
        backColorSelectedRes = value;
    }// setBackColorSelected

    public void setBackColorSelected(final String color) {
        backColorSelected = color;
    }

    public void setBackgroundImage(final int backGroundImage) {
        backgroundImage = backGroundImage;
        // The image replaces the current background, including an installed GradientDrawable; 0
        // only clears the stored value.
        if (backGroundImage != 0) {
            setBackgroundResource(backGroundImage);
        }
    }// setBackgroundImage

    public void setBackgroundImageSelected(final int backGroundImageSeleted) {
        backgroundImageSelected = backGroundImageSeleted;
    }// setBackgroundImageSelected

    public void setCornerRadius(final float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // The drawable is only shown once setFillet(true) installs it; after that, the radius
        // changes the visible background.
        if (background == null) {
            background = new GradientDrawable();
        }
        background.setCornerRadius(cornerRadius);
    }// setCornerRadius

    public void setTextColorHex(final String color) {
        textColor = color;
        setTextColor(Color.parseColor(color));
    }

    public void setTextColorValue(final int value) {
        textColorRes = value;
        // The int goes straight to setTextColor, so it is read as a packed ARGB colour, not as a
        // resource id.
        setTextColor(textColorRes);
    }

    public void setTextColorSelectedHex(final String color) {
        textColorSelected = color;
    }

    public void setTextColorSelectedValue(final int value) {
        textColorSelectedRes = value;
    }

    public void setShape(final int type) {
        shape = type;
    }// setShape

    public void setFillet(final Boolean fillet) {
        this.fillet = fillet;
        if (fillet) {
            if (background == null) {
                background = new GradientDrawable();
            }
            background.setShape(shape);
            background.setCornerRadius(cornerRadius);
            setBackgroundDrawable(background);
        }
    }// setFillet
}
