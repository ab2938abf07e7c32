/*
 * Rong message content, tagged moment, that carries a JSONObject payload. It can be built directly
 * from a JSONObject, or from a StatusesCollect serialized by Gson and nested under an ex_params
 * key. It can also be decoded from UTF-8 bytes or read from a Parcel as JSON text. encode and
 * writeToParcel both serialize the same object with toString, so the byte form and the parcel form
 * match.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.quadavio.sop.item.StatusesCollect;
import com.quadavio.sop.util.LogUtil;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "moment", flag = 1)
public class StatusesMessage extends MessageContent {

    private JSONObject ex_params;

    /**
     * Android rebuilds parcelled instances through this public static CREATOR field.
     */
    public static final Creator<StatusesMessage> CREATOR = new StatusesMessageCreator();

    public StatusesMessage() {
    }

    public static StatusesMessage obtain(JSONObject ex_params) {
        StatusesMessage message = new StatusesMessage();
        message.ex_params = ex_params;
        return message;
    }

    /**
     * If the Gson output cannot be parsed or wrapped, the exception is printed and the message is
     * returned with ex_params still null.
     */
    public static StatusesMessage obtain(StatusesCollect collect) {
        StatusesMessage message = new StatusesMessage();
    	com.google.gson.Gson gson = new com.google.gson.Gson();
    	String json = gson.toJson(collect);
    	try {
	    	JSONObject o = new JSONObject(json);
	    	JSONObject ex_params = new JSONObject();
	    	// Example: a collect serialized as {"a":1} becomes {"ex_params":{"a":1}}, so readers
	    	// find the data one level down.
	    	ex_params.put("ex_params", o);
	    	LogUtil.logObject("json:" + ex_params);
	        message.ex_params = ex_params;
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
        return message;
    }

    /**
     * Invalid JSON is logged and leaves ex_params null; an encoding failure is ignored silently
     * with the same result.
     */
    public StatusesMessage(byte[] data) {
        try {
        	String jsonStr = new String(data, "UTF-8");
            setEx_params(new JSONObject(jsonStr));
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        } catch (UnsupportedEncodingException e) {
        }
    }

    public StatusesMessage(Parcel in) {
        // The parcel holds the JSON text; invalid text prints the exception and leaves ex_params
        // null.
        String json = ParcelUtils.readFromParcel(in);
        try {
            setEx_params(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// ex_params must be set here, because a null payload throws NullPointerException on
    	// toString.
    	ParcelUtils.writeToParcel(dest, ex_params.toString());
    }
    
    @Override
    public byte[] encode() {
        byte[] data = null;
        try {
        	// On an encoding failure the stack trace is printed and null is returned.
        	data = ex_params.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

	public JSONObject getEx_params() {
        return ex_params;
    }

    public void setEx_params(JSONObject ex_params) {
        this.ex_params = ex_params;
    }
}
