/**
 * Stand-in for SmartRefreshLayout. Pulling the content down from its top refreshes, pushing it up
 * past its end loads more; a line of text shows the state.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true, noMoreData, refreshing, loading;
    private final int touchSlop;
    private final TextView stateView;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        stateView = new TextView(context);
        stateView.setBackgroundColor(Color.LTGRAY);
        stateView.setTextColor(Color.BLACK);
        stateView.setGravity(Gravity.CENTER);
        stateView.setPadding(0, 16, 0, 16);
        stateView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
        showState(null, Gravity.TOP);
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    public void finishLoadMore() {
        loading = false;
        showState(null, Gravity.BOTTOM);
    }

    /**
     * The state line is hidden here, and the no-more text shows only on a later push up, while
     * SmartRefreshLayout's footer keeps showing no more data.
     */
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        showState(null, Gravity.BOTTOM);
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    private View content() {
        return getChildAt(0);
    }

    /**
     * Only the net move from the down point counts, once it passes the touch slop at release, and
     * the content never follows the finger. SmartRefreshLayout instead drags it with a header or
     * footer.
     */
    private int pull(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (dy > touchSlop && !content().canScrollVertically(-1)) return 1;
        if (dy < -touchSlop && !content().canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(ev);
            if (pull > 0) refresh();
            else if (pull < 0) loadMore();
        }
        return true;
    }

    private void refresh() {
        if (refreshing || loading || refreshListener == null) return;
        refreshing = true;
        showState("正在刷新…", Gravity.TOP);
        refreshListener.onRefresh(this);
    }

    private void loadMore() {
        if (!enableLoadMore || refreshing || loading || loadMoreListener == null) return;
        if (noMoreData) {
            showState("没有更多数据了", Gravity.BOTTOM);
            return;
        }
        loading = true;
        showState("正在加载…", Gravity.BOTTOM);
        loadMoreListener.onLoadMore(this);
    }

    private void showState(String text, int gravity) {
        stateView.setText(text);
        ((LayoutParams) stateView.getLayoutParams()).gravity = gravity;
        stateView.setVisibility(text == null ? GONE : VISIBLE);
        stateView.requestLayout();
    }
}
