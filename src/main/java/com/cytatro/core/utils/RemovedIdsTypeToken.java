package com.cytatro.core.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for a list of removed ids.
 */
public final class RemovedIdsTypeToken extends TypeToken<List<? extends Long>> {}
