/*
 * Lets the pull-to-refresh library start a pull on a RecyclerView only when its list is at the
 * top.
 */
package com.cytatro.ux.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

public class RecyclerViewDelegate implements ViewDelegate {

    @Override
    public boolean isReadyForPull(View view, float x, float y) {
        final RecyclerView recyclerView = (RecyclerView) view;
        final LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = llm.findFirstCompletelyVisibleItemPosition();

        // The method yields -1 when no item is fully visible, e.g. in an empty list, which also
        // allows a pull.
        return firstVisible <= 0;
    }
}
