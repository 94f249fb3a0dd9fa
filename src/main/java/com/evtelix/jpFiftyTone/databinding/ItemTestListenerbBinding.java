/*
 * Binds the item_test_listenerb layout to typed final fields; its LinearLayout root holds a
 * RecyclerView and four TextViews. Either inflate path ends in bind, which resolves each child by
 * ID in a fixed order. bind throws NullPointerException on the first absent child, so no instance
 * exists with a null field.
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

public final class ItemTestListenerbBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvoption;

  @NonNull
  public final TextView tvAnser;

  @NonNull
  public final TextView tvQtitle;

  @NonNull
  public final TextView tvUserAnswerText;

  @NonNull
  public final TextView tvyouAnser;

  private ItemTestListenerbBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvoption, @NonNull TextView tvAnser, @NonNull TextView tvQtitle,
      @NonNull TextView tvUserAnswerText, @NonNull TextView tvyouAnser) {
    this.rootView = rootView;
    this.rvoption = rvoption;
    this.tvAnser = tvAnser;
    this.tvQtitle = tvQtitle;
    this.tvUserAnswerText = tvUserAnswerText;
    this.tvyouAnser = tvyouAnser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestListenerbBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestListenerbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attachToParent is applied afterwards via addView, so
    // bind always gets the layout root and never the parent.
    View root = inflater.inflate(R.layout.item_test_listenerb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestListenerbBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so the throw below can report the view that was missing.
    int id;
    missingId: {
      // Order matters for the error: if both rvoption and tvAnser were absent, only rvoption would
      // be named.
      id = R.id.rvoption;
      RecyclerView rvoption = ViewBindings.findChildViewById(rootView, id);
      if (rvoption == null) {
        break missingId;
      }

      id = R.id.tvAnser;
      TextView tvAnser = ViewBindings.findChildViewById(rootView, id);
      if (tvAnser == null) {
        break missingId;
      }

      id = R.id.tvQtitle;
      TextView tvQtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQtitle == null) {
        break missingId;
      }

      id = R.id.tv_userAnswer_text;
      TextView tvUserAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAnswerText == null) {
        break missingId;
      }

      id = R.id.tvyouAnser;
      TextView tvyouAnser = ViewBindings.findChildViewById(rootView, id);
      if (tvyouAnser == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed; a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ItemTestListenerbBinding((LinearLayout) rootView, rvoption, tvAnser, tvQtitle,
          tvUserAnswerText, tvyouAnser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
