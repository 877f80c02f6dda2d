/*
 * Shows a paged list of trade records for a chosen date range, with the income totals above it.
 * onCreateView builds the title bar and list, sets the range to yesterday through today, and
 * fetches page one. The title bar icon opens a two-date picker; picking a range resets paging and
 * fetches again. Each response either replaces the list (page one) or appends to it, then advances
 * nowPage and tells the adapter whether more pages exist. startDate, endDate and nowPage are the
 * shared request state read by every fetch, and onPull fetches the next page only while haveMore
 * is true.
 */
package com.garnevia.seller_tstc.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fantasy.doubledatepicker.DoubleDateSelectDialog;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.StringUtils;
import com.garnevia.seller_tstc.Utils.UIUtils;
import com.garnevia.seller_tstc.View.DividerItemDecoration;
import com.garnevia.seller_tstc.View.ToastUtil;
import com.garnevia.seller_tstc.base.BaseFragment;
import com.garnevia.seller_tstc.bean.OderTradeBean;
import com.garnevia.seller_tstc.databinding.RecordsFragmentBinding;
import com.garnevia.seller_tstc.main.message.RecordsModel;
import com.garnevia.seller_tstc.main.message.recordsHolder;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.seller_tstc.recyclerviewUtil.BaseHolder;
import com.garnevia.seller_tstc.recyclerviewUtil.DefaultAdapter;
import com.garnevia.seller_tstc.recyclerviewUtil.DefaultFootHolder;
import com.garnevia.seller_tstc.recyclerviewUtil.OnPullLoadListener;

import java.util.List;

import rx.Subscriber;

/**
 * 交易记录fragment
 */
public class TransactionRecordsFragemnt extends BaseFragment implements OnPullLoadListener{
    private RecyclerView recyleView;
    private DefaultAdapter recordsAdapter;
    /**
     * These are the picker's bounds and initial selection. They are read only when the dialog is
     * first built in showCustomTimePicker.
     */
    private String allowedSmallestTime, allowedBiggestTime, defaultChooseDate;
    private TextView tvPriceDetail, tvSelectTime;
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;
    /**
     * The current request range, sent with every LoadData call and shown in tvSelectTime.
     */
    public String startDate = "";
    public String endDate = "";
    //当前页
    private int nowPage = 1;
    private Activity activity;
    /**
     * Updated from each response. It starts true, so a pull before any response still sends a
     * request.
     */
    private boolean haveMore = true;
    /**
     * Page count derived from the server's record total, at 10 records per page.
     */
    private int total;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecordsFragmentBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.records_fragment, container, false);
        RecordsModel recordsModel = new RecordsModel(activity);
        binding.setModel(recordsModel);
        initTitle(binding);
        initView(binding);
        // The first request goes out as soon as the view is built, using the defaults set in
        // initView.
        LoadData();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initView(RecordsFragmentBinding binding) {
        recyleView = binding.recyleView;
        tvPriceDetail = binding.tvPriceDetail;
        tvSelectTime = binding.tvSelectTime;
        recordsAdapter = new DefaultAdapter() {
            @Override
            public BaseHolder getHolder() {
                recordsHolder holder = new recordsHolder(getContext(), R.layout.item_recordes);
                return holder;
            }
        };
        // The footer row shows the load state. This fragment is registered as the adapter's
        // pull-load listener, which receives onPull.
        recordsAdapter.addFootHolder(new DefaultFootHolder(activity, R.layout.item_foot));
        recordsAdapter.setOnPullLoadListener(this);
        recyleView.setAdapter(recordsAdapter);
        recyleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyleView.addItemDecoration(new DividerItemDecoration(activity,
                LinearLayoutManager.VERTICAL, UIUtils.dip2px(activity, 2), R.color.color_f5f5f5));

        // Today's date becomes the upper bound, the default pick and the end of the range;
        // yesterday becomes the start.
        String currentTime = StringUtils.dateFotmat(System.currentTimeMillis());
        String yesterday = StringUtils.yesterday();

        allowedSmallestTime = "2017-01-01";
        allowedBiggestTime = currentTime;
        defaultChooseDate = currentTime;
        startDate = yesterday;
        endDate = currentTime;
        // a new view has an empty list, so it starts from the first page
        nowPage = 1;
        tvSelectTime.setText(startDate + " ～ " + endDate);
    }

    private void initTitle(RecordsFragmentBinding binding) {
        Titlebar titleBar = new Titlebar(activity);
        titleBar.setTitle("交易记录");
        titleBar.setVisible(View.GONE);
        titleBar.setIconVisible(View.VISIBLE);
        titleBar.setSetVisible(View.GONE);
        titleBar.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("点击选择日期");
                showCustomTimePicker();
            }
        });

        binding.setTitle(titleBar);
    }


    private void showCustomTimePicker() {
        // The dialog is built once and reused, so its bounds and callbacks are fixed at that first
        // build.
        if (mDoubleTimeSelectDialog == null) {
            mDoubleTimeSelectDialog = new DoubleDateSelectDialog(activity,
                    allowedSmallestTime, allowedBiggestTime, defaultChooseDate);
            mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                @Override
                public void onSelectFinished(String startTime, String endTime) {
                    startDate = startTime;
                    endDate = endTime;
                    tvSelectTime.setText(startDate + " ～ " + endDate);
                    // Resetting to page one makes showUi replace the list, instead of appending,
                    // for the new range.
                    nowPage = 1;
                    LoadData();
                }
            });
            mDoubleTimeSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        }
        // Avoids calling show on a dialog that is already on screen when the icon is tapped again.
        if (!mDoubleTimeSelectDialog.isShowing()) {
            mDoubleTimeSelectDialog.show();
        }
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * Shows a progress dialog and requests page nowPage for startDate to endDate. The dialog is
     * closed in both onNext and onError, and only a response whose message type is success reaches
     * showUi.
     */
    private void LoadData() {
        UIUtils.showProgressDialog(activity, "数据加载中");
        HttpMethods.getInstance().getOrderTrade(new Subscriber<OderTradeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                UIUtils.closeProgressDialog();
                LogUtil.d("交易记录 错误e=" + e.getMessage());
                // Marks the footer as failed. nowPage is unchanged and haveMore keeps its value,
                // so a later pull asks for the same page again.
                recordsAdapter.finishLoad(DefaultAdapter.LoadState.ERROR);
            }

            @Override
            public void onNext(OderTradeBean oderTradeBean) {
                UIUtils.closeProgressDialog();
                if (oderTradeBean.getMessage().getType().equals("success")) {
                    showUi(oderTradeBean);
                }else {
                    ToastUtil.showToast(activity, "服务器返回数据错误");
                }

            }
        }, startDate, endDate, nowPage);
        // This log runs right after the request is issued, not after the response arrives.
        LogUtil.e("记录请求时间startDate=" + startDate + "结束时间endDate=" + endDate);
    }

    private void showUi(OderTradeBean oderTradeBean) {
        List<OderTradeBean.DataBean> data = oderTradeBean.getData();
        // Rounds up to whole pages of 10: a total of 25 gives 25 / 10 = 2, and the remainder 5
        // raises it to 3.
        total = oderTradeBean.getTotal() / 10;
        if(oderTradeBean.getTotal()%10!=0){
            total++;
        }
        // Page one replaces any earlier rows, such as those from a previous date range; later
        // pages append.
        if (nowPage == 1) {
            recordsAdapter.setData(data);
        } else {
            recordsAdapter.addData(data);
        }
        // Compares the page the server reports with the page count. With page 2 of 3, nowPage
        // becomes 3 and more is signalled; with page 3 of 3, paging stops.
        int page = oderTradeBean.getPage();
        if (page < total) {
            nowPage++;
            haveMore = true;
        } else {
            haveMore = false;
            LogUtil.e("没有更多");
        }
        recordsAdapter.finishLoad(haveMore ? DefaultAdapter.LoadState.HASMORE : DefaultAdapter.LoadState.NONE);
        // The three amounts are shown exactly as the server returns them, refreshed with every
        // page.
        tvPriceDetail.setText("总收入¥" + oderTradeBean.getAllAmount() + " 微信¥" + oderTradeBean.getWechatAmount() + " 支付宝¥" + oderTradeBean.getAliAmount());
    }


    //日历点击
    public void ImageSelect(View view) {
    }


    @Override
    public void onPull() {
        // When the last response said no pages remain, no request is sent and the footer is set to
        // the no-more state again.
        if(haveMore){
            LoadData();
        }else {
            recordsAdapter.finishLoad(DefaultAdapter.LoadState.NONE);
        }
    }
}
