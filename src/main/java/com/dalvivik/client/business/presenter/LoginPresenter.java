/*
 * Sends the username and password as a JSON body and reports the outcome to the login view,
 * closing the progress dialog when the request completes or fails.
 */
package com.dalvivik.client.business.presenter;

import android.app.Activity;

import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.data.request.LoginRequest;
import com.dalvivik.client.business.presenter.p.IloginView;
import com.dalvivik.client.business.utils.LogUtil;
import com.dalvivik.client.business.utils.ProgressDialogUtil;

import retrofit.mime.TypedString;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends BasePresenter<IloginView> {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    public LoginPresenter(Activity mContext, IloginView mView) {
        super(mContext, mView);
    }

    /**
     * No token is set on this request, unlike the order requests in the other presenters.
     */
    public void getLoginResponse(String username, String password) {
        LoginRequest request = new LoginRequest();
        request.setPassword(password);
        request.setUsername(username);

        TypedString loginBody = beanToTypeString(request);
        dalvivik.getLoginData(loginBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {
                        // Dismissal happens on completion, not in onNext, so the dialog stays up
                        // while the view handles the result.
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, e.getMessage());
                        // onCompleted is not called after an error, so the dialog must be
                        // dismissed here as well.
                        ProgressDialogUtil.dismiss();
                        mView.showLoginError("网络错误，请重试");
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        // Success needs both an HTTP_OK code and a non-null model. A 500 code
                        // shows the server-error text, and any other failing case, including
                        // HTTP_OK with no model, shows the login-failed text.
                        if (resultBean.getCode() == AppConfig.Http.HTTP_OK && resultBean.getModel() != null) {
                            mView.setLoginInfo(resultBean);
                        } else
                            mView.showLoginError(resultBean.getCode() == 500 ? "服务器内部错误" : "登陆失败，请重新登陆");
                    }
                });
    }
}
