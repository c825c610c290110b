package app.ui;

import app.common.BaseCallback;

/**
 * Adds nothing to BaseCallback; only gives it a distinct type here.
 */
public final class ActivatedBaseCallback extends BaseCallback { }
