/*
 * Binds bdc_bottom_layout: a LinearLayout root, also exposed as llBdcBottom, holding three
 * LinearLayouts found by ID as llBdc, llPinxie and llZice. inflate creates the tree and optionally
 * attaches it. bind looks the children up in order and throws a NullPointerException with the
 * first missing ID's resource name.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class BdcBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBdc;

  @NonNull
  public final LinearLayout llBdcBottom;

  @NonNull
  public final LinearLayout llPinxie;

  @NonNull
  public final LinearLayout llZice;

  private BdcBottomLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBdc,
      @NonNull LinearLayout llBdcBottom, @NonNull LinearLayout llPinxie,
      @NonNull LinearLayout llZice) {
    this.rootView = rootView;
    this.llBdc = llBdc;
    this.llBdcBottom = llBdcBottom;
    this.llPinxie = llPinxie;
    this.llZice = llZice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdcBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdcBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the root LinearLayout; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bdc_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdcBottomLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // ll_bdc is checked first, so if both it and ll_zice are absent, the message names ll_bdc.
      id = R.id.ll_bdc;
      LinearLayout llBdc = ViewBindings.findChildViewById(rootView, id);
      if (llBdc == null) {
        break missingId;
      }

      // llBdcBottom is the root itself, so it needs no lookup and is the same object getRoot
      // returns.
      LinearLayout llBdcBottom = (LinearLayout) rootView;

      id = R.id.ll_pinxie;
      LinearLayout llPinxie = ViewBindings.findChildViewById(rootView, id);
      if (llPinxie == null) {
        break missingId;
      }

      id = R.id.ll_zice;
      LinearLayout llZice = ViewBindings.findChildViewById(rootView, id);
      if (llZice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new BdcBottomLayoutBinding((LinearLayout) rootView, llBdc, llBdcBottom, llPinxie,
          llZice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
