/*
 * Callback receiving a clicked row's view and its bound model.
 */
package com.n.callblocker.callLog;

import android.view.View;

public interface OnRecyclerViewItemClickListener<Model> {
    void onItemClick(View v, Model model);
}
