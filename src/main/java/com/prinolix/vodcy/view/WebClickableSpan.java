/*
 * A ClickableSpan that paints its text in a colour parsed from a hex string and forwards each tap
 * to the listener's clockRestore.
 */
package com.prinolix.vodcy.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text in the given colour; a tap calls clockRestore.
 */
public class WebClickableSpan extends ClickableSpan {
    private final int color;
    private final onClockRestore listener;

    public WebClickableSpan(Context context, String colorHex, onClockRestore listener) {
        // parseColor throws IllegalArgumentException for a string it cannot parse, so a bad colour
        // fails here in the constructor.
        this.color = Color.parseColor(colorHex);
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super keeps ClickableSpan's link styling, such as the underline; only the colour is
        // replaced.
        super.updateDrawState(ds);
        ds.setColor(color);
    }

    @Override
    public void onClick(View widget) {
        listener.clockRestore();
    }

    public interface onClockRestore {
        void clockRestore();
    }
}
