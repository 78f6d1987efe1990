/*
 * Sends ad-lifecycle and diagnostic events to Umeng analytics through MobclickAgent.onEvent. Every
 * event it sends carries a string attribute map that includes the current location from the shared
 * LocationInfoBean. setContext must run before any reporting call, because every sending path
 * reads the static appContext and locationInfo that it sets. The per-ad methods (loaded, clicked,
 * shown, error) name their event after the ad's scene, attach the placement label, and then call
 * logAdTrace, so each of them sends two events. The scene-based methods build a message from the
 * placement, scene and status labels and pass it to reportMessage, reportKeyValue or
 * reportFlaggedMessage.
 */
package com.teltavo.my.ads.elsdra.tracking;

import android.content.Context;

import com.teltavo.my.ads.core.bean.LocationInfoBean;
import com.teltavo.my.ads.ilcrgs.factory.base.AdItem;
import com.teltavo.my.clean.booster.common.StringDecoder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AdEventReporter {

    private static final String tag = AdEventReporter.class.getSimpleName();
    /**
     * Set only by setContext and used as the context for every onEvent call; it is public, so
     * other code can also replace it.
     */
    public static Context appContext;
    /**
     * Null until setContext runs, so a report call made earlier fails when it calls getLocation().
     */
    private static LocationInfoBean locationInfo;

    /**
     * The message itself is the Umeng event id, and the location is its only attribute.
     */
    public static void reportMessage(String message)
    {
        DebugLog.logError(tag, message);

        HashMap<String, String> map = new HashMap<>();
        String location = locationInfo.getLocation();
        map.put(StringDecoder.decode(""), location);
        MobclickAgent.onEvent(appContext, message, map);
    }

    /**
     * The key is used as the event id, and value is sent as an attribute next to the location.
     */
    public static void reportKeyValue(String key, String value)
    {
        DebugLog.logError(tag, key + StringDecoder.decode("") + value);
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), value);
        String location = locationInfo.getLocation();
        map.put(StringDecoder.decode(""), location);
        MobclickAgent.onEvent(appContext, key, map);
    }

    public static void reportFlaggedMessage(String message, boolean flag)
    {
        DebugLog.logError(tag, message + StringDecoder.decode("") + flag);
        HashMap<String, String> map = new HashMap<>();
        // The flag is only sent when it is set
        if (flag) {
            map.put(StringDecoder.decode(""), "" + flag);
        }
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        MobclickAgent.onEvent(appContext, message, map);
    }

    /**
     * Recreates the LocationInfoBean from the given context, so calling this again replaces both
     * shared fields together.
     */
    public static void setContext(Context ctx)
    {
        appContext = ctx;
        locationInfo = new LocationInfoBean(appContext);
    }



    /**
     * The event id is the scene label of the ad's config type plus a decoded suffix, and placement
     * and location go in as attributes.
     */
    public static void reportAdLoaded(AdItem adItem)
    {
        String sceneName = getSceneName(adItem.getConfig().getType());
        String eventName = sceneName + StringDecoder.decode("");
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        String style = getPlacementName(adItem.getStyle());

        map.put(StringDecoder.decode(""), style);
        MobclickAgent.onEvent(appContext, eventName, map);
        // A second, placement-named event with the scene as an attribute follows the scene-named
        // one.
        logAdTrace(adItem, StringDecoder.decode(""));
    }

    public static void reportAdClicked(AdItem adItem)
    {
        String sceneName = getSceneName(adItem.getConfig().getType());
        String eventName = sceneName + StringDecoder.decode("");
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        String style = getPlacementName(adItem.getStyle());

        map.put(StringDecoder.decode(""), style);
        MobclickAgent.onEvent(appContext, eventName, map);
        logAdTrace(adItem, StringDecoder.decode(""));
    }

    /**
     * Joins the placement, scene and status labels with decoded separators, then reports the
     * result as a bare event carrying only the location.
     */
    public static void reportSceneEvent(int style, int scene, int adStatus)
    {
        String message = getPlacementName(style) + StringDecoder.decode("") + getSceneName(scene)
                + StringDecoder.decode("") + getStatusName(adStatus) + StringDecoder.decode("") +
                 StringDecoder.decode("");
        reportMessage(message);
    }

    /**
     * Builds its message the same way as reportSceneEvent before sending it through reportMessage.
     */
    public static void reportSceneResult(int style, int scene, int adStatus)
    {
        String message = getPlacementName(style) + StringDecoder.decode("") + getSceneName(scene)
                + StringDecoder.decode("") + getStatusName(adStatus) + StringDecoder.decode("") +
                 StringDecoder.decode("");
        reportMessage(message);
    }

    public static void reportSceneEventWithValue(int style, int scene, int adStatus, long value)
    {
        String message = getPlacementName(style) + StringDecoder.decode("") + getSceneName(scene)
                + StringDecoder.decode("") + getStatusName(adStatus) + StringDecoder.decode("") +
                 StringDecoder.decode("");
        // Only whether value is nonzero reaches the event: for example 0L gives false and 42L
        // gives true, and the number itself is dropped.
        reportFlaggedMessage(message, value != 0L);
    }

    /**
     * The assembled message becomes the event id, and detail is attached as the attribute value
     * through reportKeyValue.
     */
    public static void reportSceneEventWithDetail(int style, int scene, int adStatus, String detail)
    {
        String message = getPlacementName(style) + StringDecoder.decode("") + getSceneName(scene)
                + StringDecoder.decode("") + getStatusName(adStatus) + StringDecoder.decode("") +
                 StringDecoder.decode("");
        reportKeyValue(message, detail);
    }

    public static void reportAdShown(AdItem adItem)
    {
        String sceneName = getSceneName(adItem.getConfig().getType());
        String eventName = sceneName + StringDecoder.decode("");
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        // An extra attribute with an empty value is added only when isNeverShown() returns false.
        if(!adItem.isNeverShown())
        {
            map.put(StringDecoder.decode(""), "");
        }

        String style = getPlacementName(adItem.getStyle());

        map.put(StringDecoder.decode(""), style);
        MobclickAgent.onEvent(appContext, eventName, map);
        logAdTrace(adItem, StringDecoder.decode(""));
    }

    /**
     * Shared tail of the per-ad reporters. Its event id is the placement label followed by the
     * caller's decoded message, with location and scene label as attributes, and the same text
     * goes to DebugLog.
     */
    private static void logAdTrace(AdItem adItem, String message)
    {
        String format = AdEventReporter.getPlacementName(adItem.getStyle()) + message;
        DebugLog.logError(tag, format);

        HashMap<String, String> map = new HashMap<>();
        String location = locationInfo.getLocation();
        map.put(StringDecoder.decode(""), location);
        String sceneName = AdEventReporter.getSceneName(adItem.getConfig().getType());

        map.put(StringDecoder.decode(""), sceneName);
        MobclickAgent.onEvent(appContext, format, map);
    }


    /**
     * Like reportAdLoaded, but also attaches the caller's adEvent string as an attribute before
     * adding the placement.
     */
    public static void reportAdError(AdItem adItem, String adEvent)
    {
        String sceneName = getSceneName(adItem.getConfig().getType());
        String eventName = sceneName + StringDecoder.decode("");
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(""), locationInfo.getLocation());
        map.put(StringDecoder.decode(""), adEvent);

        String style = getPlacementName(adItem.getStyle());

        map.put(StringDecoder.decode(""), style);
        MobclickAgent.onEvent(appContext, eventName, map);
        logAdTrace(adItem, StringDecoder.decode(""));
    }

    /**
     * Maps a placement or style code to a decoded label, used both in event ids and as attribute
     * values.
     */
    public static String getPlacementName(int placement)
    {
        String result;
        switch (placement) {
            case 1 :
                result = StringDecoder.decode("");
                break;
            case 3 :
                result = StringDecoder.decode("");
                break;

            case 4 :
                result = StringDecoder.decode("");
                break;

            case 6 :
                result = StringDecoder.decode("");
                break;

            case 7 :
                result = StringDecoder.decode("");
                break;

            case 8 :
                result = StringDecoder.decode("");
                break;

            case 9 :
                result = StringDecoder.decode("");
                break;

            case 10 :
                result = StringDecoder.decode("");
                break;

            case 11 :
                result = StringDecoder.decode("");
                break;

            case 12 :
                result = StringDecoder.decode("");
                break;

            case 14 :
                result = StringDecoder.decode("");
                break;

            case 20 :
                result = StringDecoder.decode("");
                break;

            case 21 :
                result = StringDecoder.decode("");
                break;

            case 22 :
                result = StringDecoder.decode("");
                break;

            case 23 :
                result = StringDecoder.decode("");
                break;

            case 24 :
                result = StringDecoder.decode("");
                break;

            case 25 :
                result = StringDecoder.decode("");
                break;

            case 26 :
                result = StringDecoder.decode("");
                break;

            case 27 :
                result = StringDecoder.decode("");
                break;

            case 28 :
                result = StringDecoder.decode("");
                break;

            case 29 :
                result = StringDecoder.decode("");
                break;

            case 30 :
                result = StringDecoder.decode("");
                break;

            case 31 :
                result = StringDecoder.decode("");
                break;

            case 32 :
                result = StringDecoder.decode("");
                break;

            case 46 :
                result = StringDecoder.decode("");
                break;

            case 47 :
                result = StringDecoder.decode("");
                break;

            // Any code without a case, such as 2, 5 or 13, gets this shared fallback label instead
            // of null.
            default :
                result = StringDecoder.decode("");
                break;
        }
        return result;
    }

    /**
     * Maps a config type or scene code to a decoded label; the per-ad methods pass
     * adItem.getConfig().getType() here.
     */
    public static String getSceneName(int scene)
    {
        String result;
        switch (scene) {
            case 0 :
                result = StringDecoder.decode("");
                break;
            case 2 :
                result = StringDecoder.decode("");
                break;
            case 3 :
                result = StringDecoder.decode("");
                break;
            case 8 :
                result = StringDecoder.decode("");
                break;

            case 9 :
                result = StringDecoder.decode("");
                break;

            case 11 :
                result = StringDecoder.decode("");
                break;

            case 12 :
                result = StringDecoder.decode("");
                break;

            case 13 :
                result = StringDecoder.decode("");
                break;

            case 14 :
                result = StringDecoder.decode("");
                break;

            // Unlisted scene codes, for example 1 or 4, fall back to this label.
            default :
                result = StringDecoder.decode("");
                break;
        }
        return result;
    }

    /**
     * Maps ad status codes 1 to 4 to decoded labels.
     */
    public static String getStatusName(int status)
    {
        String result;
        switch (status) {
            case 1 :
                result = StringDecoder.decode("");
                break;
            case 2 :
                result = StringDecoder.decode("");
                break;

            case 3 :
                result = StringDecoder.decode("");
                break;

            case 4 :
                result = StringDecoder.decode("");
                break;

            // Zero, negative or out-of-range statuses such as 5 all share this label.
            default :
                result = StringDecoder.decode("");
                break;
        }
        return result;
    }

    /**
     * Builds the same kind of message as the scene reporters but only writes it to DebugLog, so no
     * analytics event is sent.
     */
    public static void logSceneStatus(int style, int scene, int adStatus)
    {
        String message = getPlacementName(style) + StringDecoder.decode("") + getSceneName(scene) + StringDecoder.decode("")
                + getStatusName(adStatus) + StringDecoder.decode("") + StringDecoder.decode("");
        DebugLog.logError(tag, message);
    }




}
