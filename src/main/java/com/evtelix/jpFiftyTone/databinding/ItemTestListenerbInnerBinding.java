/*
 * Binds item_test_listenerb_inner to typed fields; its LinearLayout root holds an ImageView, two
 * TextViews and a plain View. bind looks up four children by ID and exposes the root twice, as
 * rootView and as llItemInner. A missing child stops binding with a NullPointerException naming
 * its ID.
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

public final class ItemTestListenerbInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivError;

  /**
   * Same object as rootView, not a separate child, so no ID lookup is done for it.
   */
  @NonNull
  public final LinearLayout llItemInner;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvOptionContent;

  @NonNull
  public final View vLine;

  private ItemTestListenerbInnerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivError, @NonNull LinearLayout llItemInner, @NonNull TextView tvNum,
      @NonNull TextView tvOptionContent, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.llItemInner = llItemInner;
    this.tvNum = tvNum;
    this.tvOptionContent = tvOptionContent;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestListenerbInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestListenerbInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and bind receives its root. addView then attaches it only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_test_listenerb_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestListenerbInnerBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is ivError, tv_num, tv_option_content, v_line; id holds whichever was tried
    // last, so the throw reports it.
    missingId: {
      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      // The root layout itself is the inner item container.
      LinearLayout llItemInner = (LinearLayout) rootView;

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_option_content;
      TextView tvOptionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionContent == null) {
        break missingId;
      }

      id = R.id.v_line;
      // v_line is requested as a plain View, so any view type with that ID satisfies it.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemTestListenerbInnerBinding((LinearLayout) rootView, ivError, llItemInner, tvNum,
          tvOptionContent, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
