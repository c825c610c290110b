/*
 * Base for handlers that turn a JSON response into a Bundle, each with a Gson built by
 * ParserUtils.
 */
package com.cytatro.io;

import android.os.Bundle;

import com.cytatro.utils.ParserUtils;
import com.google.gson.Gson;

public abstract class JsonBundleHandler {
    protected Gson gson = ParserUtils.newGson();

    public abstract Bundle parseAndGetBundle(String resp) throws HandlerException;
}
