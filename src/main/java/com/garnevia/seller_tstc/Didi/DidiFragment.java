/*
 * Shows a paged list of DidiList.DidiGrab rows in a pull-to-refresh RecyclerView, either for today
 * or for one of the last three months. The "today" or "history" mode comes from the "type"
 * argument, so the fragment needs arguments. A month change, from the back/forward buttons or from
 * the popup through mHandler, resets pageNum to 1, clears allList and calls getData. Refresh and
 * load-more call getData after a two-second delay. getData's subscriber merges each page into
 * allList and passes it to the adapter, whose sendList callback switches the empty-state text.
 */
package com.garnevia.seller_tstc.Didi;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.PopUtils;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.View.ShowProgress;
import com.garnevia.seller_tstc.View.ToastUtil;
import com.garnevia.seller_tstc.bean.DidiList;
import com.garnevia.seller_tstc.databinding.FragmentDidiBinding;
import com.garnevia.seller_tstc.network.HttpMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Subscriber;

public class DidiFragment extends Fragment implements RecycleAdapter.OnRecyclerViewList{

       private LinearLayout rlOpenDate;

    private TextView tvDidiDate;
    private TextView tvDidiBack;
    private TextView tvDidiForw;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecycleAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private TextView tv_didi_list_empty;

    /**
     * totalPage is derived from the server's totalCount in onNext and caps load-more.
     */
    private int totalCount, totalPage;
    private String type = "";
    /**
     * The page to request, starting at 1; month changes and refresh reset it, load-more raises it,
     * and a failed later page lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True only during a pull-to-refresh, so a failed first page shows a toast instead of the
     * error text in the list.
     */
    private boolean isRefresh = false;
    private List<DidiList.DidiGrab> allList = new ArrayList<>();
    private Activity mActivity;

    /**
     * Position in dates, where 0 is the current month and 2 is two months back; setBtnClick keys
     * the button states on it.
     */
    private int index = 0;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 must carry a Bundle with the month text under "date" and its position
            // under "index". PopUtils gets this handler in dateClick.
            switch (msg.what) {
                case 0:
                    isRefresh = false;
                    ShowProgress.showProgressDialog("正在加载中", mActivity);
                    Bundle bundle = (Bundle) msg.obj;
                    String date = bundle.getString("date");
                    index = bundle.getInt("index");
                    setBtnClick(index);
                    tvDidiDate.setText(date);
                    pageNum = 1;
                    String time = tvDidiDate.getText().toString().trim();//时间
                    if (allList != null && allList.size() != 0) {
                        allList.clear();
                    }
                    getData(time, pageNum);
                    break;
            }
        }
    };

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // The fragment must be created with a "type" argument; the equals checks in initView and
        // the refresh listener call methods on this value.
        type = getArguments().getString("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentDidiBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_didi, container, false);
        initView(binding);
        binding.setDidiFram(this);
        return binding.getRoot();
    }

    private void initView(FragmentDidiBinding binding) {
        rlOpenDate = binding.rlOpenDate;
        tvDidiDate = binding.tvDidiDate;
        tvDidiBack = binding.tvDidiBack;
        tvDidiForw = binding.tvDidiForw;

        refreshLayout = binding.swipeLayout;
        recyclerView = binding.recyleView;
        tv_didi_list_empty = binding.tvDidiListEmpty;

        SinaRefreshView headerView = new SinaRefreshView(mActivity);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setMaxHeadHeight(100);
        refreshLayout.setOverScrollBottomShow(false);   //是否延伸超越区域
        refreshLayout.setOnRefreshListener(refreshListenerAdapter);


        // dates must exist before the label is taken from it at the current index.
        getDateList();
        tvDidiDate.setText(dates.get(index));
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);   //增加滚动监听
        adapter = new RecycleAdapter(mActivity);
        adapter.setOnRecyclerViewList(DidiFragment.this);
        recyclerView.setAdapter(adapter);

        ShowProgress.showProgressDialog("正在加载中", mActivity);
        // "today" sends an empty time and hides the month selector; any other type sends the month
        // shown in the label.
        if(type.equals("today")){
            rlOpenDate.setVisibility(View.GONE);
            getData("", pageNum);
        }else{
            rlOpenDate.setVisibility(View.VISIBLE);
            String time = tvDidiDate.getText().toString().trim();//时间
            getData(time, pageNum);
        }

    }



    private int mCurrYear, mCurrMonth;//设置年月的初始值
    private List<String> dates = null;//日期数据
    /**
     * 获取显示的日期
     */
    private void getDateList() {
        // Builds three labels from the current month backwards. For month 2 of year Y this gives
        // Y年02月, Y年01月 and (Y-1)年12月.
        Calendar today = Calendar.getInstance();
        mCurrYear = today.get(Calendar.YEAR);
        mCurrMonth = today.get(Calendar.MONTH) + 1;
        int monthView = mCurrMonth;
        int yearView = mCurrYear;
        dates = new ArrayList<>();
        //加载三个月 ，计算日期的字符串
        for (int i = 0; i < 3; i++) {
            // With only three months the loop crosses at most one year boundary, so mCurrYear - 1
            // is enough.
            if (monthView == 0) {   //跨年回退
                monthView = 12;
                yearView = mCurrYear - 1;
            }
            // Months below 10 are zero-padded so every label has two month digits.
            if (monthView < 10) {
                dates.add(yearView + "年" + "0" + monthView + "月");
            } else {
                dates.add(yearView + "年" + monthView + "月");
            }
            monthView = monthView - 1;
        }
    }

    /**
     * 日期点击事件
     *
     * @param view
     */
    public void dateClick(View view) {
        switch (view.getId()) {
            case R.id.tv_didi_date:
                // dates is filled in initView, so this check only matters if a click arrives
                // before that.
                if (dates != null && dates.size() != 0) {
                    PopUtils popUtils = new PopUtils(mActivity, dates, mHandler);
                    popUtils.showWindow(rlOpenDate);
                }
                break;
            case R.id.tv_didi_back:
                isRefresh = false;
                ShowProgress.showProgressDialog("正在加载中", mActivity);
                // Back moves toward index 0, the current month. At index 0 the index stays and the
                // same month reloads.
                if (index <= 2 && index > 0) --index;
                setBtnClick(index);
                String receive = dates.get(index);
                tvDidiDate.setText(receive);
                pageNum = 1;
                String time = tvDidiDate.getText().toString().trim();//时间
                // Cleared before the request so that, if page 1 fails, the adapter is handed an
                // empty list and not the old month's rows.
                if (allList != null && allList.size() != 0) {
                    allList.clear();
                }
                getData(time, pageNum);
                break;
            case R.id.tv_didi_forw:
                isRefresh = false;
                ShowProgress.showProgressDialog("正在加载中", mActivity);
                // Forward moves toward older months and stops at index 2.
                if (index < 2 && index >= 0) ++index;
                setBtnClick(index);
                String forw = dates.get(index);
                tvDidiDate.setText(forw);
                pageNum = 1;
                String time1 = tvDidiDate.getText().toString().trim();//时间
                if (allList != null && allList.size() != 0) {
                    allList.clear();
                }
                getData(time1, pageNum);
                break;
        }
    }

    /**
     * 获取数据
     */
    public void getData(String time, final int pageNum) {
        // Both callbacks close the progress dialog and give the adapter allList, so sendList runs
        // after either outcome.
        final Subscriber<DidiList> subscriber = new Subscriber<DidiList>() {
            @Override
            public void onCompleted() {
                ShowProgress.closeProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Throwable = " + e.getMessage());
                ShowProgress.closeProgressDialog();
                adapter.setList(allList);
                if (pageNum == 1) {
                    if (isRefresh) {
                        ToastUtil.showToast(mActivity, "刷新失败");
                        tv_didi_list_empty.setVisibility(View.GONE);
                    } else {
                        tv_didi_list_empty.setVisibility(View.VISIBLE);
                        tv_didi_list_empty.setText("获取数据失败");
                    }
                } else {
                    // the failed page is asked for again by the next load more
                    DidiFragment.this.pageNum = pageNum - 1;
                    ToastUtil.showToast(mActivity, "获取数据失败");
                }
            }

            @Override
            public void onNext(DidiList result) {
                ShowProgress.closeProgressDialog();
                LogUtil.e("result = " + result.toString());
                if (result != null) {
                    com.garnevia.seller_tstc.bean.Message message = result.getMessage();
                    String type = message.getType();
                    String content = message.getContent();
                    if (type.equals("success")) {
                        List<DidiList.DidiGrab> mlist = result.getPage();
                        totalCount = result.getTotalCount();
                        // Rounds up: a totalCount of 23 with pageSize 10 gives (23 + 9) / 10 = 3
                        // pages, and 0 gives 0.
                        totalPage = (totalCount + pageSize - 1) / pageSize;
                        if (mlist != null && mlist.size() != 0) {
                            if (pageNum == 1) {
                                // Page 1 replaces allList with the list the server returned; later
                                // pages are appended to it.
                                allList = mlist;
                            } else {
                                allList.addAll(mlist);
                            }
                            adapter.setList(allList);
                        } else {
                            LogUtil.e("暂无数据");
                            // an empty first page (a refresh) leaves no old rows
                            if (pageNum == 1) {
                                allList.clear();
                            }
                            adapter.setList(allList);
                        }
                    } else {
                        ToastUtil.showToast(mActivity, content);
                    }
                }
            }
        };
        // Read from preferences on each request; 0 when no store id has been saved.
        long storeInfoId = (long) SharedPreferencesUtils.getParam(mActivity, "storeInfoId", 0L);
        HttpMethods.getInstance().didiList(subscriber, time, pageNum, storeInfoId, pageSize);
    }

    //刷新控件的方法
    public RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            isRefresh = true;
            // The request starts after a two-second delay. The header is closed right after the
            // call is made, not when the response arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String time = "";
                    if(type.equals("history")){     //历史的才能选择时间
                        time = tvDidiDate.getText().toString().trim();
                    }
                    pageNum=1;
                    getData(time, pageNum);
                    refreshLayout.finishRefreshing();
                }
            }, 2000);
        }

        @Override
        public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For example, with totalPage 3 and pageNum 3 no request is made and the toast
                    // says there is no more data.
                    if (pageNum < totalPage) {
                        pageNum++;
                        String time = "";
                        if (type.equals("history")) {
                            time = tvDidiDate.getText().toString().trim();
                        }
                        getData(time, pageNum);
                    } else {
                        ToastUtil.showToast(mActivity, "没有更多数据了");
                    }
                    refreshLayout.finishLoadmore();
                }
            }, 2000);
        }
    };

    //滑动监听
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void sendList(List<DidiList.DidiGrab> list) {
        // The adapter's list argument is ignored; the empty-state check reads allList.
        if (allList.size() == 0) {
            tv_didi_list_empty.setVisibility(View.VISIBLE);
            tv_didi_list_empty.setText("暂无数据");
        } else {
            tv_didi_list_empty.setVisibility(View.GONE);
        }
    }

    /**
     * 改变按钮的显示样式
     *
     * @param i
     */
    private void setBtnClick(int i) {
        // At index 0 back is grey and not clickable, at 2 forward is grey and not clickable, and
        // at 1 both are orange and clickable.
        switch (i) {
            case 0:
                tvDidiForw.setTextColor(getResources().getColor(R.color.orange));
                tvDidiBack.setTextColor(getResources().getColor(R.color.grey_333333));
                tvDidiBack.setClickable(false);
                tvDidiForw.setClickable(true);
                break;
            case 2:
                tvDidiForw.setTextColor(getResources().getColor(R.color.grey_333333));
                tvDidiBack.setTextColor(getResources().getColor(R.color.orange));
                tvDidiBack.setClickable(true);
                tvDidiForw.setClickable(false);
                break;
            default:
                tvDidiForw.setTextColor(getResources().getColor(R.color.orange));
                tvDidiBack.setTextColor(getResources().getColor(R.color.orange));
                tvDidiBack.setClickable(true);
                tvDidiForw.setClickable(true);
                break;
        }
    }

}
