/*
 * Common base for the app's screens. It looks up the shared title bar views, sets the title and
 * back action, offers toast helpers, and reports page visits to Umeng analytics. Subclasses supply
 * getTopBarTitle and initPresenter. The base never calls initPresenter, so each subclass must
 * create mPresenter itself before using it.
 */
package com.dalvivik.client.business.ui.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.presenter.BasePresenter;
import com.dalvivik.client.business.utils.AgentUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

  protected LinearLayout llytBack;
  protected TextView txtTitle;
  protected P mPresenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  protected void onStart() {
    super.onStart();
    // Looked up on each start, by which time the layout is in place. Either view may be absent
    // from a layout, so both are null-checked before use, and the title is reapplied on every
    // start.
    llytBack = (LinearLayout) findViewById(R.id.llytBack);
    txtTitle = (TextView) findViewById(R.id.txtTitle);
    initBaseActivity();
  }


  private void initBaseActivity() {
    setActivityTitle();
    setBaseActivityListener();
  }

  private void setActivityTitle() {
    // Layouts without a txtTitle view simply get no title.
    if (txtTitle != null) {
      txtTitle.setText(getTopBarTitle());
    }
  }

  abstract String getTopBarTitle();

  private void setBaseActivityListener() {
    if (llytBack != null) {
      llytBack.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          back();
        }
      });
    }

  }



  protected abstract void initPresenter();

  /**
   * Subclasses can override this to change what the back view does; by default it closes the
   * screen.
   */
  protected void back() {
    finish();
  }


  public void showLongPrompt(String promptContent) {
    Toast.makeText(BaseActivity.this, promptContent, Toast.LENGTH_LONG)
        .show();
  }

  public void showShortPrompt(String promptContent) {
    Toast.makeText(BaseActivity.this, promptContent, Toast.LENGTH_SHORT)
        .show();

  }

  public void showLongPrompt(int promptContent) {
    showLongPrompt(getString(promptContent));
  }

  public void showShortPrompt(int promptContent) {
    showShortPrompt(getString(promptContent));
  }


  @Override
  protected void onResume() {
    super.onResume();
    // The package name is used as the page name, so every screen reports under the same name,
    // matching the onPageEnd call in onPause.
    PackageInfo packageInfo = AgentUtils.getPackageInfo(getApplicationContext());
    MobclickAgent.onPageStart(packageInfo.packageName); //统计页面
    MobclickAgent.onResume(this);
  }


  @Override
  protected void onPause() {
    super.onPause();
    PackageInfo packageInfo = AgentUtils.getPackageInfo(getApplicationContext());
    /**
     * 调用onPageEnd 在onPause 中 <br/>
     * 上传PageName的参数即当前页面的标识，必须和onPageStart中的参数一致
     */

    MobclickAgent.onPageEnd(packageInfo.packageName);
    /**
     * 调用onPause 在onPause 中
     */
    MobclickAgent.onPause(this);
  }
}
