/*
 * Rebuilds a list of JunkGroupState objects from a JSON array string kept in shared preferences,
 * one object per array element. When called from an Activity the preferences come from the
 * application, and when called from a Service they come from a private preferences file. It
 * returns whatever it managed to build, which may be an empty list.
 */
package com.teltavo.my.clean.booster.jefe.cache;

public final class ItemListLoader {

    public static java.util.ArrayList loadItems(android.content.Context context) {
        java.util.ArrayList result = new java.util.ArrayList();
        android.content.SharedPreferences shorPrefs = null;
        // Any other kind of Context leaves shorPrefs null, so the getString call below throws;
        // callers must pass an Activity or a Service.
        if (context instanceof android.app.Activity)
            shorPrefs = ((com.teltavo.my.clean.booster.main.McApplication)((android.app.Activity) context).getApplication()).getPrefs();
        else if (context instanceof android.app.Service)
            shorPrefs = context.getSharedPreferences(com.teltavo.my.clean.booster.common.StringDecoder.decode(""), 0);
        java.lang.String cacheSpace = shorPrefs.getString(com.teltavo.my.clean.booster.common.StringDecoder.decode(""), com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
        // When nothing was stored, getString returns its default, which matches here, so parsing
        // is skipped and an empty list comes back.
        if (!cacheSpace.equals(com.teltavo.my.clean.booster.common.StringDecoder.decode("")))
            try {
                org.json.JSONArray data = new org.json.JSONArray(cacheSpace);
                for (int i = 0; i < data.length(); i++) {
                    com.teltavo.my.clean.booster.jefe.bean.JunkGroupState temp = new com.teltavo.my.clean.booster.jefe.bean.JunkGroupState();
                    // The opt getters give "" for a missing string and false for a missing
                    // boolean, so an element with absent fields still yields an item.
                    temp.key = data.getJSONObject(i).optString(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
                    temp.title = data.getJSONObject(i).optString(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
                    temp.system = data.getJSONObject(i).optBoolean(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
                    temp.selectable = data.getJSONObject(i).optBoolean(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
                    temp.checked = data.getJSONObject(i).optBoolean(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
                    temp.enabledFlag = data.getJSONObject(i).optBoolean(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
                    temp.hidden = data.getJSONObject(i).optBoolean(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
                    temp.locked = data.getJSONObject(i).optBoolean(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
                    if (data.getJSONObject(i).opt(com.teltavo.my.clean.booster.common.StringDecoder.decode("")) != null) {
                        // A present value that is not a JSON array makes this cast throw, and the
                        // catch below ends the loop but keeps the items already added; if the
                        // third element fails, the result holds the first two.
                        org.json.JSONArray childrenJA = (org.json.JSONArray) data.getJSONObject(i).get(com.teltavo.my.clean.booster.common.StringDecoder.decode(""));
                        java.util.ArrayList list = new java.util.ArrayList();
                        for (int j = 0; j < childrenJA.length(); j++) {
                            // optString gives "" for an entry it cannot read, and empty entries
                            // are dropped, so children can be shorter than the stored array.
                            if (!android.text.TextUtils.isEmpty(childrenJA.optString(j)))
                                list.add(childrenJA.optString(j));
                        }
                        temp.children = list;
                    }
                    result.add(temp);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        return result;
    }
}
