/*
 * Binds the order-list layout through AndroidAnnotations; every hook it overrides has an empty
 * body, so it never creates a presenter or requests data.
 */
package com.dalvivik.client.business.ui.fragment.allow;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.presenter.allow.AllowPresenter;
import com.dalvivik.client.business.ui.fragment.base.BaseRefreshFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_order_list)
public class CompleteAllowFragment extends BaseRefreshFragment<AllowPresenter> {
    @Override
    protected void initPresenter() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void startLoadData() {

    }

    @Override
    protected void progressLogic() {

    }
}
