/*
 * Inflates or wraps the dlg_bottomsheetplay_setting layout and exposes 21 of its child views as
 * typed fields: three RadioGroups, thirteen RadioButtons, four TextViews and a plain View named
 * toast. The button fields come in numbered sets, interval1 to interval5, mode1 to mode3 and
 * speedMode1 to speedMode5, beside the groups radioGroupInterval, radioGroupMode and
 * radioGroupPlaySpeed. Both inflate paths end in bind, which checks all 21 ids in a fixed order
 * before any instance is built, so callers can read any field without null checks.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;

public final class DlgBottomsheetplaySettingBinding implements ViewBinding {
  /**
   * The ConstraintLayout root; it is not looked up by id but taken from the view passed to bind
   * and cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of five interval buttons, interval1 to interval5, each found by its own id from
   * interval_1 to interval_5.
   */
  @NonNull
  public final RadioButton interval1;

  @NonNull
  public final RadioButton interval2;

  @NonNull
  public final RadioButton interval3;

  @NonNull
  public final RadioButton interval4;

  @NonNull
  public final RadioButton interval5;

  /**
   * First of three mode buttons, found by ids mode_1 to mode_3.
   */
  @NonNull
  public final RadioButton mode1;

  @NonNull
  public final RadioButton mode2;

  @NonNull
  public final RadioButton mode3;

  @NonNull
  public final TextView playMode;

  @NonNull
  public final TextView playSpeed;

  /**
   * Looked up by its own id, independently of the button fields that sit beside it in this class.
   */
  @NonNull
  public final RadioGroup radioGroupInterval;

  @NonNull
  public final RadioGroup radioGroupMode;

  @NonNull
  public final RadioGroup radioGroupPlaySpeed;

  /**
   * First of five speed buttons found by ids speed_mode_1 to speed_mode_5; like the others, these
   * are plain references, and this class sets no checked state on them.
   */
  @NonNull
  public final RadioButton speedMode1;

  @NonNull
  public final RadioButton speedMode2;

  @NonNull
  public final RadioButton speedMode3;

  @NonNull
  public final RadioButton speedMode4;

  @NonNull
  public final RadioButton speedMode5;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so whatever widget carries the toast id is accepted by bind, and callers
   * get only View methods on it.
   */
  @NonNull
  public final View toast;

  /**
   * Takes the 21 children in the same order bind finds them and assigns each unchanged; only bind
   * calls it.
   */
  private DlgBottomsheetplaySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton interval1, @NonNull RadioButton interval2, @NonNull RadioButton interval3,
      @NonNull RadioButton interval4, @NonNull RadioButton interval5, @NonNull RadioButton mode1,
      @NonNull RadioButton mode2, @NonNull RadioButton mode3, @NonNull TextView playMode,
      @NonNull TextView playSpeed, @NonNull RadioGroup radioGroupInterval,
      @NonNull RadioGroup radioGroupMode, @NonNull RadioGroup radioGroupPlaySpeed,
      @NonNull RadioButton speedMode1, @NonNull RadioButton speedMode2,
      @NonNull RadioButton speedMode3, @NonNull RadioButton speedMode4,
      @NonNull RadioButton speedMode5, @NonNull TextView textView, @NonNull TextView title,
      @NonNull View toast) {
    this.rootView = rootView;
    this.interval1 = interval1;
    this.interval2 = interval2;
    this.interval3 = interval3;
    this.interval4 = interval4;
    this.interval5 = interval5;
    this.mode1 = mode1;
    this.mode2 = mode2;
    this.mode3 = mode3;
    this.playMode = playMode;
    this.playSpeed = playSpeed;
    this.radioGroupInterval = radioGroupInterval;
    this.radioGroupMode = radioGroupMode;
    this.radioGroupPlaySpeed = radioGroupPlaySpeed;
    this.speedMode1 = speedMode1;
    this.speedMode2 = speedMode2;
    this.speedMode3 = speedMode3;
    this.speedMode4 = speedMode4;
    this.speedMode5 = speedMode5;
    this.textView = textView;
    this.title = title;
    this.toast = toast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgBottomsheetplaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgBottomsheetplaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when the caller asks to attach, so bind receives the layout
    // root itself; addView then attaches it when requested.
    View root = inflater.inflate(R.layout.dlg_bottomsheetplay_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgBottomsheetplaySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order matters only for the error: interval_1 to interval_5, mode_1 to mode_3,
    // play_mode, play_speed, the three groups, speed_mode_1 to speed_mode_5, textView, title,
    // toast. The first null among these ends the search.
    missingId: {
      id = R.id.interval_1;
      RadioButton interval1 = ViewBindings.findChildViewById(rootView, id);
      if (interval1 == null) {
        break missingId;
      }

      id = R.id.interval_2;
      RadioButton interval2 = ViewBindings.findChildViewById(rootView, id);
      if (interval2 == null) {
        break missingId;
      }

      id = R.id.interval_3;
      RadioButton interval3 = ViewBindings.findChildViewById(rootView, id);
      if (interval3 == null) {
        break missingId;
      }

      id = R.id.interval_4;
      RadioButton interval4 = ViewBindings.findChildViewById(rootView, id);
      if (interval4 == null) {
        break missingId;
      }

      id = R.id.interval_5;
      RadioButton interval5 = ViewBindings.findChildViewById(rootView, id);
      if (interval5 == null) {
        break missingId;
      }

      id = R.id.mode_1;
      RadioButton mode1 = ViewBindings.findChildViewById(rootView, id);
      if (mode1 == null) {
        break missingId;
      }

      id = R.id.mode_2;
      RadioButton mode2 = ViewBindings.findChildViewById(rootView, id);
      if (mode2 == null) {
        break missingId;
      }

      id = R.id.mode_3;
      RadioButton mode3 = ViewBindings.findChildViewById(rootView, id);
      if (mode3 == null) {
        break missingId;
      }

      id = R.id.play_mode;
      TextView playMode = ViewBindings.findChildViewById(rootView, id);
      if (playMode == null) {
        break missingId;
      }

      id = R.id.play_speed;
      TextView playSpeed = ViewBindings.findChildViewById(rootView, id);
      if (playSpeed == null) {
        break missingId;
      }

      id = R.id.radio_group_interval;
      RadioGroup radioGroupInterval = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupInterval == null) {
        break missingId;
      }

      id = R.id.radio_group_mode;
      RadioGroup radioGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupMode == null) {
        break missingId;
      }

      id = R.id.radio_group_play_speed;
      RadioGroup radioGroupPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupPlaySpeed == null) {
        break missingId;
      }

      id = R.id.speed_mode_1;
      RadioButton speedMode1 = ViewBindings.findChildViewById(rootView, id);
      if (speedMode1 == null) {
        break missingId;
      }

      id = R.id.speed_mode_2;
      RadioButton speedMode2 = ViewBindings.findChildViewById(rootView, id);
      if (speedMode2 == null) {
        break missingId;
      }

      id = R.id.speed_mode_3;
      RadioButton speedMode3 = ViewBindings.findChildViewById(rootView, id);
      if (speedMode3 == null) {
        break missingId;
      }

      id = R.id.speed_mode_4;
      RadioButton speedMode4 = ViewBindings.findChildViewById(rootView, id);
      if (speedMode4 == null) {
        break missingId;
      }

      id = R.id.speed_mode_5;
      RadioButton speedMode5 = ViewBindings.findChildViewById(rootView, id);
      if (speedMode5 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last lookup; because id is reassigned before every find, a failure here reports toast and
      // never an earlier id.
      id = R.id.toast;
      View toast = ViewBindings.findChildViewById(rootView, id);
      if (toast == null) {
        break missingId;
      }

      // Reached only after all 21 lookups returned non-null; the cast then requires the root to be
      // a ConstraintLayout.
      return new DlgBottomsheetplaySettingBinding((ConstraintLayout) rootView, interval1, interval2,
          interval3, interval4, interval5, mode1, mode2, mode3, playMode, playSpeed,
          radioGroupInterval, radioGroupMode, radioGroupPlaySpeed, speedMode1, speedMode2,
          speedMode3, speedMode4, speedMode5, textView, title, toast);
    }
    // Example: if speed_mode_3 is missing, the first fifteen lookups succeed and the sixteenth
    // breaks with id equal to R.id.speed_mode_3. That name is reported even if textView, title or
    // toast are missing too, since they are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
