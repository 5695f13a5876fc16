/*
 * Requires the host activity to implement IBadgeCountListener and keeps it in mListener when the
 * fragment attaches, so tab subclasses can push badge text to the activity.
 */
package com.dalvivik.client.business.ui.fragment;

import android.app.Activity;
import android.content.Context;

import com.dalvivik.client.business.presenter.BasePresenter;
import com.dalvivik.client.business.ui.fragment.base.BaseFragment;
import com.dalvivik.client.business.ui.hook.IBadgeCountListener;

/**
 * TabFragment基类，用以实现外部注册方法
 *
 */
public abstract class BaseTabFragment<P extends BasePresenter> extends BaseFragment<P> {

    protected IBadgeCountListener mListener;

    @Override
    public void onAttach(Context context) {
        // A host that is not an IBadgeCountListener fails here, before super.onAttach runs.
        try {
            Activity activity = (Activity) context;
            mListener = (IBadgeCountListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(getActivity().toString() + "must" +
                    " implement OnArticleSelectedListener");
        }
        super.onAttach(context);
    }
}
