// Stand-in for the Umeng social SDK (sign-in and share service; served by no registry here).
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
