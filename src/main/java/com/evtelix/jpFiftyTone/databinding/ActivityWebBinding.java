/*
 * Binds activity_web, the layout BaseWebActivity sets as its content view. Its LinearLayout root
 * carries the ID container and is exposed under that name, alongside ivMyBackImg, llToobarBack,
 * mTitleTextView and rlTop, which are found by ID. Lookups run in order, and the first missing
 * view raises a NullPointerException that names it.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivMyBackImg;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final TextView mTitleTextView;

  @NonNull
  public final RelativeLayout rlTop;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView ivMyBackImg, @NonNull LinearLayout llToobarBack,
      @NonNull TextView mTitleTextView, @NonNull RelativeLayout rlTop) {
    this.rootView = rootView;
    this.container = container;
    this.ivMyBackImg = ivMyBackImg;
    this.llToobarBack = llToobarBack;
    this.mTitleTextView = mTitleTextView;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the LinearLayout root; attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // container is the root itself, so it is the same object as getRoot(), including the views
      // found below; no lookup or id update happens for it.
      LinearLayout container = (LinearLayout) rootView;

      // Because lookups run in this order, when several views are missing the message names the
      // earliest one, so ivMyBackImg is reported before llToobarBack.
      id = R.id.ivMyBackImg;
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      id = R.id.llToobarBack;
      LinearLayout llToobarBack = ViewBindings.findChildViewById(rootView, id);
      if (llToobarBack == null) {
        break missingId;
      }

      id = R.id.mTitleTextView;
      TextView mTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (mTitleTextView == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityWebBinding((LinearLayout) rootView, container, ivMyBackImg, llToobarBack,
          mTitleTextView, rlTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
