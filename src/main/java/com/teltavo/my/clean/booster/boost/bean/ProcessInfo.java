/*
 * Serializable holder for one scanned process or service: pid, label, package name, memory, and
 * ignored and selected flags, filled by the scans and posted inside BeanWrapper events. Fields a
 * scan leaves unset keep their defaults, pid -1 and empty strings.
 */
package com.teltavo.my.clean.booster.boost.bean;

import java.io.Serializable;

/**
 * 结束、运行中的进程信息封装类
 */

public class ProcessInfo implements Serializable
{
    /**
     * Stays -1 until setPid; killByPid compares entries against this value.
     */
    int pid = -1; //进程id
    String label = ""; //进程标签
    String packageName = ""; //进程包名
    long memory = 0; //进程占用的内存大小
    float cpu = 0; //进程CPU占用
    boolean ignored = false;
    boolean selected = false;
    public long startTime = 0;
    public long endTime = 0;
    boolean hidden = false;

    public ProcessInfo()
    {
    }

    public void setPid(int pid)
    {
        this.pid = pid;
    }

    public void setMemory(long memory)
    {
        this.memory = memory;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setIgnored(boolean b)
    {
        this.ignored = b;
    }

    public boolean isIgnored()
    {
        return ignored;
    }

    public void setPackageName(String pkgName)
    {
        packageName = pkgName;
    }

    public void setSelected(boolean value)
    {
        selected = value;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public float getCpu()
    {
        return cpu;
    }

    public long getMemory()
    {
        return memory;
    }

    public String getLabel()
    {
        return label;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public int getPid()
    {
        return pid;
    }

    @Override
    public String toString()
    {
        // Reports only the package name and cpu value, on two lines.
        return "packagename:" + packageName + '\n' + "Cpu:" + cpu;
    }
}
