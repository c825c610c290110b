package com.cytatro.di;

import android.content.Context;

import shared.WorkManagerSetup;
import workconfig.WorkConfigBuilder;
import workconfig.WorkConfiguration;

import java.util.List;

import intrinsics.KotlinIntrinsics;

import workaccess.WorkManagerAccess;

import startup.Initializer;

import collections.EmptyList;

/**
 * Startup component that sets up work management with a default configuration and returns the
 * resulting instance.
 */
public final class WorkManagerInitializer implements Initializer {
    static {
        new WorkManagerInitializer();
    }

    private WorkManagerInitializer() {
    }

    /**
     * An empty list means no other initializer has to run first.
     */
    @Override
    public final List dependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final Object create(Context context) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        WorkConfigBuilder builder = new WorkConfigBuilder();
        WorkConfiguration config = new WorkConfiguration(builder);
        // Setup has to run before the instance is fetched on the next line.
        WorkManagerSetup.initialize(context, config);
        return WorkManagerAccess.getInstance(context);
    }
}
