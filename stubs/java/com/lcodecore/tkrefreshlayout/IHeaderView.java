// Stand-in for TwinklingRefreshLayout's com.lcodecore.tkrefreshlayout.IHeaderView (not served by any
// registry), reduced to what this stand-in's layout tells its header.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    /** fraction: how far down it is pulled, 1 at the point where letting go refreshes. */
    void onPullingDown(float fraction);

    /** Refreshing has started. */
    void startAnim();

    /** Back to rest. */
    void reset();
}
