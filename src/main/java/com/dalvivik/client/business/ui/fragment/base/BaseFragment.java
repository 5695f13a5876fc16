/*
 * Base for lazily loading fragments: a presenter is created on attach, and progressLogic runs each
 * time the fragment becomes visible. That happens either when the user-visible hint is set to
 * true, or on resume while the hint is still true. Resume and pause also report page start and
 * page end to Umeng analytics under the app's package name.
 */
package com.dalvivik.client.business.ui.fragment.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dalvivik.client.business.presenter.BasePresenter;
import com.dalvivik.client.business.utils.AgentUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;
    protected boolean isVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initPresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AgentUtils.getPackageInfo(getActivity()).packageName);
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AgentUtils.getPackageInfo(getActivity()).packageName);
    }

    /**
     * Can run many times per fragment, for example on every resume and on every time the hint
     * turns true, and progressLogic repeats with it.
     */
    protected void onVisible() {
        progressLogic();
    }

    protected void onInvisible() {

    }

    /**
     * 逻辑懒加载
     */
    protected abstract void progressLogic();

    protected abstract void initPresenter();
}
