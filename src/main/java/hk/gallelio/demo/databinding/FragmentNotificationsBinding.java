/*
 * Wraps the inflated settings layout: a ScrollView root holding server IP and port input fields
 * with their layouts, a save button, two cards, two version text views and an image. Every
 * instance comes from bind, either directly or through inflate. bind looks up each child by id,
 * stops at the first one missing, and passes the complete set to the private constructor. Callers
 * then reach the views through the public final fields and getRoot.
 */
package hk.gallelio.demo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hk.gallelio.demo.R;

/**
 * A view binding class for the layout {@code fragment_notifications.xml}.
 * <p>
 * This class provides a type-safe way to access views in the inflated layout.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCardView aboutCard;

  @NonNull
  public final MaterialButton saveSettingsButton;

  @NonNull
  public final TextInputEditText serverIpEdit;

  @NonNull
  public final TextInputLayout serverIpLayout;

  @NonNull
  public final TextInputEditText serverPortEdit;

  @NonNull
  public final TextInputLayout serverPortLayout;

  @NonNull
  public final MaterialCardView serverSettingsCard;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final TextView textVersionNumber;

  @NonNull
  public final ImageView titleGallelio;

  /**
   * Private, so every instance has passed the null checks in bind; each field is therefore
   * non-null for the binding's lifetime.
   */
  private FragmentNotificationsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCardView aboutCard, @NonNull MaterialButton saveSettingsButton,
      @NonNull TextInputEditText serverIpEdit, @NonNull TextInputLayout serverIpLayout,
      @NonNull TextInputEditText serverPortEdit, @NonNull TextInputLayout serverPortLayout,
      @NonNull MaterialCardView serverSettingsCard, @NonNull TextView textVersion,
      @NonNull TextView textVersionNumber, @NonNull ImageView titleGallelio) {
    this.rootView = rootView;
    this.aboutCard = aboutCard;
    this.saveSettingsButton = saveSettingsButton;
    this.serverIpEdit = serverIpEdit;
    this.serverIpLayout = serverIpLayout;
    this.serverPortEdit = serverPortEdit;
    this.serverPortLayout = serverPortLayout;
    this.serverSettingsCard = serverSettingsCard;
    this.textVersion = textVersion;
    this.textVersionNumber = textVersionNumber;
    this.titleGallelio = titleGallelio;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The root is the same view passed to bind, which casts it to ScrollView, so the layout's top
    // element must be a ScrollView.
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the inflater has no parent from which to build layout
    // params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards. Passing the parent
    // still lets the inflater build the root's layout params from it. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the child lookups, so an inflated layout missing any required id fails here rather
    // than later.
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, so control reaches
    // the throw with id still holding the id that was not found. For example, if about_card is
    // found but save_settings_button is not, id equals R.id.save_settings_button when the block
    // exits.
    missingId: {
      id = R.id.about_card;
      // Searches the root's descendants for the id and yields null when no child has it. Only the
      // first null is reported; later ids are not checked.
      MaterialCardView aboutCard = ViewBindings.findChildViewById(rootView, id);
      if (aboutCard == null) {
        break missingId;
      }

      id = R.id.save_settings_button;
      MaterialButton saveSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (saveSettingsButton == null) {
        break missingId;
      }

      id = R.id.server_ip_edit;
      TextInputEditText serverIpEdit = ViewBindings.findChildViewById(rootView, id);
      if (serverIpEdit == null) {
        break missingId;
      }

      id = R.id.server_ip_layout;
      TextInputLayout serverIpLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverIpLayout == null) {
        break missingId;
      }

      id = R.id.server_port_edit;
      TextInputEditText serverPortEdit = ViewBindings.findChildViewById(rootView, id);
      if (serverPortEdit == null) {
        break missingId;
      }

      id = R.id.server_port_layout;
      TextInputLayout serverPortLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverPortLayout == null) {
        break missingId;
      }

      id = R.id.server_settings_card;
      MaterialCardView serverSettingsCard = ViewBindings.findChildViewById(rootView, id);
      if (serverSettingsCard == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      id = R.id.text_version_number;
      TextView textVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (textVersionNumber == null) {
        break missingId;
      }

      id = R.id.title_gallelio;
      ImageView titleGallelio = ViewBindings.findChildViewById(rootView, id);
      if (titleGallelio == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ScrollView.
      return new FragmentNotificationsBinding((ScrollView) rootView, aboutCard, saveSettingsButton,
          serverIpEdit, serverIpLayout, serverPortEdit, serverPortLayout, serverSettingsCard,
          textVersion, textVersionNumber, titleGallelio);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form, so the
    // message names the view instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
