/*
 * Stand-in for the chart library com.github.mikephil.charting, which no registry reachable here
 * serves: only what the app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What the description, legend and axes share. */
public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private float yOffset = 5f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
