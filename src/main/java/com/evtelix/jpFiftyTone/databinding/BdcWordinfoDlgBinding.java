/*
 * Gives typed access to the views of the bdc_wordinfo_dlg layout, a LinearLayout root with eight
 * required children. inflate builds the layout, and bind looks each child up in declaration order.
 * bind returns the holder only when all are present and otherwise throws with the first missing
 * id. ActivityWordInfoBinding also looks up the ids ll_liju, tv_definition, tv_sentences and
 * tvpos, but each binding only searches under its own root.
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

public final class BdcWordinfoDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivback;

  @NonNull
  public final LinearLayout llLiju;

  @NonNull
  public final TextView tvDefinition;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSentences;

  @NonNull
  public final TextView tvWord;

  @NonNull
  public final TextView tvpos;

  /**
   * Typed as a plain View, so any view class under v_line satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  private BdcWordinfoDlgBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivback,
      @NonNull LinearLayout llLiju, @NonNull TextView tvDefinition, @NonNull TextView tvInfo,
      @NonNull TextView tvSentences, @NonNull TextView tvWord, @NonNull TextView tvpos,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivback = ivback;
    this.llLiju = llLiju;
    this.tvDefinition = tvDefinition;
    this.tvInfo = tvInfo;
    this.tvSentences = tvSentences;
    this.tvWord = tvWord;
    this.tvpos = tvpos;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdcWordinfoDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdcWordinfoDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below; parent, when given, only supplies the root's
    // layout params, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.bdc_wordinfo_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdcWordinfoDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivback;
      // Each lookup casts to its local's type, so a view of the wrong class throws
      // ClassCastException instead of being reported as missing.
      ImageView ivback = ViewBindings.findChildViewById(rootView, id);
      if (ivback == null) {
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

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_sentences;
      TextView tvSentences = ViewBindings.findChildViewById(rootView, id);
      if (tvSentences == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      id = R.id.tvpos;
      TextView tvpos = ViewBindings.findChildViewById(rootView, id);
      if (tvpos == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only with all eight children found; the root must still be a LinearLayout for the
      // cast.
      return new BdcWordinfoDlgBinding((LinearLayout) rootView, ivback, llLiju, tvDefinition,
          tvInfo, tvSentences, tvWord, tvpos, vLine);
    }
    // For example, with tv_info and v_line both absent, tv_info is checked first and is the only
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
