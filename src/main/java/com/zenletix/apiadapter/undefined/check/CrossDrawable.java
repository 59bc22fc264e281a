/*
 * Draws an X onto an offscreen 480 by 854 ARGB bitmap, then copies that bitmap onto whatever
 * canvas the drawable is given. drawCross has to run before the drawable is shown, because draw
 * only copies the bitmap, which is empty until then. The shared paint carries any alpha or color
 * filter into that copy.
 */
package com.zenletix.apiadapter.undefined.check;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 在位图上绘制X形关闭图案的Drawable
 * 
 */
final class CrossDrawable extends Drawable {
    private Paint paint;
    private int size;
    private Bitmap bitmap;
    private Canvas canvas;

    public CrossDrawable() {
        paint = new Paint(Paint.DITHER_FLAG);
        bitmap=Bitmap.createBitmap(480, 854,Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);
        // Intrinsic width and height both report the smaller bitmap side, 480.
        size= Math.min(bitmap.getWidth(), bitmap.getHeight());
    }



    /**
     * 根据预设的参数绘制一个按钮控件的背景，X字符样式
     */

    public void drawCross(int width, int height, int lineLength,String color) {
     // Fills the top-left width by height area with the given color, then draws two 6-pixel,
     // anti-aliased gray strokes centered in it. For 60, 60, 26 the strokes join (17,17)-(43,43)
     // and (17,43)-(43,17). Integer division drops odd remainders, so a line length of 25 also
     // gives halfLength 12.
     int halfLength=lineLength/2;
     paint.setColor(Color.parseColor(color));
     paint.setStyle(Paint.Style.FILL);
     canvas.drawRect(0, 0, width, height, paint);
     Paint linePaint=new Paint(Paint.DITHER_FLAG);
     linePaint.setColor(Color.parseColor("#8B8B7A"));
     linePaint.setStyle(Paint.Style.STROKE);
     linePaint.setStrokeWidth(6);
     linePaint.setAntiAlias(true);
     canvas.drawLine(width/2-halfLength,height/2-halfLength, width/2+halfLength, height/2+halfLength, linePaint);
     canvas.drawLine(width/2-halfLength, height/2+halfLength, width/2+halfLength, height/2-halfLength, linePaint);
    }



    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
