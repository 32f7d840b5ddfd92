/*
 * A text view with a notebook-style margin: a translucent red bottom border and two vertical lines
 * at x 10 and 15. A left padding of 20 keeps the text clear of those lines.
 */
package com.valteno.app.lichvannien.note;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.valteno.utils.widget.ZTextView;

public class NoteEditTvHeader extends ZTextView {

    private Paint _borderPaint;

    public NoteEditTvHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPadding(20, 0, 0, 0);

        _borderPaint = new Paint();
        _borderPaint.setStyle(Paint.Style.STROKE);
        _borderPaint.setARGB(100, 255, 0, 0);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Draw bottom border
        canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, _borderPaint);

        // Draw the two left margin lines
        canvas.drawLine(10, 0, 10, getHeight(), _borderPaint);
        canvas.drawLine(15, 0, 15, getHeight(), _borderPaint);

        // The lines are drawn before the text, so the text paints over them.
        super.onDraw(canvas);

    }
}
