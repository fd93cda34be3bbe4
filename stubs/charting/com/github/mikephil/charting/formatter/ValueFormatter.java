/*
 * Stand-in for the chart library com.github.mikephil.charting, which no registry reachable here
 * serves: only what the app calls.
 */
package com.github.mikephil.charting.formatter;

/** Turns an axis value into its label. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
