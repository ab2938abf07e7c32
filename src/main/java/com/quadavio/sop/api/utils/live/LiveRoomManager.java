/*
 * A single shared instance, built on first use with the name "live_room", stores the token under
 * the key "live_room_token" through SharedPrefsHelper's putValue.
 */
package com.quadavio.sop.api.utils.live;

/**
 * Keeps the live room token given at log in.
 */
public class LiveRoomManager extends SharedPrefsHelper {

    private static LiveRoomManager instance;

    private LiveRoomManager() {
        super("live_room");
    }

    public static synchronized LiveRoomManager getInstance() {
        if (instance == null) {
            instance = new LiveRoomManager();
        }
        return instance;
    }

    public void setLiveRoomToken(String token) {
        putValue("live_room_token", token);
    }
}
