/*
 * Looks up a public no-argument StorageManager method by decoded name once in the constructor and
 * calls it later, returning its result as an object array or null.
 */
package com.teltavo.my.clean.booster.common.util;

import android.content.Context;
import android.os.storage.StorageManager;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通过反射调用 StorageManager 的方法
 */
public final class StorageVolumeHelper {

    private Context context;
    private StorageManager storageManager;
    private Method reflectedMethod;

    public StorageVolumeHelper(Context context) {
        this.context = context;
        // With a null context neither field is set, so invokeStorageMethod later returns null.
        if (this.context != null) {

            //  此类为android 中用于获取sd卡设备 的类
            storageManager = (StorageManager) this.context.getSystemService(Context.STORAGE_SERVICE);

            //  通过反射获取 StorageManager 中的无参方法
            try {
                // getMethod finds only public methods; if none matches, reflectedMethod stays
                // null.
                reflectedMethod = storageManager.getClass().getMethod(StringDecoder.decode(""));
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 调用反射得到的方法，返回对象数组；失败时返回 null
     */
    public final Object[] invokeStorageMethod() {
        Object[] volumes = null;
        try {
            // The final catch also takes the NullPointerException from a missing method and a
            // ClassCastException when the result is not an array, so every failure yields null.
            volumes = (Object[]) reflectedMethod.invoke(storageManager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return volumes;
    }
}
