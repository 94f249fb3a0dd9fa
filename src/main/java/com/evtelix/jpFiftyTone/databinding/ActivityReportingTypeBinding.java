/*
 * Wraps the activity_reporting_type layout tree and exposes four of its children as typed final
 * fields: a submit button, a text field, a back row and a RecyclerView. Callers either inflate the
 * layout through one of the two inflate overloads or pass an already inflated root to bind. Both
 * routes end in bind, which finds each child by id and then builds the object through the private
 * constructor. getRoot returns the LinearLayout root that the caller must show or attach.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class ActivityReportingTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText edRepcontent;

  @NonNull
  public final LinearLayout llRepBack;

  @NonNull
  public final RecyclerView rvRep;

  private ActivityReportingTypeBinding(@NonNull LinearLayout rootView, @NonNull Button btSubmit,
      @NonNull EditText edRepcontent, @NonNull LinearLayout llRepBack,
      @NonNull RecyclerView rvRep) {
    this.rootView = rootView;
    this.btSubmit = btSubmit;
    this.edRepcontent = edRepcontent;
    this.llRepBack = llRepBack;
    this.rvRep = rvRep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation use that parent's layout params without adding the view to it;
    // adding happens only below, and attachToParent true with a null parent fails at
    // parent.addView.
    View root = inflater.inflate(R.layout.activity_reporting_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportingTypeBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bt_submit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.ed_repcontent;
      EditText edRepcontent = ViewBindings.findChildViewById(rootView, id);
      if (edRepcontent == null) {
        break missingId;
      }

      id = R.id.ll_rep_back;
      LinearLayout llRepBack = ViewBindings.findChildViewById(rootView, id);
      if (llRepBack == null) {
        break missingId;
      }

      id = R.id.rv_rep;
      RecyclerView rvRep = ViewBindings.findChildViewById(rootView, id);
      if (rvRep == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views; the root is cast to
      // LinearLayout, so a root of another type fails here with ClassCastException.
      return new ActivityReportingTypeBinding((LinearLayout) rootView, btSubmit, edRepcontent,
          llRepBack, rvRep);
    }
    // id still holds the value set just before the failed lookup: if bt_submit is found but
    // ed_repcontent is absent, id is R.id.ed_repcontent and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
