/*
 * Wraps the report_list_item layout, a LinearLayout root holding a required TextView exposed as
 * tvRepname. The inflate overloads produce the view tree and hand it to bind. bind finds the child
 * by id and returns a binding holding both views, or throws if the child is absent, so callers
 * never see a null tvRepname.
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

public final class ReportListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRepname;

  private ReportListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRepname) {
    this.rootView = rootView;
    this.tvRepname = tvRepname;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and is added to parent only when attachToParent is set.
    // Passing true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.report_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportListItemBinding bind(@NonNull View rootView) {
    // Fails with the resource name of the missing child view
    int id;
    // The labeled block lets a failed lookup skip the constructor and fall through to a single
    // exception path.
    missingId: {
      id = R.id.tv_repname;
      TextView tvRepname = ViewBindings.findChildViewById(rootView, id);
      if (tvRepname == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type fails this cast with
      // ClassCastException.
      return new ReportListItemBinding((LinearLayout) rootView, tvRepname);
    }
    // The exception message carries the resource name of the missing id, which points at the
    // layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
