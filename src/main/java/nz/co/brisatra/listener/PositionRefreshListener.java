/*
 * Binds a fixed position to a SwipeRefreshLayout refresh: each onRefresh passes the stored
 * position to the OnPositionRefreshListener.
 */
package nz.co.brisatra.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class PositionRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public interface OnPositionRefreshListener {
        void onPositionRefresh(int position);
    }

    final OnPositionRefreshListener parent;
    /**
     * Set once at construction; every refresh reports this same value.
     */
    final int position;

    public PositionRefreshListener(OnPositionRefreshListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onRefresh() {
        parent.onPositionRefresh(position);
    }

}
