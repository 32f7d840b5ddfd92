// Stand-in for the Facebook SDK's FacebookException (com.facebook), written from this app's calls.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
