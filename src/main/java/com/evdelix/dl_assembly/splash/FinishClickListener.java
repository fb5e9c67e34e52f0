/*
 * Click listener that finishes the BaseAgreeWebActivity given at construction;
 * BaseAgreeWebActivity's back image uses it.
 */
package com.evdelix.dl_assembly.splash;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BaseAgreeWebActivity activity;

    FinishClickListener(BaseAgreeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
