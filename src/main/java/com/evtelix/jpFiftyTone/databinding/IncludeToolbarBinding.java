/*
 * Holds the back row, the title and the right-hand text of include_toolbar as fields that are
 * looked up once, in bind. Both inflate overloads inflate the layout and end in bind, which fails
 * at once if any of the three ids is absent.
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

import com.evtelix.jpFiftyTone.R;

/**
 * Binding for include_toolbar: the back button, the title and the right-hand text.
 */
public final class IncludeToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llToobarBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarRight;

  private IncludeToolbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llToobarBack,
      @NonNull TextView toolbarTitle, @NonNull TextView toolbarRight) {
    this.rootView = rootView;
    this.llToobarBack = llToobarBack;
    this.toolbarTitle = toolbarTitle;
    this.toolbarRight = toolbarRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding the view keeps root as the layout's own
    // view, so the cast in bind applies to it and not to parent.
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View rootView) {
    LinearLayout llToobarBack = rootView.findViewById(R.id.llToobarBack);
    TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
    TextView toolbarRight = rootView.findViewById(R.id.toolbar_right);
    // A single missing view rejects the whole binding, so the three fields are never null once the
    // object is built.
    if (llToobarBack == null || toolbarTitle == null || toolbarRight == null) {
      throw new NullPointerException("Missing required view in include_toolbar");
    }
    return new IncludeToolbarBinding((LinearLayout) rootView, llToobarBack, toolbarTitle, toolbarRight);
  }
}
