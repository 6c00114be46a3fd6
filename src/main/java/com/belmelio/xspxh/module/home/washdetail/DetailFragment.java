/*
 * Builds the pages for one category. newInstance stores the DataBean in the fragment's arguments,
 * and initData takes it back out. initView then turns each NodesBeanX into a TypeDetailFragment
 * and a title, in the same order. initView reads dataBean, so it depends on initData having run
 * before it.
 */
package com.belmelio.xspxh.module.home.washdetail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.belmelio.xspxh.R;
import com.belmelio.xspxh.adapter.PageAdapter;
import com.belmelio.xspxh.base.fragment.BaseFragment;
import com.belmelio.xspxh.entity.WashDetailM;

import java.util.ArrayList;
import java.util.List;

/**
 * One top-level wash category: a sub-tab and a TypeDetailFragment page per sub-category.
 */
public class DetailFragment extends BaseFragment {
    private WashDetailM.DataBean dataBean;

    public static DetailFragment newInstance(WashDetailM.DataBean dataBean) {
        DetailFragment fragment = new DetailFragment();
        Bundle arguments = new Bundle();
        // The fragment manager keeps a fragment's arguments across recreation, so the data
        // survives it. The key must match the one read in initData.
        arguments.putSerializable("dataBean", dataBean);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initData(Bundle arguments) {
        dataBean = (WashDetailM.DataBean) arguments.getSerializable("dataBean");
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initView() {
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (WashDetailM.DataBean.NodesBeanX node : dataBean.getNodes()) {
            fragments.add(TypeDetailFragment.newInstance(node));
            titles.add(node.getName());
        }
        // Uses the child fragment manager because the pages live inside this fragment rather than
        // in the activity.
        PageAdapter adapter = new PageAdapter(getChildFragmentManager());
        adapter.setData(fragments, titles);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.detail_viewPager);
        viewPager.setAdapter(adapter);
        ((TabLayout) rootView.findViewById(R.id.detail_tabLayout)).setupWithViewPager(viewPager);
    }
}
