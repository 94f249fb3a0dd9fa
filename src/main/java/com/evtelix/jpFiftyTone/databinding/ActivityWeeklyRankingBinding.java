/*
 * Binds the activity_weekly_ranking layout, a FrameLayout root that holds an included toolbar, a
 * background ImageView and a ranking RecyclerView. inflate builds the tree and delegates to bind.
 * bind finds the toolbar view first and wraps it with IncludeToolbarBinding.bind, the same wrapper
 * type ActivityVoteBinding uses. It then finds the two remaining children before calling the
 * private constructor.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class ActivityWeeklyRankingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the IncludeToolbarBinding wrapper around the view found by R.id.esb_topicinfo_toolbar,
   * not that raw view.
   */
  @NonNull
  public final IncludeToolbarBinding esbTopicinfoToolbar;

  @NonNull
  public final ImageView ivWeekBg;

  @NonNull
  public final RecyclerView rvWeekRanking;

  private ActivityWeeklyRankingBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeToolbarBinding esbTopicinfoToolbar, @NonNull ImageView ivWeekBg,
      @NonNull RecyclerView rvWeekRanking) {
    this.rootView = rootView;
    this.esbTopicinfoToolbar = esbTopicinfoToolbar;
    this.ivWeekBg = ivWeekBg;
    this.rvWeekRanking = rvWeekRanking;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeeklyRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeeklyRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is separate; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_weekly_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeeklyRankingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.esb_topicinfo_toolbar;
      View esbTopicinfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (esbTopicinfoToolbar == null) {
        break missingId;
      }
      // Built right after the null check and before the other two lookups, so it exists even if
      // iv_week_bg or rvWeekRanking is missing and bind throws.
      IncludeToolbarBinding binding_esbTopicinfoToolbar = IncludeToolbarBinding.bind(esbTopicinfoToolbar);

      id = R.id.iv_week_bg;
      ImageView ivWeekBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWeekBg == null) {
        break missingId;
      }

      id = R.id.rvWeekRanking;
      RecyclerView rvWeekRanking = ViewBindings.findChildViewById(rootView, id);
      if (rvWeekRanking == null) {
        break missingId;
      }

      // Reached only when all three children were found; the FrameLayout cast rejects a root of
      // any other type with ClassCastException.
      return new ActivityWeeklyRankingBinding((FrameLayout) rootView, binding_esbTopicinfoToolbar,
          ivWeekBg, rvWeekRanking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
