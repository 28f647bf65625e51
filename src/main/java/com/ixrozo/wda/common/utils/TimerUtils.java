/*
 * Counts down on a button: while running it shows the seconds left followed by strtext and stays
 * disabled. When finished it shows strtexton and is enabled again.
 */
package com.ixrozo.wda.common.utils;

import android.os.CountDownTimer;
import android.widget.Button;

public class TimerUtils extends CountDownTimer{

    private Button button;
    private String strtext;
    private String strtexton;

    public TimerUtils(Button button, String text1, String texton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button=button;
        this.strtext=text1;
        this.strtexton=texton;
    }

    /**
     * 计时过程显示
     */
    @Override
    public void onTick(long l) {
        // Integer division truncates, so 59 999 ms left shows as 59.
        button.setText(l/1000 +strtext);
        button.setEnabled(false);
    }

    @Override
    public void onFinish() {
        button.setText(strtexton);
        button.setEnabled(true);
    }

}
