package com.cytatro.io.model.resp;

/** A server reply's error: the error code as text, or null when the call succeeded. */
public class ErrorCodeHolder {

    public String error;

}
