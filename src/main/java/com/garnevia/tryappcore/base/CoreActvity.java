/*
 * Contract a screen keeps with its CoreBaseModel: passing params, holding the model, and
 * finishing.
 */
package com.garnevia.tryappcore.base;

/**
 * 页面与其Model之间的约定
 */
public interface CoreActvity {
    void setParams(Object object);

    Object getParams_2();

    void setModel(CoreBaseModel model);

    CoreBaseModel getModel();

    void CoreFinish();
}
