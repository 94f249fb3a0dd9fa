/*
 * Binds activity_scbmain: a FrameLayout root holding an included toolbar, a BdcBottomView and an
 * XRecyclerView. bind finds the include by ID and wraps it in its own IncludeToolbarBinding, then
 * reuses the root itself as fLayout. It then looks up the other two views; any missing ID stops
 * the lookups and is reported in a NullPointerException.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;
import com.evtelix.jpFiftyTone.widgets.BdcBottomView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public final class ActivityScbmainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IncludeToolbarBinding cToolbar;

  @NonNull
  public final FrameLayout fLayout;

  @NonNull
  public final BdcBottomView nScb;

  @NonNull
  public final XRecyclerView rvScb;

  private ActivityScbmainBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeToolbarBinding cToolbar, @NonNull FrameLayout fLayout,
      @NonNull BdcBottomView nScb, @NonNull XRecyclerView rvScb) {
    this.rootView = rootView;
    this.cToolbar = cToolbar;
    this.fLayout = fLayout;
    this.nScb = nScb;
    this.rvScb = rvScb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScbmainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScbmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scbmain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScbmainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.c_toolbar;
      // The include is first found as a plain View, then handed to IncludeToolbarBinding.bind,
      // which resolves the toolbar's own inner views.
      View cToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cToolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_cToolbar = IncludeToolbarBinding.bind(cToolbar);

      // fLayout is the root itself, not a child, so no lookup happens and id keeps its previous
      // value; fLayout and getRoot return the same object.
      FrameLayout fLayout = (FrameLayout) rootView;

      id = R.id.n_scb;
      BdcBottomView nScb = ViewBindings.findChildViewById(rootView, id);
      if (nScb == null) {
        break missingId;
      }

      id = R.id.rv_scb;
      XRecyclerView rvScb = ViewBindings.findChildViewById(rootView, id);
      if (rvScb == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here as well, matching the cast used for fLayout.
      return new ActivityScbmainBinding((FrameLayout) rootView, binding_cToolbar, fLayout, nScb,
          rvScb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
