/*
 * Binding model for the feedback screen that only keeps the Activity it was created with; every
 * CoreBaseModel method returns null or does nothing.
 */
package com.garnevia.seller_tstc.main.setting;

import android.app.Activity;
import android.content.Context;

import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;

public class FeedbackModel implements CoreBaseModel {
    private Activity mActivity;

    public FeedbackModel(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public CoreBaseNetBean getNetBean() {
        return null;
    }

    @Override
    public void setNetBean(CoreBaseNetBean netBean) {

    }

    @Override
    public Object getParams() {
        return null;
    }

    @Override
    public void setParams(Object params) {

    }
}
