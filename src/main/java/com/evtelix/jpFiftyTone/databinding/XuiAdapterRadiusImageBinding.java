/*
 * Gives typed access to the xui_adapter_radius_image layout, a LinearLayout root holding one
 * required RadiusImageView named riv. Both inflate overloads produce the tree and pass it to bind.
 * bind locates riv by id and returns a binding with both views, or throws naming the missing id. A
 * created binding therefore always holds a non-null riv.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;
import com.evtelix.jpFiftyTone.utils.banner.RadiusImageView;

public final class XuiAdapterRadiusImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadiusImageView riv;

  private XuiAdapterRadiusImageBinding(@NonNull LinearLayout rootView,
      @NonNull RadiusImageView riv) {
    this.rootView = rootView;
    this.riv = riv;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XuiAdapterRadiusImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XuiAdapterRadiusImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so only layout params come from parent. addView then attaches
    // the view when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.xui_adapter_radius_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XuiAdapterRadiusImageBinding bind(@NonNull View rootView) {
    // Fails with the resource name of the missing child view
    int id;
    // Breaking out of this labeled block on a failed lookup sends control to the one shared
    // exception at the end. Reaching the return means riv was found.
    missingId: {
      id = R.id.riv;
      // findChildViewById yields null when no child has this id, or when the view with this id is
      // not a RadiusImageView-compatible match for the assignment.
      RadiusImageView riv = ViewBindings.findChildViewById(rootView, id);
      if (riv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new XuiAdapterRadiusImageBinding((LinearLayout) rootView, riv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
