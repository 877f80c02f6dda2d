/*
 * Gives the change-password screen's layout a CoreBaseModel to bind, holding the Activity cast
 * from the given Context; its getters return null and its setters store nothing.
 */
package com.garnevia.seller_tstc.main.setting;

import android.app.Activity;
import android.content.Context;

import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;

public class ChangePswModel implements CoreBaseModel {

    private Activity mActivity ;

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public ChangePswModel (Context context){
        mActivity = (Activity)context;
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
    public void setParams(Object setParams) {

    }
}
