/*
 * Keeps one shared list of DidiPushBean messages, created the first time getInstance runs, with
 * methods to add, remove by object, clear and fetch it. getInstance has no locking, and the public
 * constructor lets callers make separate instances with their own lists.
 */
package com.garnevia.seller_tstc.Utils;

import android.app.Activity;

import com.garnevia.seller_tstc.Push.model.DidiPushBean;

import java.util.ArrayList;
import java.util.List;

public class PushUtils {
    private static PushUtils instance = null;
    private  List<DidiPushBean> list = null;

    public PushUtils(){
        list = new ArrayList<>();
    }

    public static PushUtils getInstance(){
        if(instance == null){
            instance = new PushUtils();
        }
        return instance;
    }

    public void setDidiList(DidiPushBean msg){
        list.add(msg);
    }

    /**
     * Removal uses equals; a bean not in the list leaves it unchanged, and the size afterward is
     * logged. The Activity argument is not used.
     */
    public void removeItem(Activity context, DidiPushBean pushBean){
        if(list != null && list.size() != 0 ) {
            list.remove(pushBean);
        }
        LogUtil.e("didiList="+list.size());
    }

    public void clearList(){
        list.clear();
    }

    /**
     * Returns the stored list itself, so changes made through it alter this holder's contents.
     */
    public List<DidiPushBean> getDidiList(){
        return list;
    }


}
