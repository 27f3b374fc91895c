/*
 * Click listener whose click does nothing; the CopyTask passed to its constructor is not stored.
 */
package com.ads.admob;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(MomentFragment.CopyTask copyTask) {
    }

    @Override
    public void onClick(View view) {
    }
}
