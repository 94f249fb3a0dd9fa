/*
 * Binds the activity_book_cha_ci layout, whose root is a RelativeLayout, to ten typed fields: a
 * tab layout, a back image, a text view, six linear layouts and a ViewPager2. inflate builds the
 * tree and calls bind. bind looks up each required id in a fixed order and constructs the binding
 * only when every lookup returns a view. The lookups share one id variable so the first failure
 * can be reported by name.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evtelix.jpFiftyTone.R;

public final class ActivityBookChaCiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout anserTablayout;

  @NonNull
  public final ImageView ivMyBackImg;

  /**
   * Typed as a TextView, and bind looks it up as one.
   */
  @NonNull
  public final TextView ivShuoming;

  @NonNull
  public final LinearLayout llBdc;

  @NonNull
  public final LinearLayout llBdcBottom;

  @NonNull
  public final LinearLayout llPinxie;

  @NonNull
  public final LinearLayout llShuoming;

  @NonNull
  public final LinearLayout llToobarBackwr;

  @NonNull
  public final LinearLayout llZice;

  @NonNull
  public final ViewPager2 vpAnser;

  private ActivityBookChaCiBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout anserTablayout, @NonNull ImageView ivMyBackImg,
      @NonNull TextView ivShuoming, @NonNull LinearLayout llBdc,
      @NonNull LinearLayout llBdcBottom, @NonNull LinearLayout llPinxie,
      @NonNull LinearLayout llShuoming, @NonNull LinearLayout llToobarBackwr,
      @NonNull LinearLayout llZice, @NonNull ViewPager2 vpAnser) {
    this.rootView = rootView;
    this.anserTablayout = anserTablayout;
    this.ivMyBackImg = ivMyBackImg;
    this.ivShuoming = ivShuoming;
    this.llBdc = llBdc;
    this.llBdcBottom = llBdcBottom;
    this.llPinxie = llPinxie;
    this.llShuoming = llShuoming;
    this.llToobarBackwr = llToobarBackwr;
    this.llZice = llZice;
    this.vpAnser = vpAnser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookChaCiBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookChaCiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to inflate; the root is added to parent afterwards only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_book_cha_ci, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookChaCiBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Each lookup sets id before searching, and a null result breaks out of this block, skipping
    // the constructor. For example, if ll_pinxie is absent, the five views before it were found
    // but are discarded, and id still holds R.id.ll_pinxie. Only that first missing view is
    // reported, even if later ones are missing too.
    missingId: {
      id = R.id.anser_tablayout;
      TabLayout anserTablayout = ViewBindings.findChildViewById(rootView, id);
      if (anserTablayout == null) {
        break missingId;
      }

      id = R.id.ivMyBackImg;
      ImageView ivMyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyBackImg == null) {
        break missingId;
      }

      id = R.id.iv_shuoming;
      TextView ivShuoming = ViewBindings.findChildViewById(rootView, id);
      if (ivShuoming == null) {
        break missingId;
      }

      id = R.id.ll_bdc;
      LinearLayout llBdc = ViewBindings.findChildViewById(rootView, id);
      if (llBdc == null) {
        break missingId;
      }

      id = R.id.ll_bdc_bottom;
      LinearLayout llBdcBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBdcBottom == null) {
        break missingId;
      }

      id = R.id.ll_pinxie;
      LinearLayout llPinxie = ViewBindings.findChildViewById(rootView, id);
      if (llPinxie == null) {
        break missingId;
      }

      id = R.id.ll_shuoming;
      LinearLayout llShuoming = ViewBindings.findChildViewById(rootView, id);
      if (llShuoming == null) {
        break missingId;
      }

      id = R.id.llToobarBackwr;
      LinearLayout llToobarBackwr = ViewBindings.findChildViewById(rootView, id);
      if (llToobarBackwr == null) {
        break missingId;
      }

      id = R.id.ll_zice;
      LinearLayout llZice = ViewBindings.findChildViewById(rootView, id);
      if (llZice == null) {
        break missingId;
      }

      id = R.id.vp_anser;
      ViewPager2 vpAnser = ViewBindings.findChildViewById(rootView, id);
      if (vpAnser == null) {
        break missingId;
      }

      // All ten views were found; the root must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new ActivityBookChaCiBinding((RelativeLayout) rootView, anserTablayout, ivMyBackImg,
          ivShuoming, llBdc, llBdcBottom, llPinxie, llShuoming, llToobarBackwr, llZice, vpAnser);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
