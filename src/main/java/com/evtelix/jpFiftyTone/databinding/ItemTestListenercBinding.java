/*
 * Binds the item_test_listenerc layout, a LinearLayout root with five TextViews, to typed final
 * fields. inflate builds the view tree and forwards its root to bind. bind checks each child ID in
 * turn, then either builds the instance or throws NullPointerException for the first one missing.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class ItemTestListenercBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final TextView trueAnswer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView userAnswer;

  @NonNull
  public final TextView userAnswerText;

  private ItemTestListenercBinding(@NonNull LinearLayout rootView, @NonNull TextView answer,
      @NonNull TextView trueAnswer, @NonNull TextView tvTitle, @NonNull TextView userAnswer,
      @NonNull TextView userAnswerText) {
    this.rootView = rootView;
    this.answer = answer;
    this.trueAnswer = trueAnswer;
    this.tvTitle = tvTitle;
    this.userAnswer = userAnswer;
    this.userAnswerText = userAnswerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestListenercBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestListenercBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so root is the layout's own root. addView attaches it only if attachToParent
    // is true, and parent must then not be null.
    View root = inflater.inflate(R.layout.item_test_listenerc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestListenercBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it is the first absent one.
    int id;
    // Checks answer, trueAnswer, tv_title, userAnswer and userAnswerText in that order; break
    // skips the constructor.
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.trueAnswer;
      TextView trueAnswer = ViewBindings.findChildViewById(rootView, id);
      if (trueAnswer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.userAnswer;
      TextView userAnswer = ViewBindings.findChildViewById(rootView, id);
      if (userAnswer == null) {
        break missingId;
      }

      id = R.id.userAnswerText;
      TextView userAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (userAnswerText == null) {
        break missingId;
      }

      // All five children exist here; the cast assumes a LinearLayout root and throws
      // ClassCastException otherwise.
      return new ItemTestListenercBinding((LinearLayout) rootView, answer, trueAnswer, tvTitle,
          userAnswer, userAnswerText);
    }
    // Example: a layout lacking tv_title leaves id at R.id.tv_title. The message then reads
    // Missing required view with ID: followed by package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
