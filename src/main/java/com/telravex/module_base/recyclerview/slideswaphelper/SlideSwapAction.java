/*
 * Lets an item report its action width and the view it exposes.
 */
package com.telravex.module_base.recyclerview.slideswaphelper;

import android.view.View;

public interface SlideSwapAction {
    float getActionWidth();
    View ItemView();
}
