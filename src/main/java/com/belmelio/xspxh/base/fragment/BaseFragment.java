/*
 * Base fragment that inflates the layout id a subclass supplies and binds its views with
 * ButterKnife. It then runs initData, initView, an optional onLazyLoad and setListener, in that
 * order. The isPrepare and isVisible flags are shared between onCreateView and setUserVisibleHint,
 * so onLazyLoad waits until the view exists and the fragment is visible to the user. Errors are
 * shown as a toast and written to the log.
 */
package com.belmelio.xspxh.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.belmelio.xspxh.base.iview.IBaseView;
import com.belmelio.xspxh.utils.JLog;
import com.belmelio.xspxh.utils.ToastUtils;

/**
 * Fragment的基类
 */

public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * Fragment当前状态是否可见
     */
    protected boolean isVisible;
    /**
     * 标志位，标志已经初始化完成
     */
    protected boolean isPrepare;
    protected View rootView;
    protected Bundle savedInstanceState;
    /**
     * Captured in onAttach, so subclasses have the host activity before any view is created.
     */
    protected FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setLayoutResourceId(), container, false);
        // Binding happens before initData and initView, so the annotated fields are already filled
        // when those hooks run.
        ButterKnife.bind(this, rootView);
        this.savedInstanceState = savedInstanceState;
        // getArguments returns null when no arguments were set, so initData overrides must handle
        // a null bundle.
        initData(getArguments());
        initView();
        // Set only after initView, so a visibility change that arrives earlier cannot trigger a
        // load against views that are not ready.
        isPrepare = true;
        // Loads now only when shown: a pager page set up off screen loads once it is swiped to,
        // through setUserVisibleHint. A fragment outside a pager keeps the default hint, true.
        if (getUserVisibleHint()) {
            onLazyLoad();
        }
        setListener();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; then isPrepare is still false, and onCreateView
        // performs the load itself.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // Runs each time the hint becomes true, so onLazyLoad can repeat whenever a prepared
            // page is shown again.
            onVisibleToUser();
        }
    }

    /**
     * 设置为用户可见的Fragment时被调用，当切换或滑动至该Fragment时会被真正调用
     */
    protected void onVisibleToUser() {
        if (isPrepare && isVisible) {
            onLazyLoad();
        }
    }

    /**
     * 懒加载，在Fragment中可以重写这个方法来做一些延迟初始化操作，如果没有懒加载需求的Fragment可以忽略
     */
    protected void onLazyLoad() {}

    /**
     * Fragment在使用的过程中经常要做监听的操作，所以在这统一写了方便使用，如果遇到某个Fragment不需要设置监听，
     * 可以不重写这个方法，默认下面这个方法是空的
     */
    protected void setListener() {}

    /**
     * 初始化相关数据
     */
    protected void initData(Bundle bundle) {}

    /**
     * 布局加载完成后初始化相关View和事件
     */
    protected abstract void initView();

    /**
     * 布局对应的资源id
     */
    protected abstract int setLayoutResourceId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the view is destroyed, because the fragment
        // instance can outlive its view.
        ButterKnife.unbind(this);
    }

    @Override
    public void showError(Throwable e) {
        ToastUtils.showToast("错误" + e.getMessage());
        // Logs the exception class name together with its localized message.
        JLog.e("error:" + e.getClass().getName() + "," + e.getLocalizedMessage());
    }
}
