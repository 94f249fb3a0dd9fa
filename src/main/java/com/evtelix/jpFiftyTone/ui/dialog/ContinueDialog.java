/*
 * Builds a popup with up to three text buttons: continue, redo and a third save-exit button. The
 * Builder creates the dialog in its constructor, inflates and sizes its layout, and sets which
 * buttons show. Chained setters store click callbacks, and create wires each button so a tap
 * dismisses the dialog and then runs its callback. The handlers read the callback fields when
 * tapped, so a setter only has to run before its button is pressed.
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

//退出弹出框
public class ContinueDialog extends Dialog {

    /**
     * The constructor is private, so instances come only from Builder.
     */
    private ContinueDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {


        /**
         * Each Builder owns one dialog, so every call to create returns this same instance.
         */
        private ContinueDialog mDialog;
        private View mLayout;
        private TextView tv_continue_to, tv_redo, tv_save_exit;
        private android.view.View.OnClickListener mContinueToClickListener, mRedoClickListener, mSaveExitClickListener;

        /**
         * @param followType   如果showSaveExit为true且followType为0，隐藏重做按钮，按钮内容为退出
         */
        public Builder(Context context, boolean showSaveExit, int followType) {
            // R here is the shape library's R class, so the theme id comes from it while the app's
            // own resources use fully qualified names.
            mDialog = new ContinueDialog(context, R.style.Theme_AppCompat_Dialog);
            mLayout = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(com.evtelix.jpFiftyTone.R.layout.dlg_continue, null, false);
            // -2 is WRAP_CONTENT, giving the layout full width and a height fitted to its content.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, -2));
            mDialog.getWindow().setBackgroundDrawableResource(com.evtelix.jpFiftyTone.R.drawable.continue_dlg_bg);
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            // dp2px scales by screen density, so at density 2.0, 271 dp gives 542 px. The window
            // is fixed to that width.
            attributes.width = SizeUtils.dp2px(271);
            mDialog.getWindow().setAttributes(attributes);

            tv_continue_to = mLayout.findViewById(com.evtelix.jpFiftyTone.R.id.tv_continue_to);
            tv_redo = mLayout.findViewById(com.evtelix.jpFiftyTone.R.id.tv_redo);
            tv_save_exit = mLayout.findViewById(com.evtelix.jpFiftyTone.R.id.tv_save_exit);
            // When the followType is not 0, redo stays and the third button keeps the layout's own
            // text. With showSaveExit false, the third button is hidden, leaving continue and
            // redo.
            if (showSaveExit) {
                if (followType == 0) {
                    tv_redo.setVisibility(View.GONE);
                    tv_save_exit.setText("退出");
                }
                tv_save_exit.setVisibility(View.VISIBLE);
            } else {
                tv_save_exit.setVisibility(View.GONE);
            }
        }


        public ContinueDialog.Builder setContinueTo(android.view.View.OnClickListener listener) {
            this.mContinueToClickListener = listener;
            return this;
        }

        public ContinueDialog.Builder setRedoClickListener(android.view.View.OnClickListener listener) {
            this.mRedoClickListener = listener;
            return this;
        }

        public ContinueDialog.Builder setSaveExitClickListener(android.view.View.OnClickListener listener) {
            this.mSaveExitClickListener = listener;
            return this;
        }

        public ContinueDialog create() {
            // Each handler dismisses first and then calls its listener without a null check. Any
            // visible button therefore needs its setter called before it can be tapped.
            tv_continue_to.setOnClickListener(v -> {
                mDialog.dismiss();
                mContinueToClickListener.onClick(v);
            });
            tv_redo.setOnClickListener(v -> {
                mDialog.dismiss();
                mRedoClickListener.onClick(v);
            });
            tv_save_exit.setOnClickListener(v -> {
                mDialog.dismiss();
                mSaveExitClickListener.onClick(v);
            });
            mDialog.setContentView(mLayout);
            // Back press and outside touches close the dialog without calling any of the three
            // listeners.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }
    }
}
