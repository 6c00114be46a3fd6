/*
 * Shows the items of one category node in a three-column grid and announces each tapped item as a
 * dish to add. newInstance stores the node in the fragment arguments, initData reads it back, and
 * onLazyLoad fills the grid or shows the empty view. Each item click posts a DishEventBus with
 * code 1001, which a registered DetailActivity handles by adding the dish to its cart.
 */
package com.belmelio.xspxh.module.home.washdetail;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.Bind;

import com.pribevia.statelayout.StateLayout;
import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.WashTypeGridViewAdapter;
import com.belmelio.xspxh.base.fragment.BaseFragment;
import com.belmelio.xspxh.bus.DishEventBus;
import com.belmelio.xspxh.entity.DishM;
import com.belmelio.xspxh.entity.WashDetailM;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TypeDetailFragment extends BaseFragment {


    @Bind(R.id.tdGv)
    GridView tdGv;
    @Bind(R.id.tdStateLayout)
    StateLayout stateLayout;
    private WashDetailM.DataBean.NodesBeanX nodesBean;

    /**
     * The node goes into the arguments bundle so it survives fragment recreation, and initData
     * reads it back under the same key.
     */
    public static TypeDetailFragment newInstance(WashDetailM.DataBean.NodesBeanX nodesBean) {
        TypeDetailFragment fragment = new TypeDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("nodesBean", nodesBean);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        nodesBean = (WashDetailM.DataBean.NodesBeanX) arguments.getSerializable("nodesBean");
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_type_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // This reads the nodesBean set in initData, so the lazy load must run after initData.
        final List<WashDetailM.DataBean.NodesBeanX.NodesBean> bean = nodesBean.getNodes();
        tdGv.setNumColumns(3);
        if (bean != null && bean.size() >= 1) {
            stateLayout.showContentView();
            WashTypeGridViewAdapter adapter = new WashTypeGridViewAdapter(getContext()
                    , bean, R.layout.item_wash_type_grid_view);
            tdGv.setAdapter(adapter);
            adapter.setOnItemClickListener((holder, data, position) -> {
                DishEventBus bus = new DishEventBus(1001);
                // The dish price is the list price times the zk factor, and the list price becomes
                // the old price: price 10 with zk 0.8 gives 8.0 and 10.0. The id must be a decimal
                // integer string, or parseInt throws NumberFormatException.
                bus.setDish(new DishM(data.getName(), data.getPrice() * data.getZk(), data.getPrice(), Integer.parseInt(data.getId())));
                EventBus.getDefault().post(bus);
            });
        } else {
            stateLayout.showEmptyView();
        }

    }
}
