/*
 * A BaseJunk whose constructor makes an empty children list; JunkMergeGroup stores distinct
 * summaries of merged entries there.
 */
package com.teltavo.my.clean.booster.jefe.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class JunkListNode extends BaseJunk implements Serializable {

    List children = null;

    public JunkListNode() {
        this.children = new ArrayList();
    }


    public final List getChildren() {
        return this.children;
    }
}
