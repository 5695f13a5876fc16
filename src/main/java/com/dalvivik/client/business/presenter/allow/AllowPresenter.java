/*
 * Fetches one approval's details and submits an audit decision for it, forwarding each server
 * reply to the IAllowView. Both calls show a progress dialog, build a request with the session
 * token and the approval and task ids, and send it through the base class's dalvivik service on
 * the Android main thread. The dialog closes when the stream ends, while the reply is passed on
 * earlier, in onNext.
 */
package com.dalvivik.client.business.presenter.allow;

import android.app.Activity;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.data.request.ApprovalAuditRequest;
import com.dalvivik.client.business.data.request.ApprovalDetailRequest;
import com.dalvivik.client.business.presenter.BasePresenter;
import com.dalvivik.client.business.presenter.p.IAllowView;
import com.dalvivik.client.business.utils.ProgressDialogUtil;

import retrofit.mime.TypedString;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class AllowPresenter extends BasePresenter<IAllowView> {

    /**
     * A flag stored for callers through isPass and setPass; nothing in this class reads it.
     */
    private boolean pass;

    public AllowPresenter(Activity context, IAllowView view) {
        super(context, view);
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    /**
     * The raw ResultBean goes to setAllowDetailData without any code check, so the view must
     * inspect it.
     */
    public void getAllowDetailResultData(String approvalId, String taskId) {
        ProgressDialogUtil.showCustomProgressDialog(mContext, R.string.loading_msg);
        ApprovalDetailRequest approvalDetailRequest = new ApprovalDetailRequest();
        approvalDetailRequest.setApprovalId(approvalId);
        approvalDetailRequest.setTaskId(taskId);
        approvalDetailRequest.setToken(DalvivikApplication.getUserInfo().getToken());
        TypedString typedString = beanToTypeString(approvalDetailRequest);

        dalvivik.getAllowDetailResult(typedString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    // RxJava ends a stream with either onCompleted or onError, never both, so the
                    // dialog is dismissed once whether the request succeeds or fails.
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        // This runs before onCompleted, so the view gets the data while the dialog
                        // is still showing.
                        mView.setAllowDetailData(resultBean);
                    }
                });
    }

    /**
     * Sends reason and auditStatus exactly as given for the approval and task ids; the unchecked
     * reply goes to setAllowReasonCallBackData.
     */
    public void sendReasonToServer(String reason, String auditStatus, String approvalId, String taskId) {
        ProgressDialogUtil.showCustomProgressDialog(mContext, R.string.loading_msg);
        ApprovalAuditRequest approvalAuditRequest = new ApprovalAuditRequest();
        approvalAuditRequest.setApprovalReason(reason);
        approvalAuditRequest.setToken(DalvivikApplication.getUserInfo().getToken());
        approvalAuditRequest.setAuditStatus(auditStatus);
        approvalAuditRequest.setApprovalId(approvalId);
        approvalAuditRequest.setTaskId(taskId);
        TypedString typedString = beanToTypeString(approvalAuditRequest);

        dalvivik.getAllowAuditapproveResult(typedString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismiss();

                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        mView.setAllowReasonCallBackData(resultBean);
                    }
                });
    }

}
