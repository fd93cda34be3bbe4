/*
 * Stand-in for the chart library com.github.mikephil.charting, which no registry reachable here
 * serves: only what the app calls.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** The data sets a chart shows. */
public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(List<LineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public LineData(LineDataSet... dataSets) {
        this(Arrays.asList(dataSets));
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
