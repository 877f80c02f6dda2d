/*
 * Feedback screen where a seller types an opinion and an optional phone number and sends them to
 * the server. onCreate binds the layout, attaches a FeedbackModel and a title bar, then initView
 * wires the commit button and a TextWatcher on the feedback box. The watcher rejects emoji by
 * restoring the text as it was before the edit, and it keeps a length counter current. onClick
 * checks the stored store id, the text and the phone number. commitIdea then sends them with
 * Retrofit and closes the screen once the server answers with a body.
 */
package com.garnevia.seller_tstc.main.setting;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;
import com.garnevia.seller_tstc.Utils.ClickUtils;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.Utils.StringUtil;
import com.garnevia.seller_tstc.View.ToastUtil;
import com.garnevia.seller_tstc.base.BaseActivity;
import com.garnevia.seller_tstc.bean.ChangePswBean;
import com.garnevia.seller_tstc.databinding.ActivityFeedbackBinding;
import com.garnevia.tryappcore.AppManager;
import com.garnevia.tryappcore.base.CoreActvity;
import com.garnevia.tryappcore.base.CoreBaseModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackActivity extends BaseActivity implements CoreActvity, View.OnClickListener {
    /**
     * Set to this in onCreate, and used by every toast, the title bar and the Retrofit callbacks.
     */
    private Activity mActivity;
    private AppManager appManager;
    private TextView tv_limit;
    private EditText et_feedback, et_photo;
    private Button btn_commit;
    /**
     * True only while et_feedback is being restored after an emoji. The restore's own watcher
     * callbacks see it, skip the snapshot and the check, and clear it again.
     */
    private boolean resetText;
    /**
     * Copy of the text as it was before the latest user edit, which is the value restored when an
     * emoji is caught.
     */
    private String inputAfterText;
    private FeedbackModel MyModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager = AppManager.getAppManager();
        appManager.addActivity(this);
        ActivityFeedbackBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        MyModel = new FeedbackModel(this);
        binding.setModel(MyModel);
        // Must be assigned before ininTitleBar, which builds the Titlebar from mActivity.
        mActivity = this;
        ininTitleBar(binding);
        initView(binding);
    }

    /**
     * 标题栏初始化
     */
    private void ininTitleBar(ActivityFeedbackBinding binding) {
        Titlebar titleBar = new Titlebar(mActivity);
        titleBar.setTitle("意见反馈");
        titleBar.setVisible(View.VISIBLE);
        binding.setTitle(titleBar);
    }

    /**
     * 控件初始化
     */
    private void initView(ActivityFeedbackBinding binding) {
        et_feedback = binding.etFeedback;
        tv_limit = binding.tvLimit;
        et_photo = binding.etPhoto;
        btn_commit = binding.btnCommit;
        btn_commit.setOnClickListener(this);
        et_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // Snapshot the text before every user edit so an emoji insertion can be rolled
                // back to exactly this state.
                if (!resetText) {
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情符号的状况永远发现不了
                    inputAfterText = s.toString();
                }
            }

            // Trace: the text is "ab" and the user inserts a two-char emoji at start 2, so count
            // is 2 and input is chars 2 to 4. isEmoji matches, resetText becomes true and
            // setText("ab") runs this watcher again. That nested pass skips the snapshot, takes
            // the else branch and clears resetText, and the counter ends at 2/200.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    if (count >= 2) {//表情符号的字符长度最小为2
                        // The inserted run is the count chars from start.
                        CharSequence input = s.subSequence(start, start + count);
                        if (isEmoji(input.toString())) {
                            // Must be set before setText, because setText calls this watcher again
                            // at once; without the flag the restore would be snapshotted and
                            // checked as a new edit.
                            resetText = true;
                            ToastUtil.showToast(mActivity, "不支持输入Emoji表情符号");
                            //是表情符号就将文本还原为输入表情符号之前的内容
                            et_feedback.setText(inputAfterText);
                            CharSequence text = et_feedback.getText();
                            // Puts the cursor at the end of the restored text so that typing
                            // continues after it.
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } else {
                    resetText = false;
                }

                // Runs on every change, including the nested restore pass, so the counter always
                // matches the current length; the 200 is fixed text.
                tv_limit.setText(et_feedback.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 检测是否有emoji表情
     *
     * @param string 待检测的文本
     * @return 含有emoji表情时为true
     */
    public boolean isEmoji(String string) {
        /*
         * 基本多文种平面 ，
         * 辅助平面，
         * 杂项符号与象形文字，
         * 辅助符号，
         * 增补的象形文字
         */
        Pattern p = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(string);
        return m.find();
    }

    /**
     * The CoreActvity methods hold no state here: the bound model lives in MyModel, while getModel
     * and getParams_2 return null.
     */
    @Override
    public void setParams(Object params) {

    }

    @Override
    public Object getParams_2() {
        return null;
    }

    @Override
    public CoreBaseModel getModel() {
        return null;
    }

    @Override
    public void setModel(CoreBaseModel model) {

    }

    @Override
    public void CoreFinish() {

    }

    /**
     * Sends the store id, phone number and content asynchronously. Retrofit on Android runs these
     * callbacks on the main thread, so they can show toasts and finish the activity.
     */
    private void commitIdea(String storeInfoId, String Moblie, String Content) {
        Call<ChangePswBean> call = MyApplication.getNetApi().getcommitIdea(storeInfoId, Moblie, Content);
        call.enqueue(new retrofit2.Callback<ChangePswBean>() {
            @Override
            public void onResponse(Call<ChangePswBean> call, Response<ChangePswBean> response) {
                // error responses carry no body
                if (response.body() == null) {
                    // A response without a body shows a failure toast and leaves the screen open.
                    ToastUtil.showToast(mActivity, "请求失败");
                    return;
                }
                // The server's message content is shown, and then the screen closes.
                ToastUtil.showToast(mActivity, response.body().getMessage().getContent());
                mActivity.finish();
            }

            @Override
            public void onFailure(Call<ChangePswBean> call, Throwable t) {
                ToastUtil.showToast(mActivity, "请求失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                String phone = et_photo.getText().toString();
                String feedback = et_feedback.getText().toString();
                // If no id is stored, the default -1L makes the tap do nothing, not even a toast.
                // Example: a stored id of 1024 is sent as "1024".
                long storeInfoId = (long) SharedPreferencesUtils.getParam(mActivity, "storeInfoId", -1L);
                if (storeInfoId != -1L) {
                    // Text made only of spaces passes this check and is sent as it is.
                    if (feedback != null && ! feedback.equals("")) {
                        // The phone number is optional: empty sends an empty string, otherwise it
                        // must pass isMobile.
                        // Only a request disables the button against repeated taps.
                        if (TextUtils.isEmpty(phone)) {
                            ClickUtils.disabledView(v);
                            commitIdea(storeInfoId + "", "", feedback);
                        } else if (StringUtil.isMobile(phone)) {
                            ClickUtils.disabledView(v);
                            commitIdea(storeInfoId + "", phone, feedback);
                        } else {
                            ToastUtil.showToast(mActivity, "请输入正确的号码");
                        }
                    } else {
                        ToastUtil.showToast(mActivity, "请输入问题或意见");
                    }
                }
                break;
        }
    }

}
