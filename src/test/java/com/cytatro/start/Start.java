package com.cytatro.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The program's start: boots the app from its manifest under Robolectric, opens the launcher
 * activity (or the activity named as the first argument), prints the screen's view tree and saves a
 * PNG of it (second argument, default target/screen.png).
 */
public final class Start {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("start.activity", args[0]);
        if (args.length > 1) System.setProperty("start.png", args[1]);
        Result result = new JUnitCore().run(StartScreen.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
