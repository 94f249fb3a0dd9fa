/*
 * Binds activity_main_a: the CoordinatorLayout root plus one LinearLayout found under the ID
 * ll_root_view and exposed as llRootView. inflate creates the tree, attaches it only when asked,
 * and passes the root to bind, which throws a NullPointerException naming the ID if that view is
 * absent.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class ActivityMainABinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout llRootView;

  private ActivityMainABinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout llRootView) {
    this.rootView = rootView;
    this.llRootView = llRootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the CoordinatorLayout root; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainABinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The layout ID ll_root_view maps to the camel-case field llRootView.
      id = R.id.ll_root_view;
      LinearLayout llRootView = ViewBindings.findChildViewById(rootView, id);
      if (llRootView == null) {
        break missingId;
      }

      // The layout root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new ActivityMainABinding((CoordinatorLayout) rootView, llRootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
