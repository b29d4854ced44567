/*
 * A vertical LinearLayout whose first child is always the title TextView. The title starts hidden,
 * with 16 dp padding on every side but the bottom. setTitle shows the title only for non-empty
 * text. addContent appends views at full width, so content added in order stacks under the title.
 */
package io.github.MisaLix.common.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.common.base.ui.dialog.util.ScreenUtils;

/**
 * The frame of a BaseDialog: a title line, hidden until a title is set, above the content view.
 */
public class DialogLayout extends LinearLayout {

    public TextView titleView;

    public DialogLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setId(R.id.title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        // The converted value is cast to int, so any fraction of a pixel is dropped.
        int padding = (int) ScreenUtils.dp2px(16);
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Null or empty text hides the title again, so passing null removes a title shown earlier.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setTitle(int titleId) {
        // Resolves the resource as a CharSequence, which keeps any styling, and then applies the
        // same visibility rule.
        setTitle(getContext().getText(titleId));
    }

    /** Adds the content below the title and returns it; a null content adds nothing. */
    public View addContent(View content) {
        if (content != null) {
            // Each call adds one more child at the bottom; nothing here removes content added
            // earlier.
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return content;
    }
}
