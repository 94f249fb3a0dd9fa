/*
 * Binds the item_weekly_ranking layout to typed final fields; its LinearLayout root holds a
 * Material ShapeableImageView, an ImageView and four TextViews. Inflation hands the root to bind,
 * which finds the six children by ID in a fixed order. bind stops at the first missing child with
 * a NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.evtelix.jpFiftyTone.R;

public final class ItemWeeklyRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with ID ivHead must be a ShapeableImageView; a plain ImageView there would fail with
   * ClassCastException in bind.
   */
  @NonNull
  public final ShapeableImageView ivHead;

  @NonNull
  public final ImageView ivRt;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvanswerTime;

  @NonNull
  public final TextView tvscore;

  @NonNull
  public final TextView tvusername;

  private ItemWeeklyRankingBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView ivHead, @NonNull ImageView ivRt, @NonNull TextView tvNum,
      @NonNull TextView tvanswerTime, @NonNull TextView tvscore, @NonNull TextView tvusername) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivRt = ivRt;
    this.tvNum = tvNum;
    this.tvanswerTime = tvanswerTime;
    this.tvscore = tvscore;
    this.tvusername = tvusername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeeklyRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeeklyRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. addView attaches it only when
    // attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_weekly_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeeklyRankingBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds the ID that failed.
    int id;
    // Order is ivHead, ivRt, tvNum, tvanswerTime, tvscore, tvusername; an earlier absence hides
    // any later ones in the error.
    missingId: {
      id = R.id.ivHead;
      ShapeableImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivRt;
      ImageView ivRt = ViewBindings.findChildViewById(rootView, id);
      if (ivRt == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvanswerTime;
      TextView tvanswerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvanswerTime == null) {
        break missingId;
      }

      id = R.id.tvscore;
      TextView tvscore = ViewBindings.findChildViewById(rootView, id);
      if (tvscore == null) {
        break missingId;
      }

      id = R.id.tvusername;
      TextView tvusername = ViewBindings.findChildViewById(rootView, id);
      if (tvusername == null) {
        break missingId;
      }

      // Reached only once all six are found; the cast needs a LinearLayout root.
      return new ItemWeeklyRankingBinding((LinearLayout) rootView, ivHead, ivRt, tvNum, tvanswerTime,
          tvscore, tvusername);
    }
    // Example: with ivRt absent, ivHead passes and id stays R.id.ivRt, so the message ends with a
    // name of the form package:id/ivRt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
