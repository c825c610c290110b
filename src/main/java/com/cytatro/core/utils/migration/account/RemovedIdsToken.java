/*
 * Carries the generic type List<? extends Long> to Gson through getType().
 */
package com.cytatro.core.utils.migration.account;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class RemovedIdsToken extends TypeToken<List<? extends Long>> {
}
