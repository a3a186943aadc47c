/*
 * Binds a fixed list position to a click callback: onClick forwards the stored position and the
 * clicked view to the OnItemClickListener.
 */
package nz.co.brisatra.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int position, View clickedView);
    }

    final OnItemClickListener listener;
    /**
     * Set once at construction, so every click reports this same value.
     */
    final int position;

    public PositionClickListener(OnItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(position, view);
    }

}
