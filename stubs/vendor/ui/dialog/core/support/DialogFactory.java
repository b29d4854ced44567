// Stand-in for vendor.ui.dialog.core.support.DialogFactory: newBuilder(activity) gives a
// Dialogx.Builder whose create() builds the Dialogx.
package vendor.ui.dialog.core.support;

import android.app.Activity;

import io.github.MisaLix.common.dialogs.Dialogx;

public class DialogFactory {

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder extends Dialogx.Builder {

        public Builder(Activity activity) {
            super(activity);
        }

        public Dialogx create() {
            return build();
        }
    }
}
