/*
 * Binds activity_login_layout, whose NestedScrollView root must contain a LoginView with the ID
 * loginView. inflate builds the tree and optionally attaches it, and bind either returns both
 * views or throws a NullPointerException naming the missing ID.
 */
package com.evtelix.jpFiftyTone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtelix.jpFiftyTone.R;
import com.evtelix.jpFiftyTone.ui.LoginView;

public final class ActivityLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LoginView loginView;

  private ActivityLoginLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull LoginView loginView) {
    this.rootView = rootView;
    this.loginView = loginView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root itself; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.loginView;
      LoginView loginView = ViewBindings.findChildViewById(rootView, id);
      // If no descendant has the loginView ID, the block is left and the exception below reports
      // that ID.
      if (loginView == null) {
        break missingId;
      }

      // This cast requires the layout root to be a NestedScrollView, otherwise ClassCastException
      // is thrown.
      return new ActivityLoginLayoutBinding((NestedScrollView) rootView, loginView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
