/*
 * Model bound to the settings layout; it keeps the context cast to an Activity, and its net-bean
 * and params methods return null or do nothing.
 */
package com.garnevia.seller_tstc.main;

import android.app.Activity;
import android.content.Context;

import com.garnevia.tryappcore.base.CoreBaseModel;
import com.garnevia.tryappcore.base.CoreBaseNetBean;

public class SetFragmentModel implements CoreBaseModel {
    private Activity mActivity;

    public SetFragmentModel(Context baseActivity) {
		// A context that is not an Activity throws ClassCastException.
		this.mActivity = (Activity) baseActivity;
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
