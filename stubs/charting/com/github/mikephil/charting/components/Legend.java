/*
 * Stand-in for the chart library com.github.mikephil.charting, which no registry reachable here
 * serves: only what the app calls.
 */
package com.github.mikephil.charting.components;

/** Settings of the chart's legend. */
public class Legend extends ComponentBase {
    /**
     * Each legend enum has only its one constant here, while the library's enums have more, such
     * as SQUARE and CIRCLE forms.
     */
    public enum LegendForm { LINE }

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    /**
     * Defaults to LINE here; the library defaults to SQUARE.
     */
    private LegendForm form = LegendForm.LINE;
    private float formSize = 8f;
    private float formLineWidth = 3f;
    private float xEntrySpace = 6f;
    /**
     * TOP and CENTER here, where the library defaults to BOTTOM and LEFT.
     */
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.TOP;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.CENTER;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public float getFormLineWidth() {
        return formLineWidth;
    }

    public void setFormLineWidth(float formLineWidth) {
        this.formLineWidth = formLineWidth;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public LegendOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }
}
