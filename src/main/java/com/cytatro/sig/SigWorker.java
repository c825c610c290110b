/*
 * Background job that passes the id from SigService and the current epoch-millisecond time to
 * sign, then sends id, signature and that same time to SigService.check. The integer reply drives
 * PrefsManager: 0 marks the signature valid and stores a time under vt, 1 marks it invalid, and
 * any other value leaves the stored flag unchanged.
 */
package com.cytatro.sig;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;


import common.PrefsManager;

import intrinsics.KotlinIntrinsics;

import signature.SigSaltUseCase;
import signature.SigService;

import signatureimpl.SigSaltUseCaseImpl;

public final class SigWorker extends Worker {
    public final SigService sigService;
    public final SigSaltUseCase sigSaltUC;
    public final PrefsManager prefs;

    public SigWorker(Context context, WorkerParameters params, SigService sigService, SigSaltUseCase sigSaltUC) {
        super(context, params);

        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(params, "params");
        KotlinIntrinsics.checkNotNullParameter(sigService, "sigService");
        KotlinIntrinsics.checkNotNullParameter(sigSaltUC, "sigSaltUC");

        this.sigService = sigService;
        this.sigSaltUC = sigSaltUC;

        final Context applicationContext = getApplicationContext();
        KotlinIntrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        prefs = new PrefsManager(applicationContext);
    }

    @Override
    public final Result doWork() {
        final String aId = sigService.getId();
        if (aId == null) return Result.failure();
        final String now = String.valueOf(System.currentTimeMillis());
        // The cast requires the injected SigSaltUseCase to be a SigSaltUseCaseImpl; any other
        // implementation throws ClassCastException here.
        final String sig = ((SigSaltUseCaseImpl) sigSaltUC).sign(aId, now);
        final int result = sigService.check(aId, sig, now);

        if (result == 0) {
            prefs.setSignatureValid(true);
            long now1 = System.currentTimeMillis();
            prefs.preferences.edit().putLong("vt", now1).apply();
        } else if (result == 1) {
            prefs.setSignatureValid(false);
        }
        // Success is returned for every check result, so only a null id marks the work as failed.
        return Result.success();
    }
}
