/*
 * Wraps one ProcessInfo given to the constructor and hands that same reference back through
 * getBean.
 */
package com.teltavo.my.clean.booster.common.data;

import com.teltavo.my.clean.booster.boost.bean.ProcessInfo;

public class BeanWrapper {
    private ProcessInfo bean = new ProcessInfo();

    public BeanWrapper(ProcessInfo bean){
        this.bean = bean;
    }

    public ProcessInfo getBean(){
        return bean;
    }
}
