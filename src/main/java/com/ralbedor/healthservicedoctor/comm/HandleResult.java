/*
 * Holds an operation's outcome as a success flag plus an optional message, starting as success
 * with no message. Both setters return this, so calls can be chained.
 */
package com.ralbedor.healthservicedoctor.comm;

public class HandleResult {
    private boolean success =true;
    private String message =null;

    public boolean isSuccess() {
        return success;
    }

    public HandleResult setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The message also sets the flag: null marks success and any other value marks failure. So
     * setSuccess(true).setMessage("x") ends with success false, and setSuccess must come after
     * setMessage to override it.
     */
    public HandleResult setMessage(String message) {
        if (null==message)
            this.success = true;
        else
            this.success = false;
        this.message = message;
        return this;
    }
}
