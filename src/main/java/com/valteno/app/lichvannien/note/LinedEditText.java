/*
 * EditText that draws ruled lines across its full height and two vertical margin lines, then lets
 * the text draw on top.
 */
package com.valteno.app.lichvannien.note;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class LinedEditText extends MyEditText {

    private Paint linePaint;
    private Paint marginPaint;

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setARGB(100, 0,0,255);

        marginPaint = new Paint();
        marginPaint.setStyle(Paint.Style.STROKE);
        marginPaint.setARGB(100,255,0,0);

        // A left padding of 20 keeps the text clear of the margin lines at x 10 and 15.
        setPadding(20,0,0,0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineCount = getLineCount();
        int fittingLines = getHeight() / getLineHeight();
        // Takes the larger count. A 500-pixel view with 50-pixel lines fits 10, so even 3 lines of
        // text get 9 rules, since the loop starts at 1.
        lineCount = lineCount < fittingLines ? fittingLines : lineCount;

        for (int i = 1; i < lineCount; i++) {
            canvas.drawLine(0, getLineHeight() * i - 1, getWidth(), getLineHeight() * i - 1, linePaint);
        }

        //  Draw margin
        canvas.drawLine(10, 0, 10, getBottom(), marginPaint);
        canvas.drawLine(15, 0, 15, getBottom(), marginPaint);

        //  super.onDraw() last so the text is drawn over the lines
        super.onDraw(canvas);
    }
}
