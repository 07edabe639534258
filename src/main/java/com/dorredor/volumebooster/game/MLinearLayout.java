/*
 * Measures itself with the width spec in both directions, so its height follows its width.
 * GameActivity uses it as the grid container, which makes the rows of weighted tiles fill a
 * square.
 */
package com.dorredor.volumebooster.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MLinearLayout extends LinearLayout {
	public MLinearLayout(Context context) {
		super(context);
	}

	public MLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the width spec for both dimensions to keep the layout square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
