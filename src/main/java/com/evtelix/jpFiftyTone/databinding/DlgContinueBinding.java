/*
 * Inflates or wraps the dlg_continue layout and exposes three TextViews, tvContinueTo, tvRedo and
 * tvSaveExit, under a LinearLayout root. bind searches for them in that order and returns a
 * binding only when all three exist. inflate is a thin wrapper that inflates the layout and
 * delegates to bind.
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

import com.evtelix.jpFiftyTone.R;

public final class DlgContinueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContinueTo;

  @NonNull
  public final TextView tvRedo;

  @NonNull
  public final TextView tvSaveExit;

  private DlgContinueBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContinueTo,
      @NonNull TextView tvRedo, @NonNull TextView tvSaveExit) {
    this.rootView = rootView;
    this.tvContinueTo = tvContinueTo;
    this.tvRedo = tvRedo;
    this.tvSaveExit = tvSaveExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters during inflation; passing
    // attachToParent true then adds the root as that parent's last child through addView.
    View root = inflater.inflate(R.layout.dlg_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgContinueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_continue_to;
      TextView tvContinueTo = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueTo == null) {
        break missingId;
      }

      id = R.id.tv_redo;
      TextView tvRedo = ViewBindings.findChildViewById(rootView, id);
      if (tvRedo == null) {
        break missingId;
      }

      id = R.id.tv_save_exit;
      TextView tvSaveExit = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveExit == null) {
        break missingId;
      }

      return new DlgContinueBinding((LinearLayout) rootView, tvContinueTo, tvRedo, tvSaveExit);
    }
    // Turns the failing integer id into its readable resource name, so a layout lacking only
    // tv_redo yields a message ending in its full package:id/tv_redo name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
