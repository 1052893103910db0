/*
 * A toggle button that draws its own white bold label, with the checked label centred in the left
 * half and the unchecked label centred in the right half.
 */
package com.albenix.nsctours.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ToggleButton;

public class SwitcherButton extends ToggleButton implements Checkable {

	private Paint mPaint = new Paint();
	private String mTextOn;
	private String mTextOff;

	public SwitcherButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Keep the labels for drawing ourselves and stop the button from rendering them
		mTextOn = getTextOn().toString();
		setTextOn("");
		mTextOff = getTextOff().toString();
		setTextOff("");

		mPaint.setColor(Color.WHITE);
		// Uses the button's own text size, so the drawn label keeps the size the button would have
		// used.
		mPaint.setTextSize(getTextSize());
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setStyle(Style.FILL_AND_STROKE);
		mPaint.setFakeBoldText(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The base drawing runs first, so the label is painted over the background.
		super.onDraw(canvas);
		String text;
		if (isChecked()) {
			text = mTextOn;
		} else {
			text = mTextOff;
		}
		if (text != null) {
			float x;
			float w = getWidth();
			float h = getHeight();
			// The baseline sits half the text size below the vertical centre, less one pixel;
			// height 40 and text size 20 give y = 20 + 9 = 29.
			float y = h / 2 + (mPaint.getTextSize() / 2 - 1);

			// Checked label sits in the left half, unchecked label in the right half
			if (isChecked()) {
				x = w / 4;
			} else {
				// Width 200 gives x = 50 when checked and 150 here; centre alignment makes x the
				// label's midpoint.
				x = w / 4 * 3;
			}
			canvas.drawText(text, x, y, mPaint);
		}
	}
}
