/*
 * Binds the activity_cha_ci layout to ten typed fields: a search EditText, three image views, two
 * linear layouts, a RecyclerView, a Toolbar and two text views. inflate creates the view tree and
 * passes it to bind. bind searches for each id in turn and stops at the first one not found,
 * throwing a NullPointerException that names it. Otherwise it returns a binding whose root is the
 * LinearLayout.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class ActivityChaCiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final ImageView ivSeach;

  @NonNull
  public final LinearLayout llChaci;

  @NonNull
  public final LinearLayout llToobarBackwr;

  @NonNull
  public final RecyclerView rvResult;

  /**
   * An androidx.appcompat Toolbar, so bind receives the found view as that type.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvSearch;

  private ActivityChaCiBinding(@NonNull LinearLayout rootView, @NonNull EditText edSearch,
      @NonNull ImageView ivClose, @NonNull ImageView ivMyBackImg, @NonNull ImageView ivSeach,
      @NonNull LinearLayout llChaci, @NonNull LinearLayout llToobarBackwr,
      @NonNull RecyclerView rvResult, @NonNull Toolbar toolbar, @NonNull TextView tvNoData,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.ivClose = ivClose;
    this.ivMyBackImg = ivMyBackImg;
    this.ivSeach = ivSeach;
    this.llChaci = llChaci;
    this.llToobarBackwr = llToobarBackwr;
    this.rvResult = rvResult;
    this.toolbar = toolbar;
    this.tvNoData = tvNoData;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChaCiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChaCiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, and attaching is a separate addView step, so the root is
    // inflated the same way in both cases; a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_cha_ci, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChaCiBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // id is updated before every search, so after a break it names the view that was not found.
    // Example: if rv_result is missing, ed_search through llToobarBackwr were found, the block
    // exits at the rv_result check and the exception names rv_result; toolbar, tv_no_data and
    // tvSearch are never searched.
    missingId: {
      id = R.id.ed_search;
      EditText edSearch = ViewBindings.findChildViewById(rootView, id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivMyBackImg;
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      id = R.id.ivSeach;
      ImageView ivSeach = ViewBindings.findChildViewById(rootView, id);
      if (ivSeach == null) {
        break missingId;
      }

      id = R.id.ll_chaci;
      LinearLayout llChaci = ViewBindings.findChildViewById(rootView, id);
      if (llChaci == null) {
        break missingId;
      }

      // The ids ivMyBackImg and llToobarBackwr are also looked up by ActivityBookChaCiBinding.
      id = R.id.llToobarBackwr;
      LinearLayout llToobarBackwr = ViewBindings.findChildViewById(rootView, id);
      if (llToobarBackwr == null) {
        break missingId;
      }

      id = R.id.rv_result;
      RecyclerView rvResult = ViewBindings.findChildViewById(rootView, id);
      if (rvResult == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout.
      return new ActivityChaCiBinding((LinearLayout) rootView, edSearch, ivClose, ivMyBackImg,
          ivSeach, llChaci, llToobarBackwr, rvResult, toolbar, tvNoData, tvSearch);
    }
    // Runs only after a break; the resource name makes the message readable instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
