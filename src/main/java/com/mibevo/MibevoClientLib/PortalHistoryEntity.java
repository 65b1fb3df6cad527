/*
 * Serializable record of a server and user pair, with an optional Android Context. The Context is
 * not serialized, so after deserialization it is null until setContext supplies it again. Server
 * and user start null and are set only through their setters.
 */
package com.mibevo.MibevoClientLib;

import android.content.Context;

import java.io.Serializable;

public class PortalHistoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String TAG = "PortalHistoryEntity";


    /**
     * Marked transient, so serialization skips it and a restored object comes back with null here.
     */
    private transient Context context;
    private String server;
    private String user;

    public PortalHistoryEntity() {
        portalHistoryInit();
    }

    public PortalHistoryEntity(Context ctx) {
        // The init call clears the context first, so the assignment must come after it or the
        // passed Context would be lost.
        portalHistoryInit();
        context = ctx;

    }

    public String getServer() {
        return server;
    }

    public String getUser() {
        return user;
    }

    /**
     * Public, so calling it later drops the context but leaves server and user untouched.
     */
    public void portalHistoryInit() {
        context = null;
    }

    public void setContext(Context ctx) {
        context = ctx;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setUser(String user) {
        this.user = user;
    }

}
