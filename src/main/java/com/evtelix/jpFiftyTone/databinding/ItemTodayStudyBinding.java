/*
 * Binds the item_today_study layout, a RelativeLayout root with one ImageView and three TextViews,
 * to typed final fields. Inflating routes the new root into bind. bind resolves the four children
 * by ID and throws NullPointerException naming the first one that is absent.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class ItemTodayStudyBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the passed root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final TextView tvErrorTimes;

  @NonNull
  public final TextView tvPseudonym;

  @NonNull
  public final TextView tvWordtype;

  private ItemTodayStudyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAdd,
      @NonNull TextView tvErrorTimes, @NonNull TextView tvPseudonym,
      @NonNull TextView tvWordtype) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.tvErrorTimes = tvErrorTimes;
    this.tvPseudonym = tvPseudonym;
    this.tvWordtype = tvWordtype;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so bind sees the layout root. The view is attached through
    // addView only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_today_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayStudyBinding bind(@NonNull View rootView) {
    // Tracks the most recent lookup ID so the error can name it.
    int id;
    // Children are checked in the order iv_add, tv_errorTimes, tv_pseudonym, tv_wordtype; only the
    // first absent one is reported.
    missingId: {
      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_errorTimes;
      TextView tvErrorTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTimes == null) {
        break missingId;
      }

      id = R.id.tv_pseudonym;
      TextView tvPseudonym = ViewBindings.findChildViewById(rootView, id);
      if (tvPseudonym == null) {
        break missingId;
      }

      id = R.id.tv_wordtype;
      TextView tvWordtype = ViewBindings.findChildViewById(rootView, id);
      if (tvWordtype == null) {
        break missingId;
      }

      // Reached only with all four children found; a root of another type throws
      // ClassCastException at this cast.
      return new ItemTodayStudyBinding((RelativeLayout) rootView, ivAdd, tvErrorTimes, tvPseudonym,
          tvWordtype);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
