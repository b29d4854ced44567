/*
 * Uses the view placed in customView as the dialog body, and writes a stored message into it only
 * when that view is a TextView.
 */
package io.github.MisaLix.common.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AlertDialogHelper extends BaseDialog {

    public View customView;
    public CharSequence message;

    public AlertDialogHelper(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup dialogLayout) {
        // Read once in onCreate, so customView must be set before the dialog is created.
        return customView;
    }

    @Override
    public void bindContent(View contentView) {
        setMessage(message);
    }

    public AlertDialogHelper setMessage(CharSequence message) {
        this.message = message;
        if (contentView != null && contentView instanceof TextView) {
            ((TextView) contentView).setText(message);
        }
        return this;
    }


}
