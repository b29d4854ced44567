// Stand-in for vendor.ui.dialog.core.support.DialogClickListener: the dialog library's button
// click (OnDialogClickListener) under this name.
package vendor.ui.dialog.core.support;

import lib.common.base.ui.dialog.OnDialogClickListener;

public interface DialogClickListener extends OnDialogClickListener {
}
