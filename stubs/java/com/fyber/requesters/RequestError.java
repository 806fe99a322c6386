// Stand-in for the Fyber SDK: a failed request (the stand-in's requests never fail).
package com.fyber.requesters;

public class RequestError {
    public String getDescription() {
        return "request failed";
    }
}
