/*
 * Builds a two-button confirmation dialog. The Builder constructor creates an ExitDialog, inflates
 * dlg_exit into it and keeps references to four of its text views. The chained setters write text
 * or color straight into those views, or store the two click listeners. create attaches handlers
 * to the left and right buttons and returns the dialog. Setters may be called in any order, but a
 * stored listener is read only when its button is tapped, after create.
 */
package com.evtelix.jpFiftyTone.bdc;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtelix.jpFiftyTone.R;

public class ExitDialog extends Dialog {
    /**
     * Private, so dialogs are obtained only through Builder, which owns the single instance it
     * creates.
     */
    private ExitDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private ExitDialog mDialog;
        private View.OnClickListener mButtonQxClickListener;
        private View.OnClickListener mButtonQdClickListener;
        private View mLayout;
        private TextView tvSupportTips;
        private TextView tvContent;
        private TextView shapeQx;
        private TextView shapeTvZc;

        public Builder(Context context) {
            mDialog = new ExitDialog(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the layout params passed to addContentView below give it
            // full width and content height.
            mLayout = inflater.inflate(R.layout.dlg_exit, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white_all_20dp);
            tvSupportTips = mLayout.findViewById(R.id.tvSupportTips);
            tvContent = mLayout.findViewById(R.id.tv_content);
            shapeQx = mLayout.findViewById(R.id.shapeTvQx);
            shapeTvZc = mLayout.findViewById(R.id.shapeTvZc);
        }

        /**
         * The argument named title goes into tvSupportTips, not into a dialog title.
         */
        public Builder setMessage(String title) {
            tvSupportTips.setText(title);
            return this;
        }

        public Builder setContent(String content) {
            tvContent.setText(content);
            return this;
        }
        public Builder setContentSpannle(Spanned content) {
            tvContent.setText(content);
            return this;
        }

        public Builder setContentColor(Integer color) {
            tvContent.setTextColor(color);
            return this;
        }

        public Builder setLeftTxt(String txt) {
            shapeQx.setText(txt);
            return this;
        }

        public Builder setRightTxt(String txt) {
            shapeTvZc.setText(txt);
            return this;
        }

        public Builder setQXClick(View.OnClickListener mButtonQxClickListener) {
            this.mButtonQxClickListener = mButtonQxClickListener;
            return this;
        }

        public Builder setQdClickListener(View.OnClickListener buttonQdClickListener) {
            this.mButtonQdClickListener = buttonQdClickListener;
            return this;
        }

        /**
         * Each button handler calls its stored listener without a null check, so setQXClick and
         * setQdClickListener both need a non-null listener before either button is tapped, or the
         * tap throws a NullPointerException.
         */
        public ExitDialog create() {
            shapeQx.setOnClickListener(view -> {
                // Dismissing first means the listener runs with the dialog already closed.
                mDialog.dismiss();
                mButtonQxClickListener.onClick(view);
            });
            shapeTvZc.setOnClickListener(view -> {
                mDialog.dismiss();
                mButtonQdClickListener.onClick(view);
            });
            mDialog.setContentView(mLayout);
            // A back press may cancel the dialog, but a touch outside it does not.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }
}
