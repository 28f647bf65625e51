/*
 * A bound service that counts seconds of dwell time on a scenic spot page. onCreate() starts a
 * thread that adds one to count after each one-second sleep. The binder's getDwellTime() reads the
 * count, and onUnbind() sets threadDisable so the loop stops. count starts at zero for each
 * service instance.
 */
package com.ixrozo.wda.common.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
* @Description: Service ---》ScenicSpot 进入此页面便开始计时，退出此页面表示离开此风景点，停止计时
*/
public class ScenicSpotTimerService extends Service {

    /**
    * 累加时间
    */
    volatile int count ;

    /**
    * 线程关闭
    */
    volatile boolean threadDisable ;

    /**
    * 初始化计时器
    */
    private TimerServiceBinder mBinder = new TimerServiceBinder();

    public ScenicSpotTimerService() {
        super();
    }



    /**
    * 在onCreate()方法中启动一个线程，每秒累加一次计数值，直到解绑
    */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("ScenicTimerService ：", "onCreate");

        new Thread(new Runnable() {
            public void run() {
                // The flag is checked only before each sleep, so unbinding during a sleep still
                // adds one more second before the thread exits.
                while (!threadDisable) {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //进行累加计数
                    count++;
                    LogUtils.e("驻留时间：" , count + "");
                }
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    // Service关闭，上面创建的线程也要关闭
    @Override
    public boolean onUnbind(Intent intent) {
        threadDisable =true ;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class TimerServiceBinder extends Binder {
        /**
        * 获取累计的时间
        * @return 累计的时间
        */
        public int getDwellTime(){
            // Read on the caller's thread while the timer thread writes it; volatile makes the
            // latest value visible here.
            return count;
        }
    }
}
