/*
 * Runs one background loop that hands queued push messages to a window one at a time by broadcast.
 * It shares state with MyApplication's current message and PushService's list: only when
 * getPushBean returns null does it read the head of the list, remove it, record it as the current
 * message and broadcast mAddWindow. The next message is taken only after the current one reads as
 * null again; until then, and whenever the list is empty, the loop sleeps three seconds per pass.
 */
package com.garnevia.seller_tstc.Utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.Push.PushService;
import com.garnevia.seller_tstc.Push.model.DidiPushBean;

public class DIThread {

    private Context context;
    /**
     * Each Start call builds and starts a new thread and overwrites this field, so two calls give
     * two loops polling the same list.
     */
    private Thread workMan;

    public DIThread(Context context) {
        this.context = context;
    }

    public void Start(){

        workMan = new Thread(){
            @Override
            public void run() {
                super.run();
                // context is assigned only in the constructor, so when it is non-null this
                // condition stays true and the loop never ends on its own.
                while (context != null){
                    DidiPushBean bean = MyApplication.getPushBean(); //如果没有在处理上个叫车请求，添加叫车窗口
                    if (bean == null){
                        // The head is read with getMsg(0) and then removed with ListRemove(0), so
                        // a message is taken off the list before it is broadcast.
                        DidiPushBean pushBean = PushService.getMsg(0);
                        if (pushBean != null){//还有叫车请求
                            PushService.ListRemove(0);
                            // The message is marked as current before broadcasting, so the next
                            // pass finds it set and waits rather than sending a second window.
                            MyApplication.setDidiPushBean(pushBean);//设置当前订单消息

                            Intent go2AddWindos = new Intent();
                            go2AddWindos.setAction(Constants.mAddWindow);//叫车窗口
                            go2AddWindos.putExtra("base",pushBean);
                            // The receiver gets the message under "base" and the marker "didi"
                            // under "type".
                            go2AddWindos.putExtra("type",Constants.didi);
                            try {
                                context.sendBroadcast(go2AddWindos);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }else{
                            LogUtil.e("pushBean="+pushBean);
                            try {
                                // An empty list is polled every three seconds.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }else{
                        Log.e("test","等待处理上一个订单消息");
                        try {
                            // While the current message is still set, the loop also rechecks every
                            // three seconds.
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        workMan.start();
    }

    public void Stop(){


    }
}
