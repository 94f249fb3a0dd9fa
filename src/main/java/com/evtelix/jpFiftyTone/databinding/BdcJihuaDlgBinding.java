/*
 * Gives typed access to the views of the bdc_jihua_dlg layout, whose root must be a LinearLayout.
 * inflate builds the layout and passes the root to bind. bind looks up eight required children in
 * declaration order and either builds the holder or throws, naming the first one missing. Ids a
 * and b are checked first, so a layout missing a reports a even when later ids are missing too.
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

public final class BdcJihuaDlgBinding implements ViewBinding {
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
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvCz;

  private BdcJihuaDlgBinding(@NonNull LinearLayout rootView, @NonNull WheelView a,
      @NonNull WheelView b, @NonNull ImageView ivback, @NonNull LinearLayout numPicker,
      @NonNull TextView tvA, @NonNull TextView tvB, @NonNull TextView tvBtn,
      @NonNull TextView tvCz) {
    this.rootView = rootView;
    this.a = a;
    this.b = b;
    this.ivback = ivback;
    this.numPicker = numPicker;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvBtn = tvBtn;
    this.tvCz = tvCz;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdcJihuaDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdcJihuaDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; the addView below does it instead and throws if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.bdc_jihua_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdcJihuaDlgBinding bind(@NonNull View rootView) {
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

      // num_picker must be a LinearLayout; a view of another class here throws ClassCastException
      // instead of taking the break.
      id = R.id.num_picker;
      LinearLayout numPicker = ViewBindings.findChildViewById(rootView, id);
      if (numPicker == null) {
        break missingId;
      }

      id = R.id.tvA;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tvB;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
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

      // All eight children were found; the root cast still requires the layout to be rooted in a
      // LinearLayout.
      return new BdcJihuaDlgBinding((LinearLayout) rootView, a, b, ivback, numPicker, tvA, tvB,
          tvBtn, tvCz);
    }
    // id holds the failed lookup. For example, if tvB and tvCz are both absent, the message names
    // tvB, turned into its full resource name by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
