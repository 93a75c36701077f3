/*
 * Counts down on a TextView, showing the remaining seconds on each tick, then restores the resend
 * text and re-enables the view when finished.
 */
package com.jaldevo.health.elder.utils;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.widget.TextView;

@SuppressLint("SetTextI18n")
public class ResendCountDownTimer extends CountDownTimer{
    private TextView targetView;

    public ResendCountDownTimer(long millisInFuture, long countDownInterval, TextView targetView) {
        super(millisInFuture, countDownInterval);
        this.targetView = targetView;
    }

    @Override
    public void onFinish() {
        targetView.setText("重新获取");
        targetView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59900 ms remaining shows 59.
        targetView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }
}
