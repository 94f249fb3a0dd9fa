/*
 * Binds the activity_videolist_play layout, a RelativeLayout root that holds a FloatingTip view
 * and a RecyclerView. Callers either inflate the layout or pass an existing root to bind. bind
 * finds both children by id, stores them in final fields, and getRoot returns the RelativeLayout
 * for the caller to display.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;
import com.evtelix.jpFiftyTone.customView.FloatingTip;

public final class ActivityVideolistPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingTip ft;

  @NonNull
  public final RecyclerView recyclerViewDy;

  private ActivityVideolistPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingTip ft, @NonNull RecyclerView recyclerViewDy) {
    this.rootView = rootView;
    this.ft = ft;
    this.recyclerViewDy = recyclerViewDy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideolistPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideolistPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params; the view is added to parent in the next step,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_videolist_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideolistPlayBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ft;
      // findChildViewById returns its result typed by the assignment target, so a view of another
      // class under R.id.ft fails with ClassCastException right here rather than later.
      FloatingTip ft = ViewBindings.findChildViewById(rootView, id);
      if (ft == null) {
        break missingId;
      }

      id = R.id.recyclerView_dy;
      RecyclerView recyclerViewDy = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDy == null) {
        break missingId;
      }

      // Reached only when ft and recyclerView_dy were both found, in that order; a root that is
      // not a RelativeLayout fails at the cast.
      return new ActivityVideolistPlayBinding((RelativeLayout) rootView, ft, recyclerViewDy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
