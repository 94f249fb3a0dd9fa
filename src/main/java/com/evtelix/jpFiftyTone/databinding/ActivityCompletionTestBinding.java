/*
 * Binds the activity_completion_test layout, with a FrameLayout root, to the esb_topicinfo_toolbar
 * include and the ivGoTest image. inflate builds the tree and calls bind. bind requires both views
 * and wraps the include in an IncludeToolbarBinding; if either view is missing, it throws a
 * NullPointerException with the missing id's name.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class ActivityCompletionTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding for the included toolbar, not a plain view.
   */
  @NonNull
  public final IncludeToolbarBinding esbTopicinfoToolbar;

  @NonNull
  public final ImageView ivGoTest;

  private ActivityCompletionTestBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeToolbarBinding esbTopicinfoToolbar, @NonNull ImageView ivGoTest) {
    this.rootView = rootView;
    this.esbTopicinfoToolbar = esbTopicinfoToolbar;
    this.ivGoTest = ivGoTest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompletionTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompletionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached only through addView below when requested; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_completion_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompletionTestBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.esb_topicinfo_toolbar;
      View esbTopicinfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (esbTopicinfoToolbar == null) {
        break missingId;
      }
      // Bound right after it is found, so a missing ivGoTest is detected only after the toolbar
      // binding is built.
      IncludeToolbarBinding binding_esbTopicinfoToolbar = IncludeToolbarBinding.bind(esbTopicinfoToolbar);

      id = R.id.ivGoTest;
      ImageView ivGoTest = ViewBindings.findChildViewById(rootView, id);
      if (ivGoTest == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new ActivityCompletionTestBinding((FrameLayout) rootView, binding_esbTopicinfoToolbar,
          ivGoTest);
    }
    // If esb_topicinfo_toolbar is absent, the block breaks at once and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
