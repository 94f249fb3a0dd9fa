/*
 * Gives typed access to the views of the bdc_zice_dlg layout: four image views, four LinearLayouts
 * and four text views indexed 0 to 3, plus tv_ok. bind looks them up grouped by kind rather than
 * by index: all iv_gou ids first, then the ll_ ids, then the tv ids, then tv_ok. It returns the
 * holder only when all thirteen are present. The fields keep the same 0 to 3 numbering as the ids
 * they were found under.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class BdcZiceDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGou0;

  @NonNull
  public final ImageView ivGou1;

  @NonNull
  public final ImageView ivGou2;

  @NonNull
  public final ImageView ivGou3;

  @NonNull
  public final LinearLayout ll0;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /**
   * Typed as an ImageView, so the layout's tv_ok view must be an ImageView or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView tvOk;

  private BdcZiceDlgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGou0,
      @NonNull ImageView ivGou1, @NonNull ImageView ivGou2, @NonNull ImageView ivGou3,
      @NonNull LinearLayout ll0, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
      @NonNull LinearLayout ll3, @NonNull TextView tv0, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull ImageView tvOk) {
    this.rootView = rootView;
    this.ivGou0 = ivGou0;
    this.ivGou1 = ivGou1;
    this.ivGou2 = ivGou2;
    this.ivGou3 = ivGou3;
    this.ll0 = ll0;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvOk = tvOk;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdcZiceDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdcZiceDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bdc_zice_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdcZiceDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_gou0;
      // A view of the wrong class under any of these ids throws ClassCastException at its
      // assignment instead of taking the break.
      ImageView ivGou0 = ViewBindings.findChildViewById(rootView, id);
      if (ivGou0 == null) {
        break missingId;
      }

      id = R.id.iv_gou1;
      ImageView ivGou1 = ViewBindings.findChildViewById(rootView, id);
      if (ivGou1 == null) {
        break missingId;
      }

      id = R.id.iv_gou2;
      ImageView ivGou2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGou2 == null) {
        break missingId;
      }

      id = R.id.iv_gou3;
      ImageView ivGou3 = ViewBindings.findChildViewById(rootView, id);
      if (ivGou3 == null) {
        break missingId;
      }

      // The LinearLayout lookups start only after all four iv_gou ids were found, so a missing ll_
      // id is reported only when no iv_gou id is missing.
      id = R.id.ll_0;
      LinearLayout ll0 = ViewBindings.findChildViewById(rootView, id);
      if (ll0 == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.tv0;
      TextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      // Looked up last, so tv_ok is reported missing only when all twelve indexed views exist.
      id = R.id.tv_ok;
      ImageView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The root cast needs the layout to be rooted in a LinearLayout.
      return new BdcZiceDlgBinding((LinearLayout) rootView, ivGou0, ivGou1, ivGou2, ivGou3, ll0,
          ll1, ll2, ll3, tv0, tv1, tv2, tv3, tvOk);
    }
    // For example, with ll_2 and tv0 both absent, ll_2 comes first in lookup order and is the only
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
