/*
 * Binds the activity_activate layout. inflate builds the view tree without attaching it, adds it
 * to the parent only on request, then hands the root to bind. bind looks up the six child views by
 * ID in a fixed order and wraps them together with the RelativeLayout root. The first missing ID
 * ends the search and raises a NullPointerException that names it.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class ActivityActivateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countdownTextView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView jihuo;

  @NonNull
  public final View lingqu;

  @NonNull
  public final LinearLayout pics;

  @NonNull
  public final EditText shInputNickName;

  private ActivityActivateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView countdownTextView, @NonNull ImageView image, @NonNull TextView jihuo,
      @NonNull View lingqu, @NonNull LinearLayout pics, @NonNull EditText shInputNickName) {
    this.rootView = rootView;
    this.countdownTextView = countdownTextView;
    this.image = image;
    this.jihuo = jihuo;
    this.lingqu = lingqu;
    this.pics = pics;
    this.shInputNickName = shInputNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container.
   */
  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than the parent;
    // attaching is done by hand below, and a true attachToParent needs a non-null parent or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when a view is absent the labelled block is left with id
    // still naming it: a layout lacking image breaks out at the second check, and the message
    // names R.id.image.
    missingId: {
      id = R.id.countdownTextView;
      TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.jihuo;
      TextView jihuo = ViewBindings.findChildViewById(rootView, id);
      if (jihuo == null) {
        break missingId;
      }

      id = R.id.lingqu;
      View lingqu = ViewBindings.findChildViewById(rootView, id);
      if (lingqu == null) {
        break missingId;
      }

      id = R.id.pics;
      LinearLayout pics = ViewBindings.findChildViewById(rootView, id);
      if (pics == null) {
        break missingId;
      }

      id = R.id.shInputNickName;
      EditText shInputNickName = ViewBindings.findChildViewById(rootView, id);
      if (shInputNickName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new ActivityActivateBinding((RelativeLayout) rootView, countdownTextView, image,
          jihuo, lingqu, pics, shInputNickName);
    }
    // getResourceName returns the full package:type/name form of the missing ID, which goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
