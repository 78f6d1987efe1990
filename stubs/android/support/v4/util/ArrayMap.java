package android.support.v4.util;

/*
 * Stand-in for the Android support library (not on Maven Central): ArrayMap, a HashMap here,
 * since android.util.ArrayMap is final.
 */
public class ArrayMap<K, V> extends java.util.HashMap<K, V> {
}
