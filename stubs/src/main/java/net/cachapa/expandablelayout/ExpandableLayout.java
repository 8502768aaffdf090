/*
 * Stand-in for net.cachapa.expandablelayout.ExpandableLayout (used by BankAutoRecycleAdapter),
 * which no registry here serves. It starts collapsed and expands or collapses at once by
 * visibility, with no animation; the listener hears the moving state, then the final one.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    public static class State {
        public static final int COLLAPSED = 0;
        public static final int COLLAPSING = 1;
        public static final int EXPANDING = 2;
        public static final int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        boolean expand = getVisibility() != VISIBLE;
        notifyState(expand ? 0f : 1f, expand ? State.EXPANDING : State.COLLAPSING);
        setVisibility(expand ? VISIBLE : GONE);
        notifyState(expand ? 1f : 0f, expand ? State.EXPANDED : State.COLLAPSED);
    }

    private void notifyState(float fraction, int state) {
        if (listener != null) {
            listener.onExpansionUpdate(fraction, state);
        }
    }
}
