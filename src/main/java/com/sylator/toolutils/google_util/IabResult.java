package com.sylator.toolutils.google_util;

/**
 * Outcome of an in-app billing operation: the billing response code (0 is success) and a message.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // The code is appended to the message, for example "Bad purchase data. (response: -1002)".
        mMessage = message + " (response: " + response + ")";
    }

    public int getResponse() { return mResponse; }

    public String getMessage() { return mMessage; }

    /**
     * Only 0 counts as success; every other code fails, negative helper codes included.
     */
    public boolean isSuccess() { return mResponse == 0; }

    public boolean isFailure() { return !isSuccess(); }

    @Override
    public String toString() { return "IabResult: " + mMessage; }
}
