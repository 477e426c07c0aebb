/*
 * A two-state switch view drawn from three bitmaps: an on background, an off background and a
 * slider. The view takes the size of the on background. Tapping flips the state, redraws and
 * notifies the listener, while updateSwitchState changes the state silently and setInit redraws
 * it. Until setImageResource has been called, the view draws nothing and measures like a plain
 * View.
 */
package com.talterio.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：显示开或关的背景图和滑块，点击切换并通知监听器
 *
 */
public class MySlipSwitch extends View {

	/* 开、关背景图和滑块图 */
	private Bitmap switch_on_Bkg, switch_off_Bkg, slip_Btn;
	/* 当前开关状态 */
	private boolean isSwitchOn = false;
	private OnSwitchListener onSwitchListener;

	public MySlipSwitch(Context context) {
		super(context);
	}

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置开、关背景图和滑块图
	 */
	public void setImageResource(int switchOnBkg, int switchOffBkg, int slipBtn) {
		switch_on_Bkg = BitmapFactory.decodeResource(getResources(), switchOnBkg);
		switch_off_Bkg = BitmapFactory.decodeResource(getResources(), switchOffBkg);
		slip_Btn = BitmapFactory.decodeResource(getResources(), slipBtn);
		// A layout pass is requested because the measured size comes from the new bitmaps.
		requestLayout();
		invalidate();
	}

	/**
	 * 设置开关状态，不通知监听器
	 */
	public void updateSwitchState(boolean switchState) {
		// No redraw happens here; call setInit afterwards for the new state to appear.
		isSwitchOn = switchState;
	}

	/**
	 * 按当前状态重画
	 */
	public void setInit() {
		invalidate();
	}

	public boolean getSwitchState() {
		return isSwitchOn;
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (switch_on_Bkg == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(switch_on_Bkg.getWidth(), switch_on_Bkg.getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Only the on background is checked, so all three bitmaps are expected to be set together
		// through setImageResource.
		if (switch_on_Bkg == null) {
			return;
		}
		canvas.drawBitmap(isSwitchOn ? switch_on_Bkg : switch_off_Bkg, 0, 0, null);
		// 开时滑块在右，关时在左
		float left = isSwitchOn ? switch_on_Bkg.getWidth() - slip_Btn.getWidth() : 0;
		// Centres the slider vertically; a 40-pixel background with a 30-pixel slider puts its top
		// at 5.
		canvas.drawBitmap(slip_Btn, left, (switch_on_Bkg.getHeight() - slip_Btn.getHeight()) / 2f, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the finger lifting toggles the switch, so one tap gives one switch whatever moves
		// come before it.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			isSwitchOn = !isSwitchOn;
			invalidate();
			if (onSwitchListener != null) {
				onSwitchListener.onSwitched(isSwitchOn);
			}
		}
		// Returning true for every event, including ACTION_DOWN, is what makes the view receive
		// the later ACTION_UP of the same gesture.
		return true;
	}

	/**
	 * 开关切换监听
	 */
	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}
}
