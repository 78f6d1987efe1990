/*
 * Wraps a raw list of items so it can travel through an Android Parcel. writeToParcel writes only
 * the list, the Parcel constructor reads it back, and the nested creator sends createFromParcel
 * and newArray to its typed helpers.
 */
package com.teltavo.my.clean.booster.jefe.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.teltavo.my.clean.booster.jefe.model.JunkItem;

public class JunkItemNode implements Parcelable, Serializable {

    private List items=new ArrayList();

    public static final Parcelable.Creator CREATOR = new JunkItemNodeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeList(items);

    }

    public JunkItemNode(Parcel in) {

        // Passing JunkItem's class loader lets readArrayList rebuild the elements; this read must
        // mirror writeToParcel, which writes nothing but this list.
        ClassLoader cl = JunkItem.class.getClassLoader();
        items = in.readArrayList(cl);
    }
    public JunkItemNode() {
    }
    static final class JunkItemNodeCreator implements Parcelable.Creator {

        public final JunkItemNode createNode(Parcel source) {
            return new JunkItemNode(source);
        }

        public final JunkItemNode[] newNodeArray(int size) {
            return new JunkItemNode[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return createNode(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newNodeArray(size);
        }
    }
}
