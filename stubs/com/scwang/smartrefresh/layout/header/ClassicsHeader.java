// Stand-in for SmartRefreshLayout's ClassicsHeader: a plain header view for layouts (no pull to
// refresh).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ClassicsHeader extends LinearLayout {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
