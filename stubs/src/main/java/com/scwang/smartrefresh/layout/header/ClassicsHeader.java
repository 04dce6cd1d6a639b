// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the pull header; the
// stand-in layout shows SwipeRefreshLayout's own spinner instead.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

public class ClassicsHeader extends View {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
