// Stand-in for lib.common.base.ui.dialog.OnDialogClickListener: a dialog button's click, with the
// clicked view and the dialog.
package lib.common.base.ui.dialog;

import android.app.Dialog;
import android.view.View;

public interface OnDialogClickListener {
    void onClick(View v, Dialog dialog);
}
