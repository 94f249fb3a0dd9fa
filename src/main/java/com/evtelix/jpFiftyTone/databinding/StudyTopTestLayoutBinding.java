/*
 * Wraps the study_top_test_layout view tree, a LinearLayout root with no child exposed by id. The
 * inflate overloads create the tree and send it to bind. bind rejects a null root and casts the
 * rest, leaving getRoot as the only view this binding offers.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtelix.jpFiftyTone.R;

public final class StudyTopTestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private StudyTopTestLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StudyTopTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyTopTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false, so attachment is left to the addView call below, which runs
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.study_top_test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyTopTestLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires a LinearLayout root; any other view type throws ClassCastException.
    return new StudyTopTestLayoutBinding((LinearLayout) rootView);
  }
}
