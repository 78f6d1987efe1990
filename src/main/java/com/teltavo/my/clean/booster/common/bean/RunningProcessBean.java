/*
 * Holds one running-process or app entry as a mutable, serializable record: identity (pid, uid,
 * package and process names, label), resource figures (CPU usage, importance, memory size and a
 * row of long size counters) and display state such as checked, expanded and locked. The
 * constructor gives most fields explicit zero, false or empty start values. packageName,
 * processName, extraInfo and extras start as null, so readers must allow for null there. Copies
 * made through copy or clone are shallow.
 */
package com.teltavo.my.clean.booster.common.bean;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.io.Serializable;
import java.util.Map;

public class RunningProcessBean implements Serializable, Cloneable {
   private float cpuUsage;
   private int importance;
   public int pid;
   public String packageName;
   long memorySize;
   String processName;
   public String label;
   public boolean checked;
   boolean systemApp;
   boolean hidden;
   public boolean expanded;
   public boolean locked;
   public String extraInfo;
   public int order;
   /**
    * Raw map, null by default. A copy made by copy shares the same map instance with the original.
    */
   public Map extras;
   public int status;
   public int uid;
   String cacheKey;
   String cacheValue;
   String cacheName;
   long startTime;
   long endTime;
   boolean flagP;
   int count;
   long totalTime;
   long lastUpdate;
   long lastScan;
   boolean hasFlag;
   public String title;
   boolean flagE;
   boolean flagF;
   boolean flagG;
   boolean flagH;
   public long sizeI;
   public long cacheSize;
   public long sizeK;
   public long sizeL;
   public long sizeM;
   public long sizeN;
   public long sizeO;
   public long sizeP;
   public long sizeQ;
   public int rank;
   public boolean selectedFlag;
   public String summary;
   public int level;

   /**
    * uid, pid, cpuUsage, importance and memorySize are not set here and keep the Java default of
    * zero until a setter or direct assignment runs.
    */
   public RunningProcessBean() {
      this.label = "";
      this.checked = false;
      this.systemApp = false;
      this.hidden = false;
      this.expanded = false;
      this.locked = false;
      this.extraInfo = null;
      this.order = 0;
      this.extras = null;
      this.status = 0;
      // The three cache strings start from decoded values rather than literals.
      this.cacheKey = StringDecoder.decode("");
      this.cacheValue = StringDecoder.decode("");
      this.cacheName = StringDecoder.decode("");
      this.startTime = 0L;
      this.endTime = 0L;
      this.flagP = false;
      this.count = 0;
      this.totalTime = 0L;
      this.lastUpdate = 0L;
      this.lastScan = 0L;
      this.hasFlag = false;
      this.title = "";
      this.flagE = false;
      this.flagF = false;
      this.flagG = false;
      this.flagH = false;
      this.sizeI = 0L;
      this.cacheSize = 0L;
      this.sizeK = 0L;
      this.sizeL = 0L;
      this.sizeM = 0L;
      this.sizeN = 0L;
      this.sizeO = 0L;
      this.sizeP = 0L;
      this.sizeQ = 0L;
      this.rank = 0;
      this.selectedFlag = false;
      this.summary = "";
      this.level = 0;
   }

   /**
    * Object.clone duplicates the primitive fields but shares the references, so the strings and
    * the extras map are the same objects in both instances. Because the class implements Cloneable
    * the catch should not run. If it did, null would be returned.
    */
   public final RunningProcessBean copy() {
      RunningProcessBean result = null;

      try {
         result = (RunningProcessBean)super.clone();
      } catch (CloneNotSupportedException e) {
         e.printStackTrace();
      }

      return result;
   }

   public final void setCpuUsage(float cpuUsage) {
      this.cpuUsage = cpuUsage;
   }

   public final void setImportance(int importance) {
      this.importance = importance;
   }

   public final void setMemorySize(long memorySize) {
      this.memorySize = memorySize;
   }

   public final void setProcessName(String processName) {
      this.processName = processName;
   }

   public final int getPid() {
      return this.pid;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final long getMemorySize() {
      return this.memorySize;
   }

   /**
    * Routes the standard clone through copy, so both give the same shallow copy. Here the result
    * is typed Object.
    */
   @Override
   public Object clone() {
      return this.copy();
   }

   public final String getProcessName() {
      return this.processName;
   }

   public final String getPackageName() {
      return this.packageName;
   }

   public final String getLabel() {
      return this.label;
   }

   public final int getImportance() {
      return this.importance;
   }
}
