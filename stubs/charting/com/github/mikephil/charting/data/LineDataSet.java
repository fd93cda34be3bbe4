/*
 * Stand-in for the chart library com.github.mikephil.charting, which no registry reachable here
 * serves: only what the app calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** One named series of entries and how its line looks. */
public class LineDataSet {
    /**
     * Two modes here; the library also has STEPPED and HORIZONTAL_BEZIER.
     */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.BLACK;
    private int circleColor = Color.BLACK;
    /**
     * Line width 1 and radius 4 here; the library defaults to 2.5 and 8.
     */
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawValues = true;
    private boolean visible = true;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        // Null entries stay null; the library swaps in an empty list.
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
