/*
 * Shows the installed version name and checks the server for a newer release. The check's result
 * drives a progress bar, a status message and an update button. selfLogic starts the check through
 * CheckVersionDelegate and keeps its response in mResponse. download later reuses both that
 * delegate and that response, so the button does nothing until a check has succeeded.
 */
package com.dalvivik.client.business.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.data.AppVersionCompareResponse;
import com.dalvivik.client.business.utils.CommonUtils;
import com.dalvivik.client.business.utils.update.CheckVersionDelegate;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about_dalvivik)
public class AboutDalvivikActivity extends BaseActivity {
  public static String URL = "";
  @ViewById(R.id.txtIsLastestVersion)
  TextView txtIsUpdate;
  @ViewById(R.id.clickUpdate)
  Button btnClickUpdate;
  @ViewById
  TextView txtTitle;
  @ViewById
  TextView txtVersionInfo;
  @ViewById
  LinearLayout llytBack;
  @ViewById
  View titleBar;
  @ViewById
  ProgressBar pb_loadding;
  private CheckVersionDelegate delegate;
  private AppVersionCompareResponse mResponse;


  @AfterViews
  public void selfLogic() {

    // The spinner stays visible until one of the two callbacks hides it.
    pb_loadding.setVisibility(View.VISIBLE);
    delegate = new CheckVersionDelegate();
    //版本监测
    delegate.getVersion(this, new CheckVersionDelegate.OnUpdateCallback() {
      @Override
      public void onSuccess(AppVersionCompareResponse data) {
        mResponse = data;
        // A clientObsoleted value of "0" is treated as already up to date, so the update button is
        // hidden; any other value shows it.
        if (data.getClientObsoleted().equals("0")) {
          pb_loadding.setVisibility(View.GONE);
          txtIsUpdate.setText("已是最新版本");
          btnClickUpdate.setVisibility(View.GONE);
        } else {
          pb_loadding.setVisibility(View.GONE);
          txtIsUpdate.setText("有新版本可以更新");
          btnClickUpdate.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onError(String info) {
        pb_loadding.setVisibility(View.GONE);
        btnClickUpdate.setVisibility(View.GONE);
      }
    });
    // Set right away, independent of the asynchronous version check.
    txtVersionInfo.setText("当前版本：" + CommonUtils.getVersionName(this));

  }


  @Click(R.id.clickUpdate)
  public void download() {
    // mResponse stays null until onSuccess runs. The download starts only when
    // delegate.isExitApkInLocal returns false for that response.
    if (mResponse != null && !delegate.isExitApkInLocal(this, mResponse)) {
      delegate.startDownload(mResponse, this);
    }
  }

  @Override
  protected void initPresenter() {

  }

  @Override
  String getTopBarTitle() {
    return getResources().getString(R.string.myself_aboutus);
  }

}
