/*
 * Keeps the activity it was built with and answers every CoreBaseModel accessor with null or a
 * no-op.
 */
package com.garnevia.seller_tstc.main.message;

import android.app.Activity;
import android.content.Context;

import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;

public class RemindMessageModel implements CoreBaseModel {

    Activity activity;

    /**
     * The context passed in must be an Activity; any other Context makes this cast throw
     * ClassCastException.
     */
    public RemindMessageModel(Context context) {
        this.activity = (Activity) context;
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


}
