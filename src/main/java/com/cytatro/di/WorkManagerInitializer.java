/*
 * Starts WorkManager through androidx.startup with a default Configuration and returns the
 * resulting WorkManager instance. Because it declares no dependencies, the startup library can run
 * it without first initializing any other component.
 */
package com.cytatro.di;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import java.util.List;

import intrinsics.KotlinIntrinsics;

import androidx.startup.Initializer;

import kotlin.collections.CollectionsKt;

public final class WorkManagerInitializer implements Initializer {
    static {
        new WorkManagerInitializer();
    }

    private WorkManagerInitializer() {
    }

    @Override
    public final List dependencies() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final Object create(Context context) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        Configuration.Builder builder = new Configuration.Builder();
        Configuration config = builder.build();
        // WorkManager.initialize may be called only once per process. A second call throws,
        // including one made after WorkManager's own default initializer has run.
        WorkManager.initialize(context, config);
        return WorkManager.getInstance(context);
    }
}
