/*
 * Shows one approval request, loads its details through AllowPresenter, and lets the user pass or
 * refuse it while it is still pending. approvalId, taskId and approvalStatus arrive as intent
 * extras and must all be set, because init compares approvalStatus directly. Both pass and refuse
 * go through sendReasonToServer after setPass records which one was chosen.
 * setAllowReasonCallBackData reads that flag back to pick the stamp image. An EventBus event asks
 * the approval list to refresh when this screen opens and after each successful server reply to a
 * decision.
 */
package com.dalvivik.client.business.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.common.AppConfig;
import com.dalvivik.client.business.data.BaseBean;
import com.dalvivik.client.business.data.bean.ApprovalDetailResponse;
import com.dalvivik.client.business.data.bean.ResultBean;
import com.dalvivik.client.business.presenter.allow.AllowPresenter;
import com.dalvivik.client.business.presenter.p.IAllowView;
import com.dalvivik.client.business.utils.DialogUtil;
import com.dalvivik.client.business.utils.eventbus.EventConstants;
import com.dalvivik.client.business.view.popupwindow.CustomEditPopupWindow;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_allow_detail)
public class AllowDetailActivity extends BaseActivity<AllowPresenter> implements CustomEditPopupWindow.ActionCallBack, IAllowView {

  @Extra
  String approvalId;

  @Extra
  String taskId;

  @Extra
  String approvalStatus;

  @ViewById
  TextView tv_client_name;

  @ViewById
  TextView tv_area_address;

  @ViewById
  TextView tv_business_num;

  @ViewById
  LinearLayout ll_bottom;

  @ViewById
  TextView tv_id_num;

  @ViewById
  TextView tv_person_phone;

  @ViewById
  TextView tv_relative_person;

  @ViewById
  TextView tv_user_phone;

  @ViewById
  TextView tv_user_name;

  @ViewById
  TextView tv_user_email;

  @ViewById
  TextView tv_street_address;

  @ViewById
  ImageView iv_pass_hint;

  @ViewById
  View view_token;

  @ViewById
  Button btn_refuse;

  @ViewById
  Button btn_pass;

  @ViewById
  RelativeLayout rlApprovePerfect;


  ApprovalDetailResponse detailResponse;


  private CustomEditPopupWindow customEditPopupWindow;

  @AfterViews
  void init() {
    customEditPopupWindow = new CustomEditPopupWindow(this);
    customEditPopupWindow.setActionCallBack(this);

    // Status "0" is pending, and only then are the pass/refuse bar and its separator shown.
    ll_bottom.setVisibility(approvalStatus.equals("0") ? View.VISIBLE : View.GONE);
    view_token.setVisibility(approvalStatus.equals("0") ? View.VISIBLE : View.GONE);

    // The presenter must exist before the detail request below, because BaseActivity never creates
    // it.
    initPresenter();
    mPresenter.getAllowDetailResultData(approvalId, taskId);
    //通知列表刷新
    EventBus.getDefault().post(EventConstants._REFRESH_ALLOWLIST);
  }

  @Override
  protected void initPresenter() {
    mPresenter = new AllowPresenter(this, this);
  }

  @Click({R.id.rlApprovePerfect, R.id.btn_pass, R.id.btn_refuse})
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.rlApprovePerfect:
        // detailResponse is still null if this is tapped before the detail arrives;
        // AllowPerfectActivity then leaves its fields unfilled.
        AllowPerfectActivity_.intent(this).detail(detailResponse).start();
        break;
      case R.id.btn_refuse:
        customEditPopupWindow.show(v);
        break;
      case R.id.btn_pass:
        passApprove();
        break;
    }
  }

  @Override
  String getTopBarTitle() {
    return getResources().getString(R.string.allow_detail);
  }


  @Override
  public void doEdit(String content) {

    // A refusal needs a reason: empty or null input only shows a prompt, and the popup stays open.
    if (TextUtils.isEmpty(content)) {
      showShortPrompt("请输入拒绝理由");
      return;
    }
    //界面关闭和刷新在接口回调里处理
    mPresenter.setPass(false);
    // "1" marks a refusal; passApprove sends "0" with an empty reason instead.
    mPresenter.sendReasonToServer(content, "1", approvalId, taskId);
  }

  @Override
  public void setAllowDetailData(ResultBean result) {
    detailResponse = (ApprovalDetailResponse) result.getModel();
    tv_client_name.setText(detailResponse.getApprovalDetail().getTerminalFullName());
    tv_area_address.setText(detailResponse.getApprovalDetail().getTerminalArea());
    tv_business_num.setText(detailResponse.getApprovalDetail().getBusinessLicenseCode());
    tv_id_num.setText(detailResponse.getApprovalDetail().getIdentityCode());
    tv_person_phone.setText(detailResponse.getApprovalDetail().getTerminalContactTel());
    tv_relative_person.setText(detailResponse.getApprovalDetail().getTerminalContactName());
    tv_user_phone.setText(detailResponse.getApprovalDetail().getRegisterTel());
    tv_user_name.setText(detailResponse.getApprovalDetail().getTerminalLoginName());
    tv_user_email.setText(detailResponse.getApprovalDetail().getEmail());
    tv_street_address.setText(detailResponse.getApprovalDetail().getTerminalAddr());

    // The stamp comes from the status passed in when the screen was opened, not from the loaded
    // detail: "1" shows the passed image, "2" the refused image, and anything else shows none.
    switch (approvalStatus) {
      case "1":
        iv_pass_hint.setImageResource(R.mipmap.ic_pass_hint);
        iv_pass_hint.setVisibility(View.VISIBLE);
        break;
      case "2":
        iv_pass_hint.setImageResource(R.mipmap.ic_shop_refuse);
        iv_pass_hint.setVisibility(View.VISIBLE);
        break;
      default:
        iv_pass_hint.setVisibility(View.GONE);
        break;
    }


  }

  @Override
  public void setAllowReasonCallBackData(ResultBean result) {
    if (result.getCode() == AppConfig.Http.HTTP_OK) {
      BaseBean baseBean = result.getModel();
      // A success of "0" means the decision was recorded, so the stamp follows the isPass flag and
      // the action bar is hidden. Otherwise the user is told the approval's state changed, and the
      // detail is reloaded.
      if (baseBean.getSuccess().equals("0")) {
        iv_pass_hint.setImageResource(mPresenter.isPass() ? R.mipmap.ic_pass_hint : R.mipmap.ic_shop_refuse);
        iv_pass_hint.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.GONE);
      } else {
        showShortPrompt("您审批的状态发生变化");
        mPresenter.getAllowDetailResultData(approvalId, taskId);
      }
      // This runs for both outcomes, but only when the HTTP code is HTTP_OK; any other code leaves
      // the popup open and posts no refresh.
      customEditPopupWindow.close();
      //通知列表刷新
      EventBus.getDefault().post(EventConstants._REFRESH_ALLOWLIST);

    }
  }

  /**
   * 通过审批
   */
  private void passApprove() {
    // The decision is sent only from the dialog's sure callback; cancelling sends nothing.
    DialogUtil.showConfirmDialog(this, " 确认通过吗,通过后无法撤销", new DialogUtil.ConfirmListener() {
      @Override
      public void sure() {
        //界面关闭和刷新在接口回调里处理
        mPresenter.setPass(true);
        mPresenter.sendReasonToServer("", "0", approvalId, taskId);
      }

      @Override
      public void cancle() {

      }
    });
  }
}
