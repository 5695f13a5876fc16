/*
 * Shows the supplementary registration details of an approval passed in as the detail extra. These
 * are the store type, an emergency contact, and four certificate images loaded from URLs into
 * Fresco SimpleDraweeViews. It extends AppCompatActivity directly, so it sets its own title and
 * handles its back view itself instead of relying on BaseActivity.
 */
package com.dalvivik.client.business.ui.activity;

import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.data.bean.ApprovalDetailResponse;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_allow_perfect)
public class AllowPerfectActivity extends AppCompatActivity{

  @ViewById(R.id.tv_client_name)
  TextView tv_client_name;

  @Extra
  ApprovalDetailResponse detail;


  @ViewById(R.id.tv_person_phone)
  TextView tv_person_phone;

  @ViewById(R.id.tv_person_name)
  TextView tv_person_name;

  @ViewById
  SimpleDraweeView iv_id_pic;

  @ViewById
  SimpleDraweeView iv_businessLicense;

  @ViewById
  SimpleDraweeView iv_terminalIdentificationCard;

  @ViewById
  SimpleDraweeView iv_othersCertificate;

  @ViewById
  TextView txtTitle;


  @AfterViews
  void init() {
    setData();
  }

  @Click(R.id.back)
  void onClick() {
    finish();
  }


  protected void setData() {
    txtTitle.setText(R.string.perfect_info);
    // A null detail leaves every field as laid out; AllowDetailActivity can pass null before its
    // detail has loaded.
    if (detail != null) {
      tv_client_name.setText(detail.getApprovalDetail().getStoreType());
      tv_person_phone.setText(detail.getApprovalDetail().getEmergencyContactPersonTel());
      tv_person_name.setText(detail.getApprovalDetail().getEmergencyContactPersonName());
      ApprovalDetailResponse.ApprovalDetailModel bean = detail.getApprovalDetail();
      // A null URL is replaced with an empty string, so Uri.parse never receives null.
      iv_id_pic.setImageURI(Uri.parse(bean.getTerminalIdentificationCardUrl()==null?"":bean.getTerminalIdentificationCardUrl()));
      iv_terminalIdentificationCard.setImageURI(Uri.parse(bean.getBusinessLicenseUrl()==null?"":bean.getBusinessLicenseUrl()));
      iv_businessLicense.setImageURI(Uri.parse(bean.getTaxRegistrationCertificateUrl()==null?"":bean.getTaxRegistrationCertificateUrl()));
      iv_othersCertificate.setImageURI(Uri.parse(bean.getOthersCertificateUrl()==null?"":bean.getOthersCertificateUrl()));

    }
  }
}
