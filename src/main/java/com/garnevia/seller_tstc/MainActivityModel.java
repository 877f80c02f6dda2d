/*
 * Bare model for MainActivity's layout binding: it keeps the activity it is built with, cast from
 * the given Context, and returns null from or ignores input to its net-bean and parameter methods.
 */
package com.garnevia.seller_tstc;

import android.app.Activity;
import android.content.Context;

import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;

public class MainActivityModel implements CoreBaseModel{
    private Activity mActivity;

    public MainActivityModel(Context context) {
        this.mActivity = (Activity) context;
    }

    @Override
    public CoreBaseNetBean getNetBean() {
        return null;
    }

    @Override
    public void setNetBean(CoreBaseNetBean coreBaseNetBean) {

    }

    @Override
    public Object getParams() {
        return null;
    }

    @Override
    public void setParams(Object o) {

    }
}
