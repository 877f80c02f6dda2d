/*
 * Fetches payment totals for a date range and keeps them as one display string in the public
 * showDetailPrice field. The CoreBaseModel accessors return null or do nothing.
 */
package com.garnevia.seller_tstc.main.message;

import android.app.Activity;

import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.UIUtils;
import com.garnevia.seller_tstc.bean.OderTradeBean;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;

import rx.Subscriber;

public class RecordsModel implements CoreBaseModel {
    public String showDetailPrice = "";
    private Activity activity;

    public RecordsModel(Activity mactivity) {
        this.activity = mactivity;
    }

    @Override
    public CoreBaseNetBean getNetBean() {
        return null;
    }

    @Override
    public void setNetBean(CoreBaseNetBean coreBaseNetBean) {

    }

    @Override
    public void setParams(Object o) {

    }

    @Override
    public Object getParams() {
        return null;
    }



    //获取收款记录数据
    public void getOrderTrade(String startDate, String endDate) {
        UIUtils.showProgressDialog(activity, "数据加载中");

        // The totals cover the whole range, so the first page is enough.
        HttpMethods.getInstance().getOrderTrade(new Subscriber<OderTradeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UIUtils.closeProgressDialog();
                LogUtil.d("交易记录 错误e=" + e.getMessage());
            }

            @Override
            public void onNext(OderTradeBean oderTradeBean) {
                // The dialog is closed here and in onError, which covers both ways the request
                // ends, so onCompleted has nothing left to close.
                UIUtils.closeProgressDialog();

                if (oderTradeBean.getMessage().getType().equals("success")) {
                    oderTradeBean.getData();
                    // The three totals are appended as the bean returns them, without the
                    // two-decimal formatting used on the detail screen.
                    showDetailPrice = "总收入¥" + oderTradeBean.getAllAmount() + " 微信¥" + oderTradeBean.getWechatAmount() + " 支付宝¥" + oderTradeBean.getAliAmount();
                } else {
                    // Clearing on a non-success reply stops totals from an earlier range from
                    // standing for this one.
                    showDetailPrice = "";
                }

                LogUtil.d("交易记录 金额showDetailPrice = " + showDetailPrice);

            }
        }, startDate, endDate, 1);

    }


}
