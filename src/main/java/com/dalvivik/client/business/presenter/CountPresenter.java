/*
 * Both count requests build the same token-only body from the logged-in user's token and send it
 * through the inherited dalvivik service. Each reply then passes through one shared observer, so
 * the two calls differ only in the service method they use.
 */
package com.dalvivik.client.business.presenter;

import android.app.Activity;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.data.BaseRequest;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.presenter.p.IHomeView;

import retrofit.mime.TypedString;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches the home screen's order counts and the approval counts. Either reply goes to
 * IHomeView.setCountData on the main thread; failures are dropped.
 */
public class CountPresenter extends BasePresenter<IHomeView> {

    public CountPresenter(Activity context, IHomeView view) {
        super(context, view);
    }

    public void getCountData() {
        subscribe(dalvivik.getHomeCountData(tokenBody()));
    }

    public void getAllowCountData() {
        subscribe(dalvivik.getAllowCountData(tokenBody()));
    }

    /**
     * Reads the token from DalvivikApplication.getUserInfo() at call time, so it must run after
     * login has stored the user info; beanToTypeString from BasePresenter turns the request into
     * the body.
     */
    private TypedString tokenBody() {
        BaseRequest request = new BaseRequest();
        request.setToken(DalvivikApplication.getUserInfo().getToken());
        return beanToTypeString(request);
    }

    /**
     * Only observeOn is set, so the request runs on whatever scheduler the service's Observable
     * uses. onNext passes the ResultBean on without checking it, so the view must test its code
     * itself.
     */
    private void subscribe(Observable<? extends ResultBean> observable) {
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are swallowed, so on a failed request the view gets no call at all.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        // Both requests land here, so setCountData must tell the home counts from
                        // the approval counts by the reply it receives.
                        mView.setCountData(resultBean);
                    }
                });
    }
}
