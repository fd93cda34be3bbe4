/*
 * Stand-in for the chart library com.github.mikephil.charting, which no registry reachable here
 * serves: only what the app calls.
 */
package com.github.mikephil.charting.components;

/** A vertical axis; the left one sets the range that lines are drawn in. */
public class YAxis extends AxisBase {
}
