/*
 * Model holding a screen's network data bean and its parameters.
 */
package com.garnevia.tryappcore.base;

/**
 * Model：持有网络数据与页面参数
 */
public interface CoreBaseModel {
    CoreBaseNetBean getNetBean();

    void setNetBean(CoreBaseNetBean netBean);

    Object getParams();

    void setParams(Object params);
}
