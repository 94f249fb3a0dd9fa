/*
 * Binds the activity_all_design_data layout to typed fields. inflate builds the view tree and
 * hands it to bind, which looks up the toolbar include, the tab layout and the recycler view in
 * that order. It builds the binding only if all three are found. The first missing view stops the
 * lookup and is reported by its resource name in a NullPointerException.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.evtelix.jpFiftyTone.R;

public final class ActivityAllDesignDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included toolbar layout rather than its raw root view.
   */
  @NonNull
  public final IncludeToolbarBinding alldesigndadtaToolbar;

  @NonNull
  public final TabLayout designTablayout;

  @NonNull
  public final RecyclerView rvDesignData;

  private ActivityAllDesignDataBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding alldesigndadtaToolbar, @NonNull TabLayout designTablayout,
      @NonNull RecyclerView rvDesignData) {
    this.rootView = rootView;
    this.alldesigndadtaToolbar = alldesigndadtaToolbar;
    this.designTablayout = designTablayout;
    this.rvDesignData = rvDesignData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllDesignDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllDesignDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView below, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_all_design_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllDesignDataBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.alldesigndadta_toolbar;
      View alldesigndadtaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (alldesigndadtaToolbar == null) {
        break missingId;
      }
      // The include's root is wrapped at once, before the remaining lookups.
      IncludeToolbarBinding binding_alldesigndadtaToolbar = IncludeToolbarBinding.bind(alldesigndadtaToolbar);

      id = R.id.designTablayout;
      TabLayout designTablayout = ViewBindings.findChildViewById(rootView, id);
      if (designTablayout == null) {
        break missingId;
      }

      id = R.id.rvDesignData;
      RecyclerView rvDesignData = ViewBindings.findChildViewById(rootView, id);
      if (rvDesignData == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityAllDesignDataBinding((LinearLayout) rootView,
          binding_alldesigndadtaToolbar, designTablayout, rvDesignData);
    }
    // id still holds the failing lookup, so if designTablayout is absent the message names the
    // designTablayout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
