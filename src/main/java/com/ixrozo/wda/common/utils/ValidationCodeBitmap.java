/*
 * Generates a four-character image captcha and keeps its text so callers can compare user input
 * with getCode(). Each createBitmap call first builds the code and stores it in mCode. It then
 * renders the code onto a new ARGB bitmap, giving each character its own color, boldness, offset
 * and rotation, and draws random lines over it. All callers of getInstance share one object, so
 * getCode returns the code of whichever createBitmap call ran last on it.
 */
package com.ixrozo.wda.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Local image captcha: createBitmap draws a new random 4-character code with noise lines, and
 * getCode returns the code of the last bitmap.
 */
public class ValidationCodeBitmap {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 5;
    private static ValidationCodeBitmap sInstance;

    private final Random mRandom = new Random();
    private String mCode = "";

    /**
     * Synchronized lazy creation, so concurrent first calls still get the same instance and the
     * same mCode.
     */
    public static synchronized ValidationCodeBitmap getInstance() {
        if (sInstance == null) {
            sInstance = new ValidationCodeBitmap();
        }
        return sInstance;
    }

    public Bitmap createBitmap() {
        int width = SizeUtils.dp2px(100), height = SizeUtils.dp2px(40);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Each character is picked uniformly from CHARS, so the same character may repeat.
            code.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        mCode = code.toString();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height * 0.6f);
        // The width is split into CODE_LENGTH + 1 slots. For example, at 300 px wide the step is
        // 60, so character i starts at 60*i + 30 plus a random 0..30 shift, and the spare slot
        // leaves room for the last glyph.
        int step = width / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(mRandom.nextBoolean());
            float x = step * i + step / 2f + mRandom.nextInt(step / 2 + 1);
            // The baseline is 70% of the height, shifted by a random -height/10..+height/10. With
            // height 120 that is 84 + (0..24) - 12, giving 72..96.
            float y = height * 0.7f + mRandom.nextInt(height / 5 + 1) - height / 10f;
            // save/restore limits each rotation of -15..15 degrees, taken about the glyph's own
            // baseline point, to that one character.
            canvas.save();
            canvas.rotate(mRandom.nextInt(31) - 15, x, y);
            canvas.drawText(String.valueOf(mCode.charAt(i)), x, y, paint);
            canvas.restore();
        }
        // The lines are drawn after the text, so they cross over the characters.
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(width), mRandom.nextInt(height),
                    mRandom.nextInt(width), mRandom.nextInt(height), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * Each channel is 0..159, so every glyph and line is darker in each channel than the 0xEE grey
     * background.
     */
    private int randomColor() {
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
