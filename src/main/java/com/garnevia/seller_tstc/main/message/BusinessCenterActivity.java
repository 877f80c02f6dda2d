/*
 * Shows the details of one received payment. onCreate binds the layout, sets up the title bar,
 * caches the bound views, reads the record id from the launching intent and then calls loadData.
 * loadData asks HttpMethods for the order detail with that id. On a success reply, updateUi writes
 * the name, amount, state, source, method, time and serial number into the cached views. Other
 * screens open it through show, passing the id.
 */
package com.garnevia.seller_tstc.main.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.UIUtils;
import com.garnevia.seller_tstc.View.ToastUtil;
import com.garnevia.seller_tstc.base.BaseActivity;
import com.garnevia.seller_tstc.bean.OderDetailBean;
import com.garnevia.seller_tstc.databinding.ActivityBusinessCenterBinding;
import com.garnevia.seller_tstc.network.HttpMethods;

import java.text.DecimalFormat;

import rx.Subscriber;

public class BusinessCenterActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView both inflates the layout and returns the binding, so it must run before
        // the title bar and initView, which read from that binding.
        ActivityBusinessCenterBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_business_center);

        BusinessCenterModel model = new BusinessCenterModel(this);
        binding.setModel(model);
        ininTitleBar(binding);

        initView(binding);
        // activity and id are set before loadData, because the subscriber's error toast uses
        // activity and the request is sent with id; a missing extra leaves id at -1, which is
        // still sent.
        activity = this;
        id = getIntent().getIntExtra("id", -1);

        LogUtil.d("交易详情id=" + id);
        loadData();


    }

    private Activity activity;
    private int id;

    /**
     * These views are cached by initView and written only by updateUi.
     */
    private ImageView ivImg;
    private TextView tvName;
    private TextView tvNowState;
    private TextView tvPrice;
    private TextView tvPaySource;
    private TextView tvPayMethod;
    private TextView tvTransferTime;
    private TextView tvTranferNum;

    private void initView(ActivityBusinessCenterBinding binding) {
        ivImg = binding.ivImg;
        tvName = binding.tvName;
        tvNowState = binding.tvNowState;
        tvPayMethod = binding.tvPayMethod;
        tvPaySource = binding.tvPaySource;
        tvPrice = binding.tvPrice;
        tvTranferNum = binding.tvTranferNum;
        tvTransferTime = binding.tvTransferTime;
    }

    //交易详情数据
    private void loadData() {
        //当前显示进度条
        UIUtils.showProgressDialog(BusinessCenterActivity.this, "数据加载中");
        // The progress dialog is closed on every path: onNext closes it after updating or
        // toasting, onError after logging, and onCompleted again.
        HttpMethods.getInstance().getOrderDetail(new Subscriber<OderDetailBean>() {
            @Override
            public void onCompleted() {
                UIUtils.closeProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("收款详情错误信息e=" + e.getMessage());
                UIUtils.closeProgressDialog();
            }

            @Override
            public void onNext(OderDetailBean oderDetailBean) {
                // Only a message type of exactly success updates the views; any other type leaves
                // the old text in place and shows an error toast.
                if (oderDetailBean.getMessage().getType().equals("success")) {
                    OderDetailBean.DataBean data = oderDetailBean.getData();
                    updateUi(data);
                } else {
                    ToastUtil.showToast(BusinessCenterActivity.this.activity, "服务器返回数据错误");
                }
                UIUtils.closeProgressDialog();
            }
        }, id);

    }


    private void updateUi(OderDetailBean.DataBean data) {
        tvName.setText(data.getName());
        double amount = data.getAmount();
        // #0.00 keeps at least one integer digit and exactly two decimals, so an amount of 5 shows
        // as ¥5.00 and 0.5 as ¥0.50.
        DecimalFormat df = new DecimalFormat("#0.00");
        String price = df.format(amount);

        tvPrice.setText("¥" + price);

        //状态 0表示成功
        if (data.getStatus().equals("0")) {
            tvNowState.setText("收款成功");
        } else {
            tvNowState.setText("收款失败");
        }

        tvPaySource.setText(data.getMemo());
        tvPayMethod.setText(data.getPay_method_name());
        tvTransferTime.setText(data.getDate());
        tvTranferNum.setText(data.getSn());


    }

    private void ininTitleBar(ActivityBusinessCenterBinding binding) {
        Titlebar titlebar = new Titlebar(this);
        titlebar.setTitle("商家中心");
        titlebar.setVisible(View.VISIBLE);
        titlebar.setIconVisible(View.GONE);
        titlebar.setSetVisible(View.GONE);
        binding.setTitle(titlebar);
    }

    /**
     * The id given here travels as the id extra that onCreate reads back.
     */
    public static void show(Context context, int id) {
        Intent i = new Intent(context, BusinessCenterActivity.class);
        i.putExtra("id", id);
        context.startActivity(i);
    }

}
