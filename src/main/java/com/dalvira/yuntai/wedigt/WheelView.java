/*
 * Thin subclass of the cn.qqtheme WheelView that adds two alias methods passing straight through
 * to the library's selected-index setter and getter; it keeps no state of its own.
 */
package com.dalvira.yuntai.wedigt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own wheel, with the selection under the names GJTSFragment uses.
 */
public class WheelView extends cn.qqtheme.framework.widget.WheelView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeletion(int index) {
        setSelectedIndex(index);
    }

    public int getSeletedIndex() {
        return getSelectedIndex();
    }
}
