/*
 * Shows an inflated progress layout as the dialog body with a message line. setMessage stores the
 * text and writes it into the layout's message view only after creation, when bindContent
 * reapplies any stored text.
 */
package io.github.MisaLix.common.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ProgressDialog extends BaseDialog {

    public TextView messageView;
    public CharSequence message;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup dialogLayout) {
        return LayoutInflater.from(context).inflate(R.layout.layout_dialog_progress, dialogLayout, false);
    }

    @Override
    public void bindContent(View contentView) {
        setMessage(message);
    }

    public ProgressDialog setMessage(CharSequence message) {
        this.message = message;
        if (contentView != null) {
            // Looked up again on each call once the content exists.
            messageView = findViewById(R.id.message);
            messageView.setText(message);
        }
        return this;
    }

}
