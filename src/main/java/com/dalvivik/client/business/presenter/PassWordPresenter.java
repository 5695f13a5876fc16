/*
 * Sends a password change request and hands the server's reply to the change-password view. The
 * call shows a progress dialog, builds a request carrying the session token and both passwords,
 * and sends it through the base class's dalvivik service. Results are observed on the Android main
 * thread, so the view can be updated directly from the callbacks.
 */
package com.dalvivik.client.business.presenter;

import android.app.Activity;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.data.request.PassWordRequest;
import com.dalvivik.client.business.presenter.p.IChangePasswordView;
import com.dalvivik.client.business.utils.ProgressDialogUtil;

import retrofit.mime.TypedString;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class PassWordPresenter extends BasePresenter<IChangePasswordView> {
    public PassWordPresenter(Activity context, IChangePasswordView view) {
        super(context, view);
    }

    /**
     * newPwd and oldPwd are passed through as given; the method returns at once and the reply
     * arrives later in onNext.
     */
    public void getChangePasswordResult(String newPwd,String oldPwd){
        ProgressDialogUtil.showCustomProgressDialog(mContext, R.string.loading_msg);
        PassWordRequest changePasswordRequest = new PassWordRequest();
        changePasswordRequest.setToken(DalvivikApplication.getUserInfo().getToken());
        changePasswordRequest.setNewPassword(newPwd);
        changePasswordRequest.setOldPassword(oldPwd);
        TypedString typedString = beanToTypeString(changePasswordRequest);
        dalvivik.getChangePasswordResult(typedString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closes the dialog opened at the start of the call.
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        // The dialog is dismissed before the callback, so the view reacts with it
                        // already gone.
                        ProgressDialogUtil.dismiss();
                        mView.setPassWordCallBack(resultBean);
                    }
                });
    }
}
