/*
 * Binds the date-and-time picker dialog layout to typed fields: one DatePicker and three
 * NumberPickers (hourPicker, minutePicker, secondPicker) under a LinearLayout root. inflate builds
 * the view tree and passes its root to bind. bind looks up each picker by ID and creates the
 * object only when all four are found; otherwise it throws with the name of the absent ID.
 */
package hk.gallelio.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hk.gallelio.demo.R;

/** @noinspection all*/
public final class DialogDatetimePickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DatePicker datePicker;

    @NonNull
    public final NumberPicker hourPicker;

    @NonNull
    public final NumberPicker minutePicker;

    @NonNull
    public final NumberPicker secondPicker;

    private DialogDatetimePickerBinding(@NonNull LinearLayout rootView,
            @NonNull DatePicker datePicker, @NonNull NumberPicker hourPicker,
            @NonNull NumberPicker minutePicker, @NonNull NumberPicker secondPicker) {
        this.rootView = rootView;
        this.datePicker = datePicker;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDatetimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDatetimePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below, so asking to
        // attach with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_datetime_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDatetimePickerBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this labeled block
        // leaves id set to the first view not found. For example, if hour_picker is absent, the
        // date_picker check passes and the error names hour_picker.
        missingId: {
            id = R.id.date_picker;
            DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.hour_picker;
            NumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
            if (hourPicker == null) {
                break missingId;
            }

            id = R.id.minute_picker;
            NumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
            if (minutePicker == null) {
                break missingId;
            }

            id = R.id.second_picker;
            NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
            if (secondPicker == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all four lookups succeed, so a wrong
            // root type shows up as ClassCastException rather than as the missing-view error.
            return new DialogDatetimePickerBinding((LinearLayout) rootView, datePicker, hourPicker,
                    minutePicker, secondPicker);
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
