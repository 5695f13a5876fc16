/*
 * Base for presenters: it holds the host activity and a typed view, and turns request beans into
 * JSON bodies for the shared network service.
 */
package com.dalvivik.client.business.presenter;

import android.app.Activity;

import com.dalvivik.client.business.core.Dalvivik;
import com.dalvivik.client.business.core.MainFactory;
import com.dalvivik.client.business.presenter.p.IBaseView;
import com.google.gson.Gson;

import retrofit.mime.TypedString;

public class BasePresenter<GV extends IBaseView> {

    /**
     * Static, so it is fetched once when the class loads and shared by every presenter.
     */
    public static final Dalvivik dalvivik = MainFactory.getDalvivikInstance();

    protected Activity mContext;
    protected GV mView;

    public BasePresenter(Activity activity, GV view) {
        mContext = activity;
        mView = view;
    }

    /**
     * Builds a new Gson on each call; with default Gson settings null fields are left out of the
     * JSON, so unset request fields are absent rather than sent as null.
     */
    public TypedString beanToTypeString(Object o) {
        Gson gson = new Gson();
        String json = gson.toJson(o);
        return new TypedString(json);
    }
}
