/*
 * Binds the item_water_fall layout, a CardView root containing three ImageViews and three
 * TextViews, to typed final fields. inflate builds the tree and passes its root to bind, which
 * resolves each child ID in turn. The instance is created only when all six are found; otherwise a
 * NullPointerException names the first absent ID.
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

import com.evtelix.jpFiftyTone.R;

public final class ItemWaterFallBinding implements ViewBinding {
  /**
   * The CardView itself, returned unchanged by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvWaterlike;

  @NonNull
  public final ImageView waterFallImg;

  private ItemWaterFallBinding(@NonNull CardView rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivHeart, @NonNull TextView tvTitle, @NonNull TextView tvUserName,
      @NonNull TextView tvWaterlike, @NonNull ImageView waterFallImg) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivHeart = ivHeart;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.tvWaterlike = tvWaterlike;
    this.waterFallImg = waterFallImg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaterFallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent, no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaterFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so root is the layout root that bind expects. When attachToParent
    // is true the view is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_water_fall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaterFallBinding bind(@NonNull View rootView) {
    // Always the ID of the last lookup attempted, so it identifies the failing child after a
    // break.
    int id;
    // Checks run iv_avatar, iv_heart, tv_title, tv_userName, tv_waterlike, water_fall_img; a null
    // result breaks out before the constructor.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_heart;
      ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_waterlike;
      TextView tvWaterlike = ViewBindings.findChildViewById(rootView, id);
      if (tvWaterlike == null) {
        break missingId;
      }

      id = R.id.water_fall_img;
      ImageView waterFallImg = ViewBindings.findChildViewById(rootView, id);
      if (waterFallImg == null) {
        break missingId;
      }

      // All six children exist here; a root that is not a CardView throws ClassCastException at
      // this cast.
      return new ItemWaterFallBinding((CardView) rootView, ivAvatar, ivHeart, tvTitle, tvUserName,
          tvWaterlike, waterFallImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
