/*
 * Orders RunningProcessBean objects by memory size, largest first, and treats equal sizes as 0.
 */
package com.teltavo.my.clean.booster.common.util;

import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;

import java.util.Comparator;

public class RunningProcessComparator implements Comparator{

	public int compareProcesses(RunningProcessBean obj1, RunningProcessBean obj2)
	{
        int ret = 0;
        if (obj1.getMemorySize() > obj2.getMemorySize())
            ret = -1;
        else if (obj1.getMemorySize() < obj2.getMemorySize())
            ret = 1;
        
        return ret;
    }


    @Override
    public int compare(Object object1, Object object2) {
        // Both arguments are cast, so any other element type throws ClassCastException.
        return compareProcesses((RunningProcessBean)object1, (RunningProcessBean)object2);
    }

}
