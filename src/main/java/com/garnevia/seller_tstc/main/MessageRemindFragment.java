/*
 * Shows a list of reminder messages that grows as local broadcasts arrive. onCreate caches the
 * host activity. onCreateView then inflates the data-bound layout, connects the adapter to the
 * allData list, sets up the title bar, and registers a receiver that appends each incoming
 * RemindBean and refreshes the list. The receiver is unregistered in onDestroyView, but allData
 * lives in a fragment field, so messages received earlier are shown again when the view is
 * rebuilt. The title bar's click listener opens SetActivity.
 */
package com.garnevia.seller_tstc.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.UIUtils;
import com.garnevia.seller_tstc.View.DividerItemDecoration;
import com.garnevia.seller_tstc.base.BaseFragment;
import com.garnevia.seller_tstc.bean.RemindBean;
import com.garnevia.seller_tstc.databinding.FragmentMessageRemindBinding;
import com.garnevia.seller_tstc.main.message.RemindMessageModel;
import com.garnevia.seller_tstc.main.message.SetActivity;
import com.garnevia.seller_tstc.main.message.msgHolder;
import com.garnevia.seller_tstc.recyclerviewUtil.BaseHolder;
import com.garnevia.seller_tstc.recyclerviewUtil.DefaultAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息提醒fragment
 */
public class MessageRemindFragment extends BaseFragment{
    private RecyclerView recyleView;
    /**
     * The adapter is given this same list instance in initView, and the receiver appends to it
     * directly, so replacing it with a new list would detach it from what the adapter shows.
     */
    private List<RemindBean> allData = new ArrayList<>();
    private DefaultAdapter msgAdapter;
    private Activity activity;
    /**
     * Kept so that the exact instance registered in onCreateView can be unregistered in
     * onDestroyView; each onCreateView creates a new receiver.
     */
    private BroadcastReceiver messageRemindReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached before onCreateView runs because the model, title bar, divider and broadcast
        // manager all take this activity as their context.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentMessageRemindBinding dataBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_message_remind,
                        container, false);
        RemindMessageModel remindMessageModel = new RemindMessageModel(activity);
        dataBinding.setMessage(remindMessageModel);

        // initView must run before the receiver is registered, because onReceive calls
        // msgAdapter.notifyDataSetChanged and needs the adapter to exist.
        initView(dataBinding);
        ininTitleBar(dataBinding);

        messageRemindReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sender must put a serializable RemindBean under the extra key bean, or this
                // cast fails.
                RemindBean bean = (RemindBean) intent.getSerializableExtra("bean");
                allData.add(bean);
                // A full refresh is used, so every row is rebound after each single append.
                msgAdapter.notifyDataSetChanged();
            }
        };
        IntentFilter filter = new IntentFilter();
        // The receiver matches only this one action string, so senders must use it exactly.
        filter.addAction("com.garnevia.tstc.Park.www");
        // 只接收本应用内的广播，视图销毁时注销
        LocalBroadcastManager.getInstance(activity).registerReceiver(messageRemindReceiver, filter);
        return dataBinding.getRoot();
    }

    private void initView(FragmentMessageRemindBinding dataBinding) {
        recyleView=dataBinding.recyleView;
        msgAdapter = new DefaultAdapter(){
            @Override
            public BaseHolder getHolder() {
                msgHolder holder = new msgHolder(getContext(), R.layout.item_message_remind);
                return holder;
            }
        };
        recyleView.setAdapter(msgAdapter);
        recyleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by a 2dp divider, converted to pixels for the current screen density.
        recyleView.addItemDecoration(new DividerItemDecoration(activity,
                LinearLayoutManager.VERTICAL, UIUtils.dip2px(activity,2), R.color.color_f5f5f5));

        msgAdapter.setData(allData);
    }

    private void ininTitleBar(FragmentMessageRemindBinding dataBinding) {
        Titlebar titleBar = new Titlebar(activity);
        titleBar.setTitle("商家中心");
        titleBar.setVisible(View.GONE);
        titleBar.setIconVisible(View.GONE);
        titleBar.setSetVisible(View.VISIBLE);
        titleBar.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SetActivity.class);
                activity.startActivity(intent);
            }
        });
        dataBinding.setTitle(titleBar);
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips unregistering if no receiver was created. getInstance returns the
        // same application-wide manager that was used for registration.
        if(messageRemindReceiver != null){
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(messageRemindReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("消息列表fragment被销毁了");
        // Logs how many messages the adapter still held when the fragment itself is destroyed.
        LogUtil.e("msgAdapter.size="+msgAdapter.getData().size());

    }
}
