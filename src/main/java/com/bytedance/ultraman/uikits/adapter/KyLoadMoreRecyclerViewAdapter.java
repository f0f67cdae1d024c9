package com.bytedance.ultraman.uikits.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ies.dmt.ui.widget.DmtStatusView;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.bytedance.ultraman.uikits.R;

/**
 * A list with a load-more footer after its items. The footer is a DmtStatusView that shows
 * loading, "no more" (empty) or a retry text (error); in the reset state it is hidden and
 * binding it asks the listener for the next page.
 * Subclasses supply the items through the getBasic... and on...BasicViewHolder methods.
 */
public abstract class KyLoadMoreRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER = -0x10000;

    private static final int STATE_RESET = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    protected LoadMoreListener mLoadMoreListener;
    protected boolean mShowFooter = true;
    private boolean loadMoreEnabled = true;
    private int loadMoreState = STATE_RESET;
    private DmtStatusView footerView;
    private Integer footerTextColor;
    private CharSequence noMoreText;
    private CharSequence loadMoreText;
    private Integer loadMorePadding;
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    public abstract int getBasicItemCount();

    public int getBasicItemViewType(int position) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindBasicViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return getBasicItemCount() + (mShowFooter ? 1 : 0);
    }

    private boolean isFooterPosition(int position) {
        return mShowFooter && position == getBasicItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return getFooterViewType(footerView);
        }
        return getBasicItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == getFooterViewType(footerView)) {
            return onCreateFooterViewHolder(parent);
        }
        return onCreateBasicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isFooterPosition(position)) {
            onBindFooterViewHolder(holder);
            return;
        }
        onBindBasicViewHolder(holder, position);
    }

    public int getFooterViewType(View footerView) {
        return TYPE_FOOTER;
    }

    /** Footer height in px. */
    public int getFooterHeight(View view) {
        return dp(view.getContext(), 60);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        DmtStatusView statusView = new DmtStatusView(context);
        statusView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getFooterHeight(statusView)));
        DmtTextView emptyView = new DmtTextView(context);
        emptyView.setText(noMoreText != null ? noMoreText : context.getString(R.string.ky_load_more_no_more));
        DmtTextView errorView = new DmtTextView(context);
        errorView.setText(R.string.ky_load_more_retry);
        errorView.setOnClickListener(v -> {
            if (mLoadMoreListener != null) {
                showLoadMoreLoading();
                mLoadMoreListener.onLoadMore();
            }
        });
        if (footerTextColor != null) {
            emptyView.setTextColor(footerTextColor);
            errorView.setTextColor(footerTextColor);
        }
        if (loadMorePadding != null) {
            statusView.setPadding(0, loadMorePadding, 0, loadMorePadding);
        }
        View loadingView = new ProgressBar(context);
        if (loadMoreText != null) {
            DmtTextView loadingTextView = new DmtTextView(context);
            loadingTextView.setText(loadMoreText);
            if (footerTextColor != null) {
                loadingTextView.setTextColor(footerTextColor);
            }
            loadingView = loadingTextView;
        }
        statusView.setBuilder(DmtStatusView.createDefaultBuilder(context)
                .setLoadingView(loadingView)
                .setEmptyView(emptyView)
                .setErrorView(errorView));
        footerView = statusView;
        applyState();
        return new RecyclerView.ViewHolder(statusView) {
        };
    }

    private void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        if (holder.itemView instanceof DmtStatusView) {
            footerView = (DmtStatusView) holder.itemView;
        }
        if (loadMoreState == STATE_RESET && loadMoreEnabled && mLoadMoreListener != null
                && getBasicItemCount() > 0) {
            showLoadMoreLoading();
            mLoadMoreListener.onLoadMore();
            return;
        }
        applyState();
    }

    private void applyState() {
        if (footerView == null) {
            return;
        }
        switch (loadMoreState) {
            case STATE_LOADING:
                footerView.showLoading();
                break;
            case STATE_EMPTY:
                footerView.showEmpty();
                break;
            case STATE_ERROR:
                footerView.showError();
                break;
            default:
                footerView.reset();
                break;
        }
    }

    private void setState(int state) {
        loadMoreState = state;
        applyState();
    }

    public void showLoadMoreLoading() {
        setState(STATE_LOADING);
    }

    public void showLoadMoreEmpty() {
        setState(STATE_EMPTY);
    }

    public void showLoadMoreError() {
        setState(STATE_ERROR);
    }

    /** The flag is kept for callers that pass one; the retry footer shows either way. */
    public void showLoadMoreError(boolean fromRefresh) {
        showLoadMoreError();
    }

    public void resetLoadMoreState() {
        setState(STATE_RESET);
    }

    // Short names: e loading, f error, g empty, h reset.
    public void e() {
        showLoadMoreLoading();
    }

    public void f() {
        showLoadMoreError();
    }

    public void g() {
        showLoadMoreEmpty();
    }

    public void h() {
        resetLoadMoreState();
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setShowFooter(boolean show) {
        if (mShowFooter == show) {
            return;
        }
        mShowFooter = show;
        if (show) {
            notifyItemInserted(getBasicItemCount());
        } else {
            notifyItemRemoved(getBasicItemCount());
        }
    }

    public boolean isShowFooter() {
        return mShowFooter;
    }

    /** With load-more off, the footer never asks for a next page. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setFooterTextColor(int color) {
        footerTextColor = color;
    }

    public void setNoMoreText(CharSequence text) {
        noMoreText = text;
    }

    /** Vertical padding of the footer, in px. */
    public void setLoadMorePadding(int padding) {
        loadMorePadding = padding;
    }

    /** Text the footer shows while the next page loads. */
    public void setLoadMoreText(CharSequence text) {
        loadMoreText = text;
    }

    public View getLoadMoreView() {
        return footerView;
    }

    /** Used when the list is in a GridLayoutManager. */
    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (spanSizeLookup != null) {
                manager.setSpanSizeLookup(spanSizeLookup);
            } else {
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isFooterPosition(position) ? manager.getSpanCount() : 1;
                    }
                });
            }
        }
    }
}
