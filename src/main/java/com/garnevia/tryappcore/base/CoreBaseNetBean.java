package com.garnevia.tryappcore.base;

/**
 * 网络数据的基类
 */
public class CoreBaseNetBean {
}
