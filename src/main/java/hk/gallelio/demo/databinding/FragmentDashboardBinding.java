/*
 * Binds the dashboard fragment layout to typed fields. These cover a query form (start and end
 * time fields with their layouts, a button, a progress indicator and progress text, a card), a
 * line chart, a horizontally scrollable table with its header row, and a title image. inflate
 * builds the view tree and passes its root to bind. bind finds all thirteen children by ID in a
 * fixed order and either returns one object holding them all or throws. getRoot returns the
 * CoordinatorLayout root.
 */
package hk.gallelio.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hk.gallelio.demo.R;

/** @noinspection all*/
public final class FragmentDashboardBinding implements ViewBinding {
    /**
     * Root of the inflated tree, exposed only through getRoot; the other fields are descendants of
     * it found by ID.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TableLayout dataTable;

    @NonNull
    public final TextInputEditText endTimeEdit;

    @NonNull
    public final TextInputLayout endTimeLayout;

    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final MaterialButton queryButton;

    @NonNull
    public final MaterialCardView queryCard;

    @NonNull
    public final LinearProgressIndicator queryProgress;

    @NonNull
    public final TextInputEditText startTimeEdit;

    @NonNull
    public final TextInputLayout startTimeLayout;

    @NonNull
    public final TableRow tableHeader;

    @NonNull
    public final HorizontalScrollView tableScroll;

    @NonNull
    public final ImageView titleGallelio;

    /**
     * Private, so instances come only from bind, which has checked that every argument is a
     * non-null view found under the root.
     */
    private FragmentDashboardBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TableLayout dataTable, @NonNull TextInputEditText endTimeEdit,
            @NonNull TextInputLayout endTimeLayout, @NonNull LineChart lineChart,
            @NonNull TextView progressText, @NonNull MaterialButton queryButton,
            @NonNull MaterialCardView queryCard, @NonNull LinearProgressIndicator queryProgress,
            @NonNull TextInputEditText startTimeEdit, @NonNull TextInputLayout startTimeLayout,
            @NonNull TableRow tableHeader, @NonNull HorizontalScrollView tableScroll,
            @NonNull ImageView titleGallelio) {
        this.rootView = rootView;
        this.dataTable = dataTable;
        this.endTimeEdit = endTimeEdit;
        this.endTimeLayout = endTimeLayout;
        this.lineChart = lineChart;
        this.progressText = progressText;
        this.queryButton = queryButton;
        this.queryCard = queryCard;
        this.queryProgress = queryProgress;
        this.startTimeEdit = startTimeEdit;
        this.startTimeLayout = startTimeLayout;
        this.tableHeader = tableHeader;
        this.tableScroll = tableScroll;
        this.titleGallelio = titleGallelio;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it is used only to build layout params. Attach is passed as
        // false and done by hand on the next line, so attachToParent true with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDashboardBinding bind(@NonNull View rootView) {
        // id is assigned before every lookup so that, after a break, it names the view that
        // failed. When all thirteen are found, the block returns and id is never read.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first miss. If data_table exists but
            // end_time_edit does not, the exception names end_time_edit even if later views are
            // also absent.
            id = R.id.data_table;
            TableLayout dataTable = ViewBindings.findChildViewById(rootView, id);
            if (dataTable == null) {
                break missingId;
            }

            id = R.id.end_time_edit;
            TextInputEditText endTimeEdit = ViewBindings.findChildViewById(rootView, id);
            if (endTimeEdit == null) {
                break missingId;
            }

            id = R.id.end_time_layout;
            TextInputLayout endTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (endTimeLayout == null) {
                break missingId;
            }

            id = R.id.line_chart;
            // The generic lookup returns the declared type, so a view of another type under this
            // ID fails here with ClassCastException, not with the missing-view error.
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.progress_text;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.query_button;
            MaterialButton queryButton = ViewBindings.findChildViewById(rootView, id);
            if (queryButton == null) {
                break missingId;
            }

            id = R.id.query_card;
            MaterialCardView queryCard = ViewBindings.findChildViewById(rootView, id);
            if (queryCard == null) {
                break missingId;
            }

            id = R.id.query_progress;
            LinearProgressIndicator queryProgress = ViewBindings.findChildViewById(rootView, id);
            if (queryProgress == null) {
                break missingId;
            }

            id = R.id.start_time_edit;
            TextInputEditText startTimeEdit = ViewBindings.findChildViewById(rootView, id);
            if (startTimeEdit == null) {
                break missingId;
            }

            id = R.id.start_time_layout;
            TextInputLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (startTimeLayout == null) {
                break missingId;
            }

            id = R.id.table_header;
            TableRow tableHeader = ViewBindings.findChildViewById(rootView, id);
            if (tableHeader == null) {
                break missingId;
            }

            id = R.id.table_scroll;
            HorizontalScrollView tableScroll = ViewBindings.findChildViewById(rootView, id);
            if (tableScroll == null) {
                break missingId;
            }

            id = R.id.title_gallelio;
            ImageView titleGallelio = ViewBindings.findChildViewById(rootView, id);
            if (titleGallelio == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only here, after all lookups succeed, so a
            // different root type fails with ClassCastException instead of the missing-view error.
            return new FragmentDashboardBinding((CoordinatorLayout) rootView, dataTable,
                    endTimeEdit, endTimeLayout, lineChart, progressText, queryButton, queryCard,
                    queryProgress, startTimeEdit, startTimeLayout, tableHeader, tableScroll,
                    titleGallelio);
        }
        // Builds the message from the full resource name of the failing ID, so the text identifies
        // which view was missing rather than showing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
