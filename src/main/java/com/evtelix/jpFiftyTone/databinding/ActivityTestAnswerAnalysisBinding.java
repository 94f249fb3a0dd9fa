/*
 * Binds the activity_test_answer_analysis layout, whose LinearLayout root holds a single required
 * child, an included toolbar. inflate builds the view tree and hands it to bind. bind finds the
 * toolbar view by id, passes it to IncludeTestAnToolbarBinding.bind, and stores that wrapper, not
 * the raw view, in datikaTopicinfoToolbar.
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

public final class ActivityTestAnswerAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeTestAnToolbarBinding datikaTopicinfoToolbar;

  private ActivityTestAnswerAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTestAnToolbarBinding datikaTopicinfoToolbar) {
    this.rootView = rootView;
    this.datikaTopicinfoToolbar = datikaTopicinfoToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach set to false supplies the parent's layout params;
    // the view is added only in the next step, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test_answer_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestAnswerAnalysisBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.datika_topicinfo_toolbar;
      View datikaTopicinfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (datikaTopicinfoToolbar == null) {
        break missingId;
      }
      // The nested binding is built only after the null check above, so
      // IncludeTestAnToolbarBinding.bind never receives null from this method.
      IncludeTestAnToolbarBinding binding_datikaTopicinfoToolbar = IncludeTestAnToolbarBinding.bind(datikaTopicinfoToolbar);

      // A root that is not a LinearLayout fails at this cast with ClassCastException, even though
      // the toolbar was found.
      return new ActivityTestAnswerAnalysisBinding((LinearLayout) rootView,
          binding_datikaTopicinfoToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
