/*
 * Wraps the root LinearLayout of include_test_an_toolbar, which has no child views to look up.
 * inflate builds the layout and hands it to bind, and bind only casts the root.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtelix.jpFiftyTone.R;

/**
 * Binding for include_test_an_toolbar: its root only (the layout names no views).
 */
public final class IncludeTestAnToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeTestAnToolbarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTestAnToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so root stays the layout's own root
    // view and not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.include_test_an_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTestAnToolbarBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given root is not a LinearLayout.
    return new IncludeTestAnToolbarBinding((LinearLayout) rootView);
  }
}
