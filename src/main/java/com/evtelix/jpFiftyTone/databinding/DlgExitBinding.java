/*
 * Inflates or wraps the dlg_exit layout and exposes two ShapeTextView children, shapeTvQx and
 * shapeTvZc, plus the TextViews tvContent and tvSupportTips. bind finds the four in that order
 * under a LinearLayout root and throws on the first one absent. A successful inflate or bind
 * therefore yields all four references.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.evtelix.jpFiftyTone.R;

public final class DlgExitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view carrying this id must be a ShapeTextView: the generic findChildViewById result is
   * cast to the declared type on assignment, so a plain TextView there would throw
   * ClassCastException.
   */
  @NonNull
  public final ShapeTextView shapeTvQx;

  @NonNull
  public final ShapeTextView shapeTvZc;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSupportTips;

  /**
   * Reachable only through bind, after all four lookups succeed.
   */
  private DlgExitBinding(@NonNull LinearLayout rootView, @NonNull ShapeTextView shapeTvQx,
      @NonNull ShapeTextView shapeTvZc, @NonNull TextView tvContent,
      @NonNull TextView tvSupportTips) {
    this.rootView = rootView;
    this.shapeTvQx = shapeTvQx;
    this.shapeTvZc = shapeTvZc;
    this.tvContent = tvContent;
    this.tvSupportTips = tvSupportTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps bind's argument the layout root; with attach true the
    // inflater would return the parent, which bind would then search and cast instead.
    View root = inflater.inflate(R.layout.dlg_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgExitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.shapeTvQx;
      ShapeTextView shapeTvQx = ViewBindings.findChildViewById(rootView, id);
      if (shapeTvQx == null) {
        break missingId;
      }

      id = R.id.shapeTvZc;
      ShapeTextView shapeTvZc = ViewBindings.findChildViewById(rootView, id);
      if (shapeTvZc == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSupportTips;
      TextView tvSupportTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportTips == null) {
        break missingId;
      }

      return new DlgExitBinding((LinearLayout) rootView, shapeTvQx, shapeTvZc, tvContent,
          tvSupportTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
