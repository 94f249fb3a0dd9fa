/*
 * Shows a popup with the dlg_rule layout and no click handlers. The Builder constructor makes the
 * dialog, inflates the layout, applies the background and fixes the window width. create sets the
 * content and cancel behaviour and returns the Builder's single dialog.
 */
package com.evtelix.jpFiftyTone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.hjq.shape.R;

//规则弹出框
public class RuleDescriptionDialog extends Dialog {


    private RuleDescriptionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {


        private RuleDescriptionDialog mDialog;
        private View mLayout;


        public Builder(Context context) {
            // The theme id is read from the shape library's R, while the layout and background
            // come from the app's R.
            mDialog = new RuleDescriptionDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(com.evtelix.jpFiftyTone.R.layout.dlg_rule, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2));
            mDialog.getWindow().setBackgroundDrawableResource(com.evtelix.jpFiftyTone.R.drawable.continue_dlg_bg);
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            // The width is 279 dp in pixels, for example 558 px at density 2.0, which is wider
            // than the 271 dp used by the two builders above.
            attributes.width = SizeUtils.dp2px(279);
            mDialog.getWindow().setAttributes(attributes);
        }

        public RuleDescriptionDialog create() {
            mDialog.setContentView(mLayout);
            // No click handler is set in this class, so back press or a touch outside is what
            // closes the dialog.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }
    }
}
