/*
 * Holds typed references to twelve named children of the activity_today_study layout, whose root
 * is a FrameLayout: two image views, a progress bar, a word-list RecyclerView and eight text
 * views. Both inflate overloads end in bind. bind resolves each child by id in a fixed order and
 * passes all of them to the private constructor, so a built object never has a null field. Because
 * every field is final, each keeps pointing at the view found at bind time.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class ActivityTodayStudyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFenxiang;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView rvWordList;

  @NonNull
  public final TextView tvAlreadyMemorized;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvJindu;

  @NonNull
  public final TextView tvNewLearning;

  @NonNull
  public final TextView tvPinxiezu;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvpos;

  /**
   * Takes the root and the twelve children in the same order bind finds them; it does no checks of
   * its own and relies on bind to have rejected any null before calling it.
   */
  private ActivityTodayStudyBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivFenxiang, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView rvWordList, @NonNull TextView tvAlreadyMemorized,
      @NonNull TextView tvBack, @NonNull TextView tvJindu, @NonNull TextView tvNewLearning,
      @NonNull TextView tvPinxiezu, @NonNull TextView tvTop, @NonNull TextView tvTotal,
      @NonNull TextView tvpos) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivFenxiang = ivFenxiang;
    this.progressbar = progressbar;
    this.rvWordList = rvWordList;
    this.tvAlreadyMemorized = tvAlreadyMemorized;
    this.tvBack = tvBack;
    this.tvJindu = tvJindu;
    this.tvNewLearning = tvNewLearning;
    this.tvPinxiezu = tvPinxiezu;
    this.tvTop = tvTop;
    this.tvTotal = tvTotal;
    this.tvpos = tvpos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodayStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached, so the
    // caller must place getRoot() into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodayStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done separately below, and calling
    // with attachToParent true and a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_today_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodayStudyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookups run in this fixed order and stop at the first null, so if both tv_jindu and
      // tv_top are absent, the exception names only tv_jindu, the earlier one.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_fenxiang;
      ImageView ivFenxiang = ViewBindings.findChildViewById(rootView, id);
      if (ivFenxiang == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rv_word_list;
      RecyclerView rvWordList = ViewBindings.findChildViewById(rootView, id);
      if (rvWordList == null) {
        break missingId;
      }

      id = R.id.tv_alreadyMemorized;
      TextView tvAlreadyMemorized = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyMemorized == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_jindu;
      TextView tvJindu = ViewBindings.findChildViewById(rootView, id);
      if (tvJindu == null) {
        break missingId;
      }

      id = R.id.tv_newLearning;
      TextView tvNewLearning = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLearning == null) {
        break missingId;
      }

      id = R.id.tv_pinxiezu;
      TextView tvPinxiezu = ViewBindings.findChildViewById(rootView, id);
      if (tvPinxiezu == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvpos;
      TextView tvpos = ViewBindings.findChildViewById(rootView, id);
      if (tvpos == null) {
        break missingId;
      }

      // Runs only after all twelve children were found; the cast to FrameLayout throws
      // ClassCastException if the root passed to bind is some other view type.
      return new ActivityTodayStudyBinding((FrameLayout) rootView, ivBack, ivFenxiang, progressbar,
          rvWordList, tvAlreadyMemorized, tvBack, tvJindu, tvNewLearning, tvPinxiezu, tvTop,
          tvTotal, tvpos);
    }
    // getResourceName turns the int id into a readable resource name for the message; id is the
    // one assigned just before the failed lookup, for example R.id.tv_total if that is the first
    // child missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
