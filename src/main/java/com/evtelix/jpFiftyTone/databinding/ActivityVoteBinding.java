/*
 * Binds the activity_vote layout, a LinearLayout root that holds six required children: an
 * included toolbar, a TextView, a background ImageView, an inner LinearLayout, a RecyclerView and
 * a SmartRefreshLayout from the scwang SmartRefresh library. inflate builds the tree and delegates
 * to bind. bind checks the children in declaration order. It wraps the toolbar view with
 * IncludeToolbarBinding.bind and stores that wrapper rather than the raw view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityVoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding alldesigndadtaToolbar;

  @NonNull
  public final TextView btnCan;

  @NonNull
  public final ImageView ivVoteBg;

  /**
   * Found by R.id.ll_root among the root's descendants; findChildViewById skips the root view
   * itself, so this is never the same object as rootView.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvVote;

  @NonNull
  public final SmartRefreshLayout srVote;

  private ActivityVoteBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding alldesigndadtaToolbar, @NonNull TextView btnCan,
      @NonNull ImageView ivVoteBg, @NonNull LinearLayout llRoot, @NonNull RecyclerView rvVote,
      @NonNull SmartRefreshLayout srVote) {
    this.rootView = rootView;
    this.alldesigndadtaToolbar = alldesigndadtaToolbar;
    this.btnCan = btnCan;
    this.ivVoteBg = ivVoteBg;
    this.llRoot = llRoot;
    this.rvVote = rvVote;
    this.srVote = srVote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation takes parent for layout params only; the add happens below and throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoteBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.alldesigndadta_toolbar;
      View alldesigndadtaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (alldesigndadtaToolbar == null) {
        break missingId;
      }
      // The toolbar wrapper is built before the remaining lookups, so it is created even when a
      // later child such as rvVote is missing and bind then throws.
      IncludeToolbarBinding binding_alldesigndadtaToolbar = IncludeToolbarBinding.bind(alldesigndadtaToolbar);

      // btnCan is typed as TextView, so the layout element with this id must be a TextView or a
      // subclass; Button is such a subclass.
      id = R.id.btnCan;
      TextView btnCan = ViewBindings.findChildViewById(rootView, id);
      if (btnCan == null) {
        break missingId;
      }

      id = R.id.ivVoteBg;
      ImageView ivVoteBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVoteBg == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rvVote;
      RecyclerView rvVote = ViewBindings.findChildViewById(rootView, id);
      if (rvVote == null) {
        break missingId;
      }

      id = R.id.srVote;
      SmartRefreshLayout srVote = ViewBindings.findChildViewById(rootView, id);
      if (srVote == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast requires the root passed to bind to
      // be a LinearLayout.
      return new ActivityVoteBinding((LinearLayout) rootView, binding_alldesigndadtaToolbar, btnCan,
          ivVoteBg, llRoot, rvVote, srVote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
