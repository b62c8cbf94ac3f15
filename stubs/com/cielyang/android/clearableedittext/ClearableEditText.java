/*
 * Stand-in for the ClearableEditText library: an EditText with a grey dot at its end; a tap on
 * the dot empties the text.
 */
package com.cielyang.android.clearableedittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ClearableEditText extends EditText {

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable clearIcon = new GradientDrawable();
        clearIcon.setShape(GradientDrawable.OVAL);
        clearIcon.setColor(Color.GRAY);
        int size = (int) getTextSize();
        clearIcon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, null, clearIcon, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
