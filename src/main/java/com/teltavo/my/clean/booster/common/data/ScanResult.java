/*
 * Holds one scan outcome: a type code with either a count or a copied list of processes or names.
 */
package com.teltavo.my.clean.booster.common.data;

import com.teltavo.my.clean.booster.common.bean.RunningProcessBean;

import java.util.ArrayList;
import java.util.List;

public class ScanResult {
    private String label = "";
    private boolean isSelected = false;
    int type = 0;


    List<RunningProcessBean> packages;
    List<String> files;
    private int count = 0;

    public final String getLabel(){return label;}

    public final List<RunningProcessBean> getProcesses(){return packages;}

    public final int getType(){return type;}

    public final int getCount(){return count;};

    public final List<String> getNames(){return files;};

    public final boolean isSelected(){return isSelected;}

    /**
     * Count-based result; packages and files both stay null.
     */
    public ScanResult(int x, int t){
        count = x;
        type = t;
    }

    /**
     * Type 1 copies x into packages and type 3 into files; any other type leaves both null.
     * Because x is copied, later changes to it don't show here.
     */
    public ScanResult(List x, int ty){
        switch(ty){
            case 1:
                packages = new ArrayList<>(x);
                break;
            case 3:
                files = new ArrayList<>(x);
                break;
            default:
                break;
        }
        type = ty;
    }
}
