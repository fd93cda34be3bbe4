/*
 * Binds the home fragment layout to typed fields: an error banner card with its close button, a
 * line chart, a sensor values card, a temperature switch and text, a title image, and six text
 * views valueAdc0 through valueAdc5. inflate builds the tree from the layout and hands its root to
 * bind. bind finds the thirteen children by ID in a fixed order and returns one object only when
 * every lookup succeeds; otherwise it throws with the name of the first missing ID. No state is
 * kept beyond the final references set in the constructor.
 */
package hk.gallelio.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import hk.gallelio.demo.R;

/** @noinspection all*/
public final class FragmentHomeBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; every other field is a descendant found
     * under it by ID.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageButton closeErrorButton;

    @NonNull
    public final MaterialCardView errorBanner;

    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final MaterialCardView sensorValuesCard;

    @NonNull
    public final SwitchMaterial temperatureSwitch;

    @NonNull
    public final TextView temperatureText;

    @NonNull
    public final ImageView titleGallelio;

    /**
     * The six value fields are separate references rather than an array, so code that updates
     * every reading must address each one by name.
     */
    @NonNull
    public final TextView valueAdc0;

    @NonNull
    public final TextView valueAdc1;

    @NonNull
    public final TextView valueAdc2;

    @NonNull
    public final TextView valueAdc3;

    @NonNull
    public final TextView valueAdc4;

    @NonNull
    public final TextView valueAdc5;

    /**
     * Reached only from bind, after each of the thirteen lookups has returned a non-null view.
     */
    private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageButton closeErrorButton, @NonNull MaterialCardView errorBanner,
            @NonNull LineChart lineChart, @NonNull MaterialCardView sensorValuesCard,
            @NonNull SwitchMaterial temperatureSwitch, @NonNull TextView temperatureText,
            @NonNull ImageView titleGallelio, @NonNull TextView valueAdc0,
            @NonNull TextView valueAdc1, @NonNull TextView valueAdc2, @NonNull TextView valueAdc3,
            @NonNull TextView valueAdc4, @NonNull TextView valueAdc5) {
        this.rootView = rootView;
        this.closeErrorButton = closeErrorButton;
        this.errorBanner = errorBanner;
        this.lineChart = lineChart;
        this.sensorValuesCard = sensorValuesCard;
        this.temperatureSwitch = temperatureSwitch;
        this.temperatureText = temperatureText;
        this.titleGallelio = titleGallelio;
        this.valueAdc0 = valueAdc0;
        this.valueAdc1 = valueAdc1;
        this.valueAdc2 = valueAdc2;
        this.valueAdc3 = valueAdc3;
        this.valueAdc4 = valueAdc4;
        this.valueAdc5 = valueAdc5;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach even when a parent is given, so the view is added
        // once, by hand, below. attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it identifies the view that was
        // not found.
        int id;
        missingId: {
            id = R.id.close_error_button;
            ImageButton closeErrorButton = ViewBindings.findChildViewById(rootView, id);
            if (closeErrorButton == null) {
                break missingId;
            }

            id = R.id.error_banner;
            MaterialCardView errorBanner = ViewBindings.findChildViewById(rootView, id);
            if (errorBanner == null) {
                break missingId;
            }

            // line_chart and title_gallelio are also looked up by the dashboard binding. Each
            // search runs only under the rootView passed in, so the shared IDs resolve to this
            // layout's own views.
            id = R.id.line_chart;
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.sensor_values_card;
            MaterialCardView sensorValuesCard = ViewBindings.findChildViewById(rootView, id);
            if (sensorValuesCard == null) {
                break missingId;
            }

            id = R.id.temperature_switch;
            SwitchMaterial temperatureSwitch = ViewBindings.findChildViewById(rootView, id);
            if (temperatureSwitch == null) {
                break missingId;
            }

            id = R.id.temperature_text;
            TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
            if (temperatureText == null) {
                break missingId;
            }

            id = R.id.title_gallelio;
            ImageView titleGallelio = ViewBindings.findChildViewById(rootView, id);
            if (titleGallelio == null) {
                break missingId;
            }

            id = R.id.value_adc0;
            TextView valueAdc0 = ViewBindings.findChildViewById(rootView, id);
            if (valueAdc0 == null) {
                break missingId;
            }

            id = R.id.value_adc1;
            TextView valueAdc1 = ViewBindings.findChildViewById(rootView, id);
            if (valueAdc1 == null) {
                break missingId;
            }

            id = R.id.value_adc2;
            TextView valueAdc2 = ViewBindings.findChildViewById(rootView, id);
            if (valueAdc2 == null) {
                break missingId;
            }

            id = R.id.value_adc3;
            TextView valueAdc3 = ViewBindings.findChildViewById(rootView, id);
            if (valueAdc3 == null) {
                break missingId;
            }

            id = R.id.value_adc4;
            TextView valueAdc4 = ViewBindings.findChildViewById(rootView, id);
            if (valueAdc4 == null) {
                break missingId;
            }

            // Last lookup: if only value_adc5 is missing, the twelve earlier checks pass and the
            // exception names value_adc5.
            id = R.id.value_adc5;
            TextView valueAdc5 = ViewBindings.findChildViewById(rootView, id);
            if (valueAdc5 == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only here, after all lookups pass, so a wrong
            // root type throws ClassCastException instead of the missing-view error.
            return new FragmentHomeBinding((CoordinatorLayout) rootView, closeErrorButton,
                    errorBanner, lineChart, sensorValuesCard, temperatureSwitch, temperatureText,
                    titleGallelio, valueAdc0, valueAdc1, valueAdc2, valueAdc3, valueAdc4,
                    valueAdc5);
        }
        // Turns the failing numeric ID back into its resource name for the message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
