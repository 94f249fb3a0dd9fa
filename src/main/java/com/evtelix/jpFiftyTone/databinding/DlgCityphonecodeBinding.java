/*
 * Inflates or wraps the dlg_cityphonecode layout and holds a RecyclerView, rvCity, and a TextView,
 * tvClose, under a LinearLayout root. Both inflate overloads pass the new view to bind, which
 * requires both ids and a LinearLayout root before returning a binding.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class DlgCityphonecodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView reference is kept; no adapter or layout manager is set here, so the user
   * of the binding must supply them before it can show items.
   */
  @NonNull
  public final RecyclerView rvCity;

  @NonNull
  public final TextView tvClose;

  private DlgCityphonecodeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvCity,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.rvCity = rvCity;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgCityphonecodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgCityphonecodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_cityphonecode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgCityphonecodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With only two lookups there are two failure cases: no rvCity reports rvCity, and rvCity
    // found but no tvClose reports tvClose.
    missingId: {
      id = R.id.rvCity;
      RecyclerView rvCity = ViewBindings.findChildViewById(rootView, id);
      if (rvCity == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      return new DlgCityphonecodeBinding((LinearLayout) rootView, rvCity, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
