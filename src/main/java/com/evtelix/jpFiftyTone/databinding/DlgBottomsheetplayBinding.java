/*
 * Inflates or wraps the dlg_bottomsheetplay layout, whose root is a ConstraintLayout, and holds
 * five TextView references: cnTextView, enTextView, textView2, title and upTextView. inflate hands
 * the new view to bind. bind checks the five ids in that order and builds the binding only when
 * all are found; otherwise it throws with the first missing id's resource name.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class DlgBottomsheetplayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cnTextView;

  @NonNull
  public final TextView enTextView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView upTextView;

  /**
   * Stores the references without checking them; the non-null guarantee rests on bind, its only
   * caller.
   */
  private DlgBottomsheetplayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cnTextView, @NonNull TextView enTextView, @NonNull TextView textView2,
      @NonNull TextView title, @NonNull TextView upTextView) {
    this.rootView = rootView;
    this.cnTextView = cnTextView;
    this.enTextView = enTextView;
    this.textView2 = textView2;
    this.title = title;
    this.upTextView = upTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgBottomsheetplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgBottomsheetplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_bottomsheetplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any already inflated view, not only one from inflate, provided the five ids can be
   * found from it and the view itself is a ConstraintLayout.
   */
  @NonNull
  public static DlgBottomsheetplayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cnTextView;
      TextView cnTextView = ViewBindings.findChildViewById(rootView, id);
      if (cnTextView == null) {
        break missingId;
      }

      id = R.id.enTextView;
      TextView enTextView = ViewBindings.findChildViewById(rootView, id);
      if (enTextView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upTextView;
      TextView upTextView = ViewBindings.findChildViewById(rootView, id);
      if (upTextView == null) {
        break missingId;
      }

      return new DlgBottomsheetplayBinding((ConstraintLayout) rootView, cnTextView, enTextView,
          textView2, title, upTextView);
    }
    // Example: a layout lacking upTextView passes the first four checks and breaks with id set to
    // R.id.upTextView, so the message ends with that id's full package:id/upTextView name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
