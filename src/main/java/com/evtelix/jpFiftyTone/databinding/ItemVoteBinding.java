/*
 * Binds the item_vote layout to typed final fields; its CardView root holds two ImageViews, a
 * ShapeTextView and three TextViews. Both inflate overloads end in bind, which looks up the six
 * children by ID in field order. bind returns an instance only if all six are present; otherwise
 * it throws NullPointerException with the first missing ID's resource name.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.evtelix.jpFiftyTone.R;

public final class ItemVoteBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivVideo;

  /**
   * The view with ID shVoteTv must be a ShapeTextView or a subclass, otherwise the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeTextView shVoteTv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoteNum;

  @NonNull
  public final TextView tvauthor;

  private ItemVoteBinding(@NonNull CardView rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivVideo, @NonNull ShapeTextView shVoteTv, @NonNull TextView tvTitle,
      @NonNull TextView tvVoteNum, @NonNull TextView tvauthor) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivVideo = ivVideo;
    this.shVoteTv = shVoteTv;
    this.tvTitle = tvTitle;
    this.tvVoteNum = tvVoteNum;
    this.tvauthor = tvauthor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here and the root goes to bind. addView attaches it afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoteBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the throw names the view that was missing.
    int id;
    missingId: {
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.shVoteTv;
      ShapeTextView shVoteTv = ViewBindings.findChildViewById(rootView, id);
      if (shVoteTv == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoteNum;
      TextView tvVoteNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteNum == null) {
        break missingId;
      }

      id = R.id.tvauthor;
      TextView tvauthor = ViewBindings.findChildViewById(rootView, id);
      if (tvauthor == null) {
        break missingId;
      }

      // Reached only after six successful lookups; the cast requires a CardView root.
      return new ItemVoteBinding((CardView) rootView, ivPlay, ivVideo, shVoteTv, tvTitle,
          tvVoteNum, tvauthor);
    }
    // Example: if only tvVoteNum is absent, the first four checks pass and id ends as
    // R.id.tvVoteNum, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
