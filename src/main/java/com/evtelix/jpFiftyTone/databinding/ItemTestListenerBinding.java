/*
 * Binds the item_test_listener layout to typed final fields; its LinearLayout root holds four
 * TextViews and an AudioPlayView. inflate builds the view tree and hands its root to bind. bind
 * finds every child by ID, then either returns an instance with every field filled or throws an
 * error that names the first absent view.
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
import com.evtelix.jpFiftyTone.customView.AudioPlayView;

public final class ItemTestListenerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final AudioPlayView audioPlay;

  @NonNull
  public final TextView trueAnswer;

  @NonNull
  public final TextView userAnswer;

  @NonNull
  public final TextView userAnswerText;

  private ItemTestListenerBinding(@NonNull LinearLayout rootView, @NonNull TextView answer,
      @NonNull AudioPlayView audioPlay, @NonNull TextView trueAnswer,
      @NonNull TextView userAnswer, @NonNull TextView userAnswerText) {
    this.rootView = rootView;
    this.answer = answer;
    this.audioPlay = audioPlay;
    this.trueAnswer = trueAnswer;
    this.userAnswer = userAnswer;
    this.userAnswerText = userAnswerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestListenerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestListenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false, so root is the layout itself rather than parent, and the view is
    // attached by hand below. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_test_listener, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestListenerBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // Lookups run in field order, from answer through userAnswerText; the first null jumps past
    // the constructor to the throw.
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.audio_play;
      AudioPlayView audioPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPlay == null) {
        break missingId;
      }

      id = R.id.trueAnswer;
      TextView trueAnswer = ViewBindings.findChildViewById(rootView, id);
      if (trueAnswer == null) {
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

      // This line is reached only when all five children exist; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ItemTestListenerBinding((LinearLayout) rootView, answer, audioPlay, trueAnswer,
          userAnswer, userAnswerText);
    }
    // Example: with audio_play absent, id equals R.id.audio_play and the message ends in a name of
    // the form package:id/audio_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
