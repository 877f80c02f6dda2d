/*
 * Stores the activity it is given and answers every CoreBaseModel accessor with null or a no-op,
 * so it carries no network bean or parameters; BusinessCenterActivity binds it to the layout as
 * the model.
 */
package com.garnevia.seller_tstc.main.message;

import android.app.Activity;

import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;

public class BusinessCenterModel implements CoreBaseModel {


    private Activity activity;

    public BusinessCenterModel(Activity mactivity) {
        this.activity = mactivity;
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
