/*
 * Binds the activity_app_list layout. inflate creates the view tree and passes it to bind, which
 * needs the app_list_bar include and the tv_study_jp text view, and wraps the include in its own
 * IncludeToolbarBinding. A missing view ends bind with a NullPointerException naming that view's
 * id resource.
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

public final class ActivityAppListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding appListBar;

  @NonNull
  public final TextView tvStudyJp;

  private ActivityAppListBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appListBar, @NonNull TextView tvStudyJp) {
    this.rootView = rootView;
    this.appListBar = appListBar;
    this.tvStudyJp = tvStudyJp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView below does it only on request, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.app_list_bar;
      View appListBar = ViewBindings.findChildViewById(rootView, id);
      if (appListBar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_appListBar = IncludeToolbarBinding.bind(appListBar);

      id = R.id.tv_study_jp;
      TextView tvStudyJp = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyJp == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout for the cast.
      return new ActivityAppListBinding((LinearLayout) rootView, binding_appListBar, tvStudyJp);
    }
    // With app_list_bar present but tv_study_jp absent, id equals R.id.tv_study_jp here and its
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
