/*
 * Gives typed access to the views of the activity_word_info layout. Both inflate overloads build
 * that layout and pass its root to bind. bind looks up nine required children by id in a fixed
 * order and wraps the included toolbar in its own IncludeToolbarBinding. It then either returns a
 * holder or throws, naming the first id it could not find. All fields are final and set once by
 * the private constructor, so a holder keeps pointing at the views it was bound with.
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

import com.evtelix.jpFiftyTone.R;

public final class ActivityWordInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivIcon;

  @NonNull
  public final ImageView ivPalyVocie;

  @NonNull
  public final LinearLayout llLiju;

  @NonNull
  public final TextView tvDefinition;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvKanaRoman;

  @NonNull
  public final TextView tvSentences;

  @NonNull
  public final TextView tvpos;

  /**
   * Exposed as a nested binding rather than a raw View, so the toolbar's children are reached
   * through it.
   */
  @NonNull
  public final IncludeToolbarBinding wordInfoToolbar;

  private ActivityWordInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView ivIcon,
      @NonNull ImageView ivPalyVocie, @NonNull LinearLayout llLiju,
      @NonNull TextView tvDefinition, @NonNull TextView tvItemName, @NonNull TextView tvKanaRoman,
      @NonNull TextView tvSentences, @NonNull TextView tvpos,
      @NonNull IncludeToolbarBinding wordInfoToolbar) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivPalyVocie = ivPalyVocie;
    this.llLiju = llLiju;
    this.tvDefinition = tvDefinition;
    this.tvItemName = tvItemName;
    this.tvKanaRoman = tvKanaRoman;
    this.tvSentences = tvSentences;
    this.tvpos = tvpos;
    this.wordInfoToolbar = wordInfoToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the parent, when given, only supplies layout params for the root;
    // attaching happens in the addView below, which throws if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.activity_word_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivIcon;
      // The returned view is cast to this local's type, so a view of another class under this id
      // throws ClassCastException; only an absent view takes the break.
      TextView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPalyVocie;
      ImageView ivPalyVocie = ViewBindings.findChildViewById(rootView, id);
      if (ivPalyVocie == null) {
        break missingId;
      }

      id = R.id.ll_liju;
      LinearLayout llLiju = ViewBindings.findChildViewById(rootView, id);
      if (llLiju == null) {
        break missingId;
      }

      id = R.id.tv_definition;
      TextView tvDefinition = ViewBindings.findChildViewById(rootView, id);
      if (tvDefinition == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_kana_roman;
      TextView tvKanaRoman = ViewBindings.findChildViewById(rootView, id);
      if (tvKanaRoman == null) {
        break missingId;
      }

      id = R.id.tv_sentences;
      TextView tvSentences = ViewBindings.findChildViewById(rootView, id);
      if (tvSentences == null) {
        break missingId;
      }

      id = R.id.tvpos;
      TextView tvpos = ViewBindings.findChildViewById(rootView, id);
      if (tvpos == null) {
        break missingId;
      }

      id = R.id.word_info_toolbar;
      // Fetched as a plain View, so only its presence is checked here before it goes to
      // IncludeToolbarBinding.bind.
      View wordInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (wordInfoToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_wordInfoToolbar = IncludeToolbarBinding.bind(wordInfoToolbar);

      // Reached only after every lookup passed; the cast still needs the layout's root to be a
      // LinearLayout.
      return new ActivityWordInfoBinding((LinearLayout) rootView, ivIcon, ivPalyVocie, llLiju,
          tvDefinition, tvItemName, tvKanaRoman, tvSentences, tvpos, binding_wordInfoToolbar);
    }
    // id still holds the failed lookup, so when both tv_sentences and tvpos are absent the message
    // names only tv_sentences, the earlier one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
