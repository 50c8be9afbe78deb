/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry
 * serves: a small working replacement written from this app's callers, with only what they use.
 * A drag down at the top of the view refreshes from the start, a drag up at its end loads more;
 * a loading header or footer shows until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY; this stub has only these
     * three.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final FrameLayout content;
    protected final T refreshableView;
    private final TextView header, footer;
    private final int pullDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
        header = loadingView(context);
        footer = loadingView(context);
        content = new FrameLayout(context);
        refreshableView = createRefreshableView(context);
        content.addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected abstract T createRefreshableView(Context context);

    private static TextView loadingView(Context context) {
        TextView view = new TextView(context);
        view.setText("加载中...");
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        view.setVisibility(GONE);
        return view;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isFooterShown() {
        return footer.getVisibility() == VISIBLE;
    }

    public void onRefreshComplete() {
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null
                && header.getVisibility() == GONE && footer.getVisibility() == GONE) {
            // A refresh fires only on release, after a drag of more than three touch slops, with
            // no header following the finger; the library moves its header as it is pulled and
            // refreshes when it is released past the header's height.
            float dy = event.getY() - downY;
            if (dy > pullDistance && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) {
                header.setVisibility(VISIBLE);
                listener.onPullDownToRefresh(this);
            } else if (-dy > pullDistance && mode != Mode.PULL_FROM_START && !refreshableView.canScrollVertically(1)) {
                footer.setVisibility(VISIBLE);
                listener.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
