/*
 * Shows a one-button confirmation popup from the dlg_follow layout. The Builder constructor makes
 * the dialog, inflates the layout, sizes the window and finds the OK button. setContinueTo stores
 * an optional callback. create attaches a handler that dismisses the dialog and then calls that
 * callback, and it returns the Builder's single dialog.
 */
package com.evtelix.jpFiftyTone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.hjq.shape.R;

//确定弹出框
public class FollowDialog extends Dialog {


    private FollowDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private FollowDialog mDialog;
        private View mLayout;
        private TextView tv_continue_to;
        private android.view.View.OnClickListener mContinueToClickListener;


        public Builder(Context context) {
            // The theme id comes from the shape library's R class, while layouts, drawables and
            // ids come from the app's R.
            mDialog = new FollowDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(com.evtelix.jpFiftyTone.R.layout.dlg_follow, null, false);
            // The content gets full width and a height fitted to its content; -2 is WRAP_CONTENT.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2));
            mDialog.getWindow().setBackgroundDrawableResource(com.evtelix.jpFiftyTone.R.drawable.continue_dlg_bg);
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            // The window width is set to 271 dp in pixels, for example 542 px at density 2.0.
            attributes.width = SizeUtils.dp2px(271);
            mDialog.getWindow().setAttributes(attributes);

            tv_continue_to = mLayout.findViewById(com.evtelix.jpFiftyTone.R.id.tvOk);
        }


        public FollowDialog.Builder setContinueTo(android.view.View.OnClickListener listener) {
            this.mContinueToClickListener = listener;
            return this;
        }

        public FollowDialog create() {
            tv_continue_to.setOnClickListener(v -> {
                mDialog.dismiss();
                // The callback is optional; with none set, a tap only closes the dialog.
                if (mContinueToClickListener != null) {
                    mContinueToClickListener.onClick(v);
                }
            });

            mDialog.setContentView(mLayout);
            // Back press or an outside touch also closes the dialog, but without running the
            // callback.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }
    }
}
