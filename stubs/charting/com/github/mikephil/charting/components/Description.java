/*
 * Stand-in for the chart library com.github.mikephil.charting, which no registry reachable here
 * serves: only what the app calls.
 */
package com.github.mikephil.charting.components;

/** The chart's description text. */
public class Description extends ComponentBase {
}
