/*
 * Stores and reads single values in a named private preferences file through the application
 * singleton. It picks the typed SharedPreferences call from the runtime type of the value or the
 * default.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quadavio.sop.common.MyApplication;

public class SharedPrefsUtil {

    public static void putValue(String name, String key, Object value){
        SharedPreferences.Editor editor = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        // String, Integer, Boolean, Float and Long keep their type; any other object is saved as
        // its toString text, so a Double 1.5 becomes the string "1.5".
        if(value instanceof String){
            editor.putString(key, (String) value);
        }else if(value instanceof Integer){
            editor.putInt(key, (int) value);
        }else if(value instanceof Boolean){
            editor.putBoolean(key, (boolean) value);
        }else if(value instanceof Float){
            editor.putFloat(key, (float) value);
        }else if(value instanceof Long){
            editor.putLong(key, (long) value);
        }else{
            editor.putString(key, value.toString());
        }
        // commit writes synchronously, so the value is stored by the time putValue returns.
        editor.commit();
    }

    /**
     * The default's type chooses the getter, so reading a Long needs a Long default such as 0L. A
     * null default throws, and a default of any other type returns null.
     */
    public static Object getValue(String name, String key, Object defaultValue){
        if(defaultValue == null){
            throw new NullPointerException("需要指定默认值");
        }
        SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        if(defaultValue instanceof String){
            return prefs.getString(key, (String) defaultValue);
        }else if(defaultValue instanceof Integer){
            return prefs.getInt(key, (int) defaultValue);
        }else if(defaultValue instanceof Boolean){
            return prefs.getBoolean(key, (boolean) defaultValue);
        }else if(defaultValue instanceof Float){
            return prefs.getFloat(key, (float) defaultValue);
        }else if(defaultValue instanceof Long){
            return prefs.getLong(key, (long) defaultValue);
        }
        return null;
    }

}
