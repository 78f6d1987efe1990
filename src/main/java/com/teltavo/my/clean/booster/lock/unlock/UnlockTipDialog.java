/*
 * A dialog with title, message, confirm, cancel and close views, built through DialogBuilder,
 * which collects values in DialogParams and applies them in create. The content is set in the
 * constructor, so the view fields exist when create writes to them. An empty title hides the title
 * view; other empty texts keep the layout's own text, and null listeners leave that view without a
 * handler set here.
 */
package com.teltavo.my.clean.booster.lock.unlock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltavo.my.clean.booster.R;

public class UnlockTipDialog extends Dialog
{

    private TextView title;
    private TextView message;
    private Button   confirmButton;
    private Button   cancelButton;
    private View     closeButton;

    public UnlockTipDialog(Context context, int theme) {
        super(context, theme);
        // The layout must be set here rather than in onCreate because create reads these fields
        // before the dialog is shown.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_unlockclean_tip);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        confirmButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);
        closeButton = findViewById(R.id.close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Plain holder for builder values; a field with no setter called stays null or false.
     */
    public static class DialogParams
    {

        public View.OnClickListener positiveListener;
        public View.OnClickListener negativeListener;
        public View.OnClickListener closeListener;
        public  CharSequence        title;
        public  CharSequence        message;
        public  CharSequence        positiveText;
        public  CharSequence        negativeText;
        public  boolean              cancelable;
        private Context              context;

        public DialogParams(Context context) {
            this.context = context;
        }
    }

    /**
     * Each setter returns the builder for chaining; every create builds a new dialog from the same
     * collected params.
     */
    public static class DialogBuilder
    {
        private DialogParams params;

        public DialogBuilder(Context context) {
            params = new DialogParams(context);
        }

        public DialogBuilder setCloseListener(View.OnClickListener listener) {
            params.closeListener = listener;
            return this;
        }

        public DialogBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public DialogBuilder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public UnlockTipDialog create() {
            // The theme is always R.style.dialog, whatever the caller.
            UnlockTipDialog dialog = new UnlockTipDialog(params.context, R.style.dialog);
            // cancelable is false unless set, so the back key does not dismiss the dialog by
            // default.
            dialog.setCancelable(params.cancelable);
            // TextUtils.isEmpty treats null and zero length alike, so either one hides the title.
            if (!TextUtils.isEmpty(params.title)) {
                dialog.title.setVisibility(View.VISIBLE);
                dialog.title.setText(params.title);
            } else {
                dialog.title.setVisibility(View.GONE);
            }
            // An empty message leaves the layout's own text in place rather than clearing it.
            if (!TextUtils.isEmpty(params.message)) {
                dialog.message.setText(params.message);
            }
            if (!TextUtils.isEmpty(params.positiveText)) {
                dialog.confirmButton.setText(params.positiveText);
            }
            if (!TextUtils.isEmpty(params.negativeText)) {
                dialog.cancelButton.setText(params.negativeText);
            }
            if (params.positiveListener != null) {
                dialog.confirmButton.setOnClickListener(params.positiveListener);
            }
            if (params.negativeListener != null) {
                dialog.cancelButton.setOnClickListener(params.negativeListener);
            }
            // The close view gets a handler only when one was set; otherwise tapping it does
            // nothing from here.
            if (params.closeListener != null) {
                dialog.closeButton.setOnClickListener(params.closeListener);
            }
            return dialog;
        }

        public DialogBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }
    }
}
