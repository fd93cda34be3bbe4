/*
 * Stand-in for the chart library com.github.mikephil.charting, which no registry reachable here
 * serves: only what the app calls.
 */
package com.github.mikephil.charting.components;

/** The horizontal axis. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float labelRotationAngle;
    private boolean avoidFirstLastClipping;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public void setLabelRotationAngle(float labelRotationAngle) {
        this.labelRotationAngle = labelRotationAngle;
    }

    public void setAvoidFirstLastClipping(boolean avoidFirstLastClipping) {
        this.avoidFirstLastClipping = avoidFirstLastClipping;
    }
}
