/*
 * Calls a public no-argument method named by a decoded string on the given object by reflection
 * and returns its String result. Any failure is printed and yields "". This includes a null
 * target, whose NullPointerException reaches the final catch, and a non-String result, which
 * raises ClassCastException. A method returning null gives null.
 */
package com.teltavo.my.clean.booster.common.util;

import com.teltavo.my.clean.booster.common.StringDecoder;

import java.lang.reflect.InvocationTargetException;

public final class ReflectStringUtil {
   public static String invokeStringGetter(Object target) {
      String result = "";

      try {
         result = (String)target.getClass().getMethod(StringDecoder.decode("")).invoke(target);
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
      } catch (IllegalAccessException e) {
         e.printStackTrace();
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      } catch (InvocationTargetException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }
}
