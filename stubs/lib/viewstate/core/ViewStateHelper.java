// Stand-in for the status-bar helper lib.viewstate.core.ViewStateHelper: status bar colour and dark
// font through ImmersionBar.
package lib.viewstate.core;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

public class ViewStateHelper {

    private final ImmersionBar bar;

    private ViewStateHelper(Activity activity) {
        bar = ImmersionBar.with(activity);
    }

    public static ViewStateHelper of(Activity activity) {
        return new ViewStateHelper(activity);
    }

    public ViewStateHelper setDarkFont(boolean dark) {
        bar.statusBarDarkFont(dark);
        return this;
    }

    /** colorRes is a colour resource id. */
    public ViewStateHelper setColor(int colorRes) {
        bar.statusBarColor(colorRes);
        return this;
    }

    public void init() {
        bar.init();
    }

    public void applyState() {
        bar.init();
    }
}
