/*
 * Acts as the click handler that data binding calls from the home layout, so each public action
 * takes the clicked View. It opens the order query screen or DidiListActivity, toggles the grab
 * button, and moves MainActivity to a list page. The grab state is kept in shared preferences
 * under "isStar": startGrab reads it, and rotateCard flips it when the first half of the button
 * animation ends. checkList puts the period and list type into MyApplication statics before it
 * switches the page. The card fields stay null until setBinding is called.
 */
package com.garnevia.seller_tstc.main.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.view.ViewHelper;
import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.Didi.DidiListActivity;
import com.garnevia.seller_tstc.MainActivity;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.customview.Rotatable;
import com.garnevia.seller_tstc.databinding.FragmentHomeBinding;

public class HomeHandler {
    /**
     * Period key given by the creator, such as "today" or "lastMonth". It is copied once here, so
     * later changes in the fragment do not reach this handler.
     */
    private String selectType;
    private Activity activity;
    private FragmentHomeBinding binding;
    private RelativeLayout rl_card_root;
    private ImageView imageView_back;
    private ImageView imageView_front;
    public HomeHandler(Activity activity,String selectType) {
        this.activity = activity;
        this.selectType=selectType;
    }
    /**
     * Caches the card root and its two faces from the binding, so the card methods can reach them
     * without the binding.
     */
    public void setBinding(FragmentHomeBinding binding){
        this.binding=binding;
        this.rl_card_root=binding.rlCardRoot;
        this.imageView_back=binding.imageViewBack;
        this.imageView_front=binding.imageViewFront;
    }
    public  FragmentHomeBinding getBinding(){
        return binding;
    }
    /**
     * The View argument is unused; it is only there so the layout can bind this method as a click
     * handler.
     */
    public void goQuery(View view) {
        Intent intent = new Intent(activity, SearchActivity.class);//进入订单查询页面
        activity.startActivity(intent);
    }

    public void go2DidiList(View view) {
        Intent intent = new Intent(activity, DidiListActivity.class);//进入滴滴列表
        activity.startActivity(intent);
    }
    /**
     * 点击抢单按钮
     * */
    public void startGrab(View view) {
        // The default is false when the flag was never stored. On a first tap the animation
        // therefore shows btn_home_grab and stores true.
        boolean isStart=(boolean)SharedPreferencesUtils.getParam(activity,"isStar",false);
         rotateCard(isStart,view);
    }

    /**
     * 发送开启滴滴的广播
     * */
    private void StartDidi(){
        Intent intent = new Intent();
        // The start and stop broadcasts share this action and differ only in the "msg" extra. They
        // go out through Context.sendBroadcast, so they are not limited to this app the way the
        // fragment's local broadcasts are.
        intent.setAction("com.sslSeller.didi.www");
        intent.putExtra("msg","开启");
        activity.sendBroadcast(intent);
    }
    /**
     * 发送关闭滴滴的广播
     * */
    private void StopDidi(){
        Intent intent = new Intent();
        intent.setAction("com.sslSeller.didi.www");
        intent.putExtra("msg","关闭");
        activity.sendBroadcast(intent);
    }

    /**
     * 点击明细，结算和账单页面跳转
     * */
    public void checkList(View view){
        // Defaults to 0 when no store id is saved. The cast needs the stored value to be a Long.
        long storeId=(long) SharedPreferencesUtils.getParam(activity,"storeInfoId",0L);
        // If the clicked id matches none of the three buttons, page INDEX01 and an empty type are
        // used.
        int currentPage=MainActivity.CURRENT_INDEX01;
        String type="";//结算=settled，订单=order，账单=account
        MyApplication.selectType=selectType;
        LogUtil.e("selectType = "+selectType);
        switch (view.getId()) {
            case R.id.btn_check_orderlist:
                currentPage=MainActivity.CURRENT_INDEX02;
                type="order";
                break;
            case R.id.btn_check_accountlist:
                currentPage=MainActivity.CURRENT_INDEX03;
                type= "account";
                break;
            // Settled and account both open INDEX03 and differ only in the type string.
            case R.id.btn_check_settled:
                currentPage=MainActivity.CURRENT_INDEX03;
                type ="settled";
                break;
        }
        // The statics are written before the page switch, so they hold this click's values when
        // MainActivity changes page.
        MyApplication.orderType =type;
        MainActivity.setCurrentPage(currentPage,selectType,type,storeId);
    }

    /**
     * 点击抢单按钮后切换按钮状态
     * */
    private void rotateCard(final boolean isStart,final View view){
        // Runs in two phases: back_scale plays, then its end callback swaps the image, flips the
        // stored flag and starts front_scale. The flag changes only at that point, so a second tap
        // during back_scale still reads the old value. Example: isStart true sets
        // btn_home_startgrab and stores false.
        Animation back_scale=AnimationUtils.loadAnimation(activity,R.anim.back_scale);
        back_scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isStart){
                    ((ImageView)view).setImageResource(R.drawable.btn_home_startgrab);
                    SharedPreferencesUtils.setParam(activity,"isStar",false);
                }else{
                    ((ImageView)view).setImageResource(R.drawable.btn_home_grab);
                    SharedPreferencesUtils.setParam(activity,"isStar",true);
                }
                Animation front_scale=AnimationUtils.loadAnimation(activity,R.anim.front_scale);
                ((ImageView)view).startAnimation(front_scale);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ((ImageView)view).startAnimation(back_scale);
    }
    private void cardTurnover(boolean isStart){
        LogUtil.e("cardTurnover ="+isStart );
        // The visible face picks the direction: back showing stores false, front showing stores
        // true. If neither face is visible, nothing happens. The isStart argument is only logged.
        if (imageView_back.getVisibility()==View.VISIBLE){
            SharedPreferencesUtils.setParam(activity,"isStar",false);
            // The hidden face is turned 180 degrees first so that it reads the right way round
            // after the half turn brings it to the front.
            ViewHelper.setRotationY(imageView_front, 180);
            Rotatable rotatable= new Rotatable.Builder(rl_card_root)
                    .sides(R.id.imageView_back,R.id.imageView_front)
                    .direction(2)
                    .rotationCount(1.0f)
                    .build();
            rotatable.setTouchEnable(false);
            rotatable.rotate(2, -180, 1500);
        }else if(imageView_front.getVisibility()==View.VISIBLE){
            SharedPreferencesUtils.setParam(activity,"isStar",true);
            ViewHelper.setRotationY(imageView_back, 180);
            Rotatable rotatable= new Rotatable.Builder(rl_card_root)
                    .sides(R.id.imageView_front,R.id.imageView_back)
                    .direction(2)
                    .rotationCount(1.0f)
                    .build();
            rotatable.setTouchEnable(false);
            rotatable.rotate(2, -180, 1500);
        }
    }

    /**
     * 设置卡片根布局的镜头距离
     * */
    private void setCameraDistance() {
        // The distance scales with screen density. For example, a density of 2.0 gives 20000 and
        // 3.0 gives 30000.
        int distance = 10000;
        float scale = activity.getResources().getDisplayMetrics().density
                *  distance;
        rl_card_root.setCameraDistance(scale);
    }
}
