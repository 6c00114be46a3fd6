/*
 * Shows one type of the user's orders as a paged list with pull-to-refresh, load-more, and
 * loading, empty and error states. initView registers on EventBus and starts the first fetch.
 * OrderListPresenter answers each fetch through listOrder or showError. page, isRefresh and
 * isLoadMore record what the last request was for, so those callbacks know whether to clear,
 * append or roll the page back.
 */
package com.belmelio.xspxh.module.order;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.pribevia.statelayout.StateLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.OrderListRecyclerViewAdapter;
import com.belmelio.xspxh.base.fragment.BaseFragment;
import com.belmelio.xspxh.bus.OrderListEvent;
import com.belmelio.xspxh.entity.OrderListM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.OrderListPresenter;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderTypeFragment extends BaseFragment implements IView.IOrderList,
        XRecyclerView.LoadingListener, StateLayout.OnViewRefreshListener {

    @Bind(R.id.orderType_recyclerView)
    XRecyclerView recyclerView;
    @Bind(R.id.orderType_stateLayout)
    StateLayout stateLayout;
    private UserHelper userHelper;
    private OrderListRecyclerViewAdapter adapter;
    /**
     * Rows shown so far. The adapter is built on this same list, so appending to it and notifying
     * shows new pages.
     */
    private List<OrderListM.ListBean> listBean;
    /**
     * Page requested next, starting at 1. onLoadMore raises it before fetching, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private int type;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_order_type;
    }

    /**
     * Stores the order type in the arguments under the key initData reads, so it is still there
     * when the fragment is re-created.
     */
    public static OrderTypeFragment newInstance(int type) {
        OrderTypeFragment f = new OrderTypeFragment();
        Bundle b = new Bundle();
        b.putInt("order_type_title", type);
        f.setArguments(b);
        return f;
    }

    /**
     * Only message 1 is handled. It reloads from page 1 the same way onRefresh does, and other
     * values are ignored.
     */
    @Subscribe
    public void onEventBus(OrderListEvent event) {
        switch (event.getMsg()) {
            case 1:
                isRefresh = true;
                page = 1;
                fetchData();
                break;
        }
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        this.type = arguments.getInt("order_type_title");
        this.userHelper = new UserHelper(activity);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        userHelper = new UserHelper(activity);
        listBean = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(17);
        recyclerView.setArrowImageView(R.mipmap.icon_font_downgrey);
        recyclerView.setPullRefreshEnabled(true);
        stateLayout.setUseAnimation(true);
        stateLayout.setRefreshListener(this);
        stateLayout.showLoadingView();
        fetchData();
    }

    public void fetchData() {
        // The stored user id is parsed as an int, so a null or non-numeric id throws
        // NumberFormatException before any request is made.
        new OrderListPresenter(activity, this)
                .orderList(Integer.parseInt(userHelper.getUserId()), type, page);
    }

    @Override
    public void listOrder(OrderListM data) {
        if (isAdded()) {
            // Old rows are cleared only when the refresh response arrives, so they stay visible
            // while it loads.
            if (isRefresh) {
                isRefresh = false;
                listBean.clear();
                recyclerView.refreshComplete();
            }
            // A null list means an error. An empty list means there are no orders. A failed
            // load-more keeps the rows and goes back to the page it came from.
            if (data.getList() == null) {
                if (isLoadMore) {
                    isLoadMore = false;
                    --page;
                    recyclerView.loadMoreComplete();
                } else {
                    stateLayout.showErrorView();
                }
                return;
            }

            if (data.getList().size() < 1) {
                if (!isLoadMore) {
                    stateLayout.showEmptyView();
                } else {
                    isLoadMore = false;
                    adapter.notifyDataSetChanged();
                    recyclerView.loadMoreComplete();
                }
            } else {
                stateLayout.showContentView();
                listBean.addAll(data.getList());
                // Exactly 10 rows counts as a full page with possibly more behind it. Any other
                // count, e.g. 7, turns load-more off as the last page.
                if (data.getList().size() == 10) {
                    recyclerView.setLoadingMoreEnabled(true);
                } else {
                    recyclerView.setLoadingMoreEnabled(false);
                }
                recyclerView.setLoadingListener(this);
                loadOrderList();
            }
        }
    }

    /**
     * After a load-more, the existing adapter picks up the appended rows through
     * notifyDataSetChanged. On a first load or a refresh, a new adapter is set over listBean.
     */
    private void loadOrderList() {
        if (isLoadMore) {
            isLoadMore = false;
            adapter.notifyDataSetChanged();
            recyclerView.loadMoreComplete();
        } else {
            adapter = new OrderListRecyclerViewAdapter(activity, R.layout.item_order_list_recycler_view, listBean, activity);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onLoadMore() {
        ++page;
        isLoadMore = true;
        // The fetch is posted to run 500 ms later on this thread's Looper instead of running at
        // once.
        new Handler().postDelayed(() -> fetchData(), 500);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        fetchData();
    }

    @Override
    public void showError(Throwable e) {
        if (isAdded()) {
            JLog.e("error:" + e.getLocalizedMessage());
            if (isRefresh) {
                isRefresh = false;
                recyclerView.refreshComplete();
            }
            // The error view replaces the list only when no rows are shown and page 1 was
            // requested; otherwise the current rows stay.
            if (listBean.size() < 1 && page == 1) {
                stateLayout.showErrorView();
            }
            // A failed load-more goes back to the page it came from, so the next one asks again.
            if (isLoadMore) {
                isLoadMore = false;
                --page;
                recyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void refreshClick() {
        isRefresh = true;
        page = 1;
        // Unlike a pull refresh, a retry from the state layout shows the loading view while it
        // waits.
        stateLayout.showLoadingView();
        fetchData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onDestroyView() {
        // Matches the register in initView, so events stop reaching a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
