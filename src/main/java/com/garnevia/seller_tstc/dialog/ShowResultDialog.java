/*
 * Shows a full-screen popup reporting the result of a grab attempt from a DidiResult.
 * showDidiResult inflates the data-bound layout, lets setContent choose the picture, hint and
 * button label, then hands this object to the binding so its cancel and know methods handle taps.
 * The label kept in knowText also acts as state: know places a phone call only when it holds the
 * success label. Opening sets the host window alpha to 0.5 and dismiss resets it to 1.0.
 */
package com.garnevia.seller_tstc.dialog;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.bean.DidiResult;
import com.garnevia.seller_tstc.databinding.ShowDidiResultBinding;

public class ShowResultDialog {

    private LayoutInflater inflater;
    private Activity context;
    private String knowText = "";
    private PopupWindow popupWindow;
    private DidiResult.Result result = null;

    public ShowResultDialog(Activity acitivity) {
        context = acitivity;
        inflater = LayoutInflater.from(context);
    }

    public void showDidiResult(DidiResult didiResult) {
        LogUtil.e("dialog--->didiResult=" + didiResult);
        // Inflated with no parent and without attaching, since the root view is given to the
        // PopupWindow rather than to a view group.
        ShowDidiResultBinding binding = DataBindingUtil.inflate(inflater, R.layout.show_didi_result, null, false);
        // setContent runs first so knowText and result are already set when the layout is bound to
        // this object.
        setContent(binding, didiResult);
        binding.setDidiresult(this);
        View view = binding.getRoot();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 选中区域是否有响应
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        // 设置背景 半透明
        backgroundAlpha(context, 0.5f);
        //在根视图中显示PopupWindow对象
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /* *
     * 设置上次抢单的内容
     */
    private void setContent(ShowDidiResultBinding binding, DidiResult didiResult) {
        // getMessage() and its type must be non-null; any type other than "success", such as
        // "error", takes the failure branch.
        String type = didiResult.getMessage().getType();
        String content = didiResult.getMessage().getContent();
        result = didiResult.getResult();
        ImageView ivPopResult = binding.ivPopResult;
        TextView tvPopPromote = binding.tvPopPromote;
        //1.抢单结果
        if (type.equals("success")) {
            ivPopResult.setImageResource(R.drawable.pic_success);
            tvPopPromote.setVisibility(View.GONE);
            setKnowText("电话联系顾客");
        } else {
            ivPopResult.setImageResource(R.drawable.pic_fail);
            tvPopPromote.setVisibility(View.VISIBLE);
            tvPopPromote.setText(content);
            // 2.按钮内容
            if (result != null) {
                // On failure the label depends on result: a result with status "disable" gets
                // "下次，一定是我的", while a null result or any other status gets "我知道了".
                if (result.getStatus().equals("disable")) {
                    setKnowText("下次，一定是我的");
                } else {
                    setKnowText("我知道了");
                }
            } else {
                setKnowText("我知道了");
            }
        }
    }

    /* * 取消点击
     */
    public void cancel(View view) {
        dismiss();
    }

    /* *
     * 拨打电话点击
     */
    public void know(View view) {
        // 拨打电话
        if (TextUtils.equals("电话联系顾客", knowText)) {
            if (result != null) {
                // ACTION_CALL dials at once instead of opening the dialer, which Android allows
                // only with the CALL_PHONE permission; the call needs both the success label and a
                // non-null result.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + result.getPhone()));
                context.startActivity(intent);
            }
        }
        // Runs on every tap, including after the call is started.
        dismiss();
    }

    public void dismiss() {
        // Nulling popupWindow makes repeat calls skip both the dismiss and the alpha reset.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            // 设置背景 有透明度
            backgroundAlpha(context, 1.0f);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {

        // Dims by lowering the alpha of the whole activity window; FLAG_DIM_BEHIND is added on
        // each call and only the alpha moves between 0.5 and 1.0.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    public void setKnowText(String text) {
        this.knowText = text;
    }

    public String getKnowText() {
        return knowText != null ? knowText : "";
    }

}
