/*
 * Base for dialogs whose body comes from a subclass. The constructor installs a DialogLayout as
 * the content view. onCreate then asks createView for the body, adds it to that layout and calls
 * bindContent, so values stored before creation reach the new views. It also sizes the window to
 * 95% of the shorter display side.
 */
package io.github.MisaLix.common.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import lib.common.base.ui.dialog.util.DisplayUtils;

public abstract class BaseDialog extends AppCompatDialog {

    public DialogLayout dialogLayout;
    public Context context;
    public View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // contentView stays null until here, so subclass setters called earlier only store their
        // values.
        contentView = dialogLayout.addContent(createView(dialogLayout));
        bindContent(contentView);
        final DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(context);
        final int widthPixels = displayMetrics.widthPixels;
        final int heightPixels = displayMetrics.heightPixels;
        // Using the shorter side keeps the width the same in both orientations; for 1080 x 2340
        // px, 0.95 * 1080 gives 1026 px.
        int windowWidth = widthPixels < heightPixels ? widthPixels : heightPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes(); //获取对话框当前的参数值
        lp.width = (int) (0.95 * windowWidth);
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);

        // dialogLayout fills the window width and wraps its content height.
        if (dialogLayout != null) {
            dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public abstract void bindContent(View contentView);

    public abstract View createView(ViewGroup dialogLayout);

    protected BaseDialog(Context context) {
        super(context);
        this.context = context;
        dialogLayout = new DialogLayout(context);
        setContentView(dialogLayout);
    }

    @Override
    public void setTitle(CharSequence text) {
        // A null or empty title is ignored, and any earlier title stays.
        if (!TextUtils.isEmpty(text)) {
            dialogLayout.setTitle(text);
        }
    }

    @Override
    public void setTitle(int titleId) {
        dialogLayout.setTitle(titleId);
    }
}
