// Stand-in for the in-app billing helper's IabResult (the IabHelper-style billing of an older
// version of the app, which the first commit lacks; the store's billing service is not rebuilt):
// the response code of a billing call and its message. 0 is success.
package com.cytatro.utils.billing;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
