/*
 * Gives typed access to the views of the bdc_pingxie_dlg layout. It looks up the same ids as
 * BdcJihuaDlgBinding except tvA and tvB, six required children in all. inflate and bind follow the
 * same path: build the layout, find each child in order, then either return the holder or throw,
 * naming the first id missing.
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

import com.contrarywind.view.WheelView;
import com.evtelix.jpFiftyTone.R;

public final class BdcPingxieDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView a;

  @NonNull
  public final WheelView b;

  @NonNull
  public final ImageView ivback;

  @NonNull
  public final LinearLayout numPicker;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvCz;

  private BdcPingxieDlgBinding(@NonNull LinearLayout rootView, @NonNull WheelView a,
      @NonNull WheelView b, @NonNull ImageView ivback, @NonNull LinearLayout numPicker,
      @NonNull TextView tvBtn, @NonNull TextView tvCz) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.ivback = ivback;
    this.numPicker = numPicker;
    this.tvBtn = tvBtn;
    this.tvCz = tvCz;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdcPingxieDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdcPingxieDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the parent only supplies layout params; attaching is done by
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bdc_pingxie_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdcPingxieDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.a;
      WheelView a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.b;
      WheelView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.ivback;
      ImageView ivback = ViewBindings.findChildViewById(rootView, id);
      if (ivback == null) {
        break missingId;
      }

      // A view under num_picker that is not a LinearLayout throws ClassCastException here rather
      // than being reported as missing.
      id = R.id.num_picker;
      LinearLayout numPicker = ViewBindings.findChildViewById(rootView, id);
      if (numPicker == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvCz;
      TextView tvCz = ViewBindings.findChildViewById(rootView, id);
      if (tvCz == null) {
        break missingId;
      }

      // The root cast requires bdc_pingxie_dlg to be rooted in a LinearLayout.
      return new BdcPingxieDlgBinding((LinearLayout) rootView, a, b, ivback, numPicker, tvBtn,
          tvCz);
    }
    // With ivback and tvCz both absent, ivback comes first in lookup order, so only its full
    // resource name reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
