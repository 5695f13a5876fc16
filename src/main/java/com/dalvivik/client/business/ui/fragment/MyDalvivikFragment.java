/*
 * Shows the account tab: the logged-in name, rows for changing the password, the about screen and
 * approvals, and a logout button. The approval row is hidden for purchaser and sales roles. The
 * CountPresenter fetches approval counts; setCountData stores the pending and handled totals that
 * the approval row later passes to AllowHomeActivity, shows a capped badge and forwards the badge
 * text to the host activity. Logging out goes through a confirmation dialog, then clears saved
 * credentials and the application's login user before returning to the login screen.
 */
package com.dalvivik.client.business.ui.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.data.bean.ApprovalCountResponse;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.presenter.CountPresenter;
import com.dalvivik.client.business.presenter.p.IHomeView;
import com.dalvivik.client.business.ui.activity.AboutDalvivikActivity_;
import com.dalvivik.client.business.ui.activity.AllowHomeActivity_;
import com.dalvivik.client.business.ui.activity.ChangePasswordActivity_;
import com.dalvivik.client.business.ui.activity.LoginActivity_;
import com.dalvivik.client.business.utils.SharedPreferencesUtils;
import com.dalvivik.client.business.view.ViewDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.layout_myself_dalvivik)
public class MyDalvivikFragment extends BaseTabFragment<CountPresenter>  implements IHomeView {

    @ViewById
    TextView txtMyName;
    @ViewById
    RelativeLayout rlMyChangePwd;
    @ViewById
    RelativeLayout rlAbutDalvivik;
    @ViewById
    RelativeLayout rlMyAllow;
    @ViewById
    BGABadgeTextView tvAllowCount;

    @AfterViews
    void init() {
        txtMyName.setText(SharedPreferencesUtils.getLoginName());
        // Purchaser and sales roles do not get the approval row; every other role code shows it.
        boolean isPurchaser = DalvivikApplication.getInstance().getRoleCode() == AppConfig.LoginCustomerRole.ROLE_PURC;
        boolean isSaleMan = DalvivikApplication.getInstance().getRoleCode() == AppConfig.LoginCustomerRole.ROLE_SALE;
        if (isPurchaser || isSaleMan){
            rlMyAllow.setVisibility(View.GONE);
        }else{
            rlMyAllow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pending approvals, and accepted plus refused approvals, from the last successful count
     * response; both stay 0 until one arrives and are handed to AllowHomeActivity when the
     * approval row is tapped.
     */
    private int mAwaitCheckCount = 0;
    private int mHasCheckCount = 0;

    @Click({R.id.rlMyAllow,R.id.rlMyChangePwd,R.id.rlAbutDalvivik,R.id.btnQuit})
    void onClick(View view){
        switch (view.getId()){
            case R.id.rlMyChangePwd://修改密码
                ChangePasswordActivity_.intent(getActivity()).start();
                break;
            case R.id.rlMyAllow://我的审批
                AllowHomeActivity_.intent(getActivity())
                        .mAwaitCheckCount(mAwaitCheckCount)
                        .mHasCheckCount(mHasCheckCount)
                        .start();
                break;
            case R.id.rlAbutDalvivik://关于当麓
                AboutDalvivikActivity_.intent(getActivity()).start();
                break;
            // Logout is not immediate: it waits for the confirmation dialog.
            case R.id.btnQuit://退出登录
                createQuitDialog();
                break;
        }
    }

    /**
     * 退出登录dialog
     */
    private void createQuitDialog(){
        ViewDialog.Builder builder = new ViewDialog.Builder(getActivity());
        builder.setTitle(R.string.prompt_label);
        builder.setMessage(R.string.logout_prompt_label);
        // Only the positive button logs out; dismiss runs after quit has already started the login
        // screen.
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                quit();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void quit(){
        // 清空自动登录
        SharedPreferencesUtils.clearPassword();
        SharedPreferencesUtils.clearCompanyCode();
        DalvivikApplication.getInstance().clearLoginUser();
        // The login screen is started before the host activity is finished, so Back from the login
        // screen does not return to this activity.
        LoginActivity_.intent(getActivity()).start();
        getActivity().finish();
    }

    /**
     * 初始化Presenter
     */
    @Override
    protected void initPresenter() {
        mPresenter = new CountPresenter(getActivity(), this);
        // Counts are requested right after the presenter is created, and progressLogic requests
        // them again.
        mPresenter.getAllowCountData();
    }

    /**
     * 进行数据请求
     */
    @Override
    protected void progressLogic() {
        mPresenter.getAllowCountData();
    }

    @Override
    public void setCountData(ResultBean resultBean) {
        // Any other response code leaves the stored counts, the badge and the host activity's
        // badge unchanged.
        if (resultBean.getCode() == AppConfig.Http.HTTP_OK){//请求成功
            ApprovalCountResponse bean = (ApprovalCountResponse) resultBean.getModel();
            int total = Integer.parseInt( bean.getPendingApprovalCount());
            mAwaitCheckCount = Integer.parseInt( bean.getPendingApprovalCount());
            // Handled approvals are accepted plus refused, e.g. 3 accepted and 2 refused give 5; a
            // non-numeric count throws NumberFormatException.
            mHasCheckCount = Integer.parseInt(bean.getAcceptApprovalCount())
                    + Integer.parseInt(bean.getRefusedApprovalCount());
            String countStr = "";
            if (total != 0){
                // The badge is capped: 120 pending shows "99+", 7 shows "7", and 0 hides it while
                // an empty string goes to the listener.
                if (total>99){
                    countStr = "99+";
                }else{
                    countStr = ""+total;
                }
                tvAllowCount.showTextBadge(countStr);
            }else{
                tvAllowCount.hiddenBadge();
            }
            mListener.refreshMyDalvivik(countStr);
        }
    }

}
