// Stand-in for com.weigan.loopview.OnItemSelectedListener (loopView, not served).
package com.weigan.loopview;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
