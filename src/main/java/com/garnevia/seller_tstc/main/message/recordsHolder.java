/*
 * Shows one transaction row and opens BusinessCenterActivity for it on click. setData fills the
 * five texts and also keeps the bean, and onItemClick reads that kept bean's id. A row must
 * therefore be bound before it is clicked.
 */
package com.garnevia.seller_tstc.main.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.bean.OderTradeBean;
import com.garnevia.seller_tstc.recyclerviewUtil.BaseHolder;
import com.garnevia.seller_tstc.recyclerviewUtil.OnItemClickListener;

import java.text.DecimalFormat;

/**
 * 交易记录条目: name, amount, date, pay method and status; a click opens the transaction detail.
 */
public class recordsHolder extends BaseHolder<OderTradeBean.DataBean> implements OnItemClickListener {

    // Set in initView, which runs before this class's field initialisers: no inline values.
    private TextView tvName;
    private TextView tvAmount;
    private TextView tvDate;
    private TextView tvMethod;
    private TextView tvStatus;
    /**
     * The bean last passed to setData; null until then.
     */
    private OderTradeBean.DataBean data;

    public recordsHolder(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public void initView(View rootView) {
        // Inflated without a parent, so the row gets its full width here.
        rootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tvName = (TextView) rootView.findViewById(R.id.tv_record_name);
        tvAmount = (TextView) rootView.findViewById(R.id.tv_record_amount);
        tvDate = (TextView) rootView.findViewById(R.id.tv_record_date);
        tvMethod = (TextView) rootView.findViewById(R.id.tv_record_method);
        tvStatus = (TextView) rootView.findViewById(R.id.tv_record_status);
    }

    /**
     * The amount gets a ¥ prefix and two decimals. The status shows the success text only for the
     * exact string "0"; any other value, including null, shows the failure text.
     */
    @Override
    public void setData(OderTradeBean.DataBean data) {
        this.data = data;
        tvName.setText(data.getName());
        // The pattern #0.00 keeps at least one integer digit and uses no grouping: 5 becomes ¥5.00
        // and 1234.5 becomes ¥1234.50.
        tvAmount.setText("¥" + new DecimalFormat("#0.00").format(data.getAmount()));
        tvDate.setText(data.getDate());
        tvMethod.setText(data.getPay_method_name());
        //状态 0表示成功
        tvStatus.setText("0".equals(data.getStatus()) ? "收款成功" : "收款失败");
    }

    @Override
    public void onItemClick(RecyclerView parent, BaseHolder itemHolder, int position) {
        // Uses the row's own bean, so each recycled holder opens whatever it was last bound to.
        BusinessCenterActivity.show(getContext(), data.getId());
    }
}
