// Part of the widget.dialog.core.builder.ext stand-in: Dialogx.Builder under the scrambled names
// MainActivity calls.
package widget.dialog.core.builder.ext;

import android.app.Activity;

import io.github.MisaLix.common.dialogs.Dialogx;
import lib.common.base.ui.dialog.OnDialogClickListener;

public class DialogBuilder extends Dialogx.Builder {

    public DialogBuilder(Activity activity) {
        super(activity);
    }

    /** message */
    public DialogBuilder sdfsdf(CharSequence message) { setMessage2(message); return this; }

    /** cancel on outside touch */
    public DialogBuilder sdfsddsfsdf(boolean cancelable) { setCancelable(cancelable); return this; }

    /** negative button text */
    public DialogBuilder sdfasdfsadfsdafsdfsafa(CharSequence text) { setNegativeText(text); return this; }

    /** negative button click */
    public DialogBuilder sddf(OnDialogClickListener listener) { setNegativeListener(listener); return this; }

    /** positive button text */
    public DialogBuilder 癵龘(CharSequence text) { setPositiveText(text); return this; }

    /** positive button click */
    public DialogBuilder 爩鬚龘鼕矡(OnDialogClickListener listener) { setPositiveListener(listener); return this; }

    /** build */
    public Dialogx abcde() { return build(); }
}
