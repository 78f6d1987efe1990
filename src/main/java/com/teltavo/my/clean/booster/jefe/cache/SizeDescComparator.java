package com.teltavo.my.clean.booster.jefe.cache;

import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;

import java.util.Comparator;

final class SizeDescComparator implements Comparator<RunningProcessBean> {
    @Override
    public int compare(RunningProcessBean left, RunningProcessBean right) {
        // The arguments are swapped so the largest cache comes first; Long.compare avoids the
        // overflow that subtracting could give.
        return Long.compare(right.cacheSize, left.cacheSize);
    }
}
