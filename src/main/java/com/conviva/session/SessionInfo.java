/*
 * Pairs a session key with its stream source. Both are set once in the constructor and only read
 * afterwards. No null checks are made, so either value may be null.
 */
package com.conviva.session;

import com.conviva.api.ClientTypes;

public class SessionInfo {
    private String sessionKey;
    private ClientTypes.StreamSource stream;
    public SessionInfo(String sessionKey, ClientTypes.StreamSource stream)
    {
        this.sessionKey = sessionKey;
        this.stream = stream;
    }
    public String getSessionKey(){
        return this.sessionKey;
    }

    public ClientTypes.StreamSource getStream(){
        return this.stream;
    }

}
