/*
 * A full-screen popup that shows a text box and a confirm button, and slides its top panel in with
 * an enter animation when shown. Tapping the background layout plays the exit animation. The
 * window is dismissed only when that exit animation ends, and the dismissal is posted through a
 * Handler. The confirm button passes the typed text to the ActionCallBack.
 */
package com.dalvivik.client.business.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalvivik.client.business.R;

public class CustomEditPopupWindow extends PopupWindow implements View.OnClickListener, Animation.AnimationListener {

	private Context context; // 上下文

	/**
	 * Set true in onAnimationStart and false in onAnimationEnd. Only the exit animation has this
	 * listener, so it tracks just the exit animation and stops repeated background taps from
	 * restarting it.
	 */
	private boolean isAniming;

	private RelativeLayout shareLayout;
	private Button btn_sure;
	private EditText et_desc;

	private Animation enterAnimation, exitAnimation;
	private RelativeLayout topView;

	private ActionCallBack actionCallBack;

	public void setActionCallBack(ActionCallBack actionCallBack) {
		this.actionCallBack = actionCallBack;
	}

	/*
	 * 包含view,用来填充popupwindow
	 */
	public CustomEditPopupWindow(Context context) {
		super(context);
		this.context = context;
		init();
	}

	// 初始化
	private void init() {
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_edit_refuse, null);
		view.setOnClickListener(this);
		this.setContentView(view);
		// 设置窗口的大小
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);

		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setFocusable(true);

		this.setBackgroundDrawable(new BitmapDrawable());
		enterAnimation = AnimationUtils.loadAnimation(context, R.anim.share_popup_enter);
		exitAnimation = AnimationUtils.loadAnimation(context, R.anim.share_popup_exit);
		// Only the exit animation reports back here, so the end of the enter animation never
		// dismisses the window.
		exitAnimation.setAnimationListener(this);

		findViewById(view);
	}

	private void findViewById(View view) {
		shareLayout = (RelativeLayout) view.findViewById(R.id.shareLayout);
		btn_sure = (Button) view.findViewById(R.id.btn_sure);
		et_desc = (EditText) view.findViewById(R.id.et_desc);
		topView = (RelativeLayout) view.findViewById(R.id.share_top_layout);
		setListener();
	}

	private void setListener() {
		shareLayout.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareLayout:
			if (!isAniming) {
				topView.startAnimation(exitAnimation);
			}
			break;
		case R.id.btn_sure:
			// The callback is used without a null check, so setActionCallBack must be called
			// before the button can be tapped. The popup stays open afterwards; callers close it
			// with close().
			actionCallBack.doEdit(et_desc.getText().toString());
			break;
		}
	}

	// 外部调用显示
	public void show(View v) {
		this.showAtLocation(v, Gravity.CENTER, 0, 0);
		// The animation starts after showAtLocation, so it runs on a view that is already
		// attached.
		topView.startAnimation(enterAnimation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		isAniming = false;
		// 等待Popupwindow上的View动画执行完成后，再将Popupwindow关闭
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				CustomEditPopupWindow.this.dismiss();
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		isAniming = true;
	}

	/**
	 * Dismisses at once and skips the exit animation; the isShowing check makes repeated calls
	 * harmless.
	 */
	public void close() {
		if (isShowing()) {
			dismiss();
		}
	}

	 public interface ActionCallBack {
		 void doEdit(String content);
	}
	
}
