package com.zenmeren.appturismo.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view, declared in its layouts. The screens set its text, font and scrolling
 * themselves.
 */
public class Appin2TextView extends TextView {

	public Appin2TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
