/*
 * Address list. onResume asks AddressPresenter for all addresses of the stored user id.
 * loadAddressAll, the presenter's callback, refills the shared list, refreshes the adapter and
 * shows the empty text when nothing came back. An AddressActivityEventBus with code 1 triggers the
 * same reload, and an ActivityFinishBus with code 1 closes the screen. Both events arrive through
 * the EventBus registration kept from onCreate to onDestroy.
 */
package com.belmelio.xspxh.module.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.AddressRecyclerViewAdapter;
import com.belmelio.xspxh.base.activity.BaseActivity;
import com.belmelio.xspxh.bus.ActivityFinishBus;
import com.belmelio.xspxh.bus.AddressActivityEventBus;
import com.belmelio.xspxh.entity.AddressAllM;
import com.belmelio.xspxh.network.IView;
import com.belmelio.xspxh.presenter.AddressPresenter;
import com.belmelio.xspxh.utils.ActivityManagerUtil;
import com.belmelio.xspxh.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The user's addresses. With the extra "TAG" ("FastOrderActivity") it is a picker: the adapter posts
 * the tapped address and closes this screen.
 */
public class AddressActivity extends BaseActivity implements IView.IAddressAll {
    /**
     * The one list object the adapter was given. It is changed in place with clear and addAll,
     * because assigning a new list would leave the adapter showing the old one.
     */
    private final List<AddressAllM.ListBean> list = new ArrayList<>();
    private AddressRecyclerViewAdapter adapter;
    private AddressPresenter presenter;
    private TextView emptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.app_color));
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.titleBar_title)).setText("地址管理");
        findViewById(R.id.titleBar_back).setOnClickListener(v -> finish());
        findViewById(R.id.address_add).setOnClickListener(v -> ActivityManagerUtil.startActivity(this, AddressAddActivity.class, null));
        emptyTv = (TextView) findViewById(R.id.address_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.address_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressRecyclerViewAdapter(this, this, R.layout.item_address_list, list);
        recyclerView.setAdapter(adapter);
        // Created here because onResume, which follows onCreate, uses it straight away.
        presenter = new AddressPresenter(this, this);
    }

    /**
     * Loads the list on start and again on every return, e.g. after AddressAddActivity saved one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.getAddressAll(new UserHelper(this).getUserId());
    }

    @Override
    public void loadAddressAll(AddressAllM result) {
        // Cleared first so that a failed reply (msg not 1) or a null list shows an empty screen
        // rather than stale rows. For example, msg 0 leaves the list empty and the empty text
        // visible.
        list.clear();
        if (result.getMsg() == 1 && result.getList() != null) {
            list.addAll(result.getList());
        }
        adapter.notifyDataSetChanged();
        emptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Code 1 (posted by the adapter after a set-default or delete) reloads the list.
     */
    @Subscribe
    public void onAddressEvent(AddressActivityEventBus bus) {
        if (bus.getCode() == 1) {
            // Same request as onResume; the reply again goes through loadAddressAll.
            presenter.getAddressAll(new UserHelper(this).getUserId());
        }
    }

    @Subscribe
    public void onFinishEvent(ActivityFinishBus finishBus) {
        if (finishBus.getCode() == 1 && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps EventBus from holding the closed screen and delivering further
        // events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
