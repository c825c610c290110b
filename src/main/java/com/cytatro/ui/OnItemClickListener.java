/*
 * Callback through which calendar day cells report a click and their adapter position.
 */
package com.cytatro.ui;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
