/*
 * An immutable pair of a channel user's id and login token, both fixed at construction.
 */
package com.evdelix.union.dl_base.channelapi.bean;

/**
 * The signed-in user of a channel.
 */
public class DLUserInfo {
    public final String uid;
    public final String token;

    public DLUserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }
}
