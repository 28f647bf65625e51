/*
 * A bound service that measures time spent at a scenic spot in whole seconds. A thread started in
 * onCreate() increments count once per second. Clients read the count through
 * TimerServiceBinder.getDwellTime(), and onUnbind() raises threadDisable to end the counting loop.
 */
package com.ixrozo.wda.common.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class ScenicTimerService extends Service {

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

    public ScenicTimerService() {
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
                // threadDisable is tested before the sleep, so a stop request made mid-sleep still
                // lets one final increment happen.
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
            // count is volatile because the counting thread writes it while a bound client reads
            // it here.
            return count;
        }
    }
}
