/*
 * Exception that carries an API error code, message and description. The serialized field names
 * let Gson fill it directly from an error JSON object, and Gson builds it through the no-argument
 * constructor.
 */
package com.valteno.app.lichvannien.api.net.exception;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class LVNException extends Exception implements ApiError {
    @SerializedName("code")
    public int mErrorCode;

    @SerializedName("message")
    public String mErrorMessage;

    @SerializedName("description")
    public String mDescription;

    public String getDescription() {
        return mDescription;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public LVNException() {
    }

    public LVNException(@NonNull String message, int errorCode) {
        this(message, errorCode, null);
    }

    public LVNException(@NonNull String message, int errorCode, String description) {
        // A null message falls back to a fixed text for the exception's own message, but
        // mErrorMessage still stores the null.
        super(message != null ? message : "LVNException：Unkown");
        this.mErrorCode = errorCode;
        this.mErrorMessage = message;
        this.mDescription = description;
    }
}
