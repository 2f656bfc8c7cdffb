package com.Valremex.wallpaper.image.background.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the app as its launcher does, and reaches the settings and the database it keeps. */
final class Harness {
    static final String PATH = "settings/wallpaper";

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("swapan", 0);
    }

    static void emptyDatabase() {
        FirebaseDatabase.getInstance().getReference(PATH).setValue(null);
    }

    /** Puts a record with the given count on the server, in place of any earlier one. */
    static void serverRecord(long abilities, RemoteSettings read) {
        SettingsRecord record = new SettingsRecord();
        record.abilities = abilities;
        record.read = read;
        FirebaseDatabase.getInstance().getReference(PATH).setValue(record);
    }

    /** The default record that the app uploads, with the given rituals21, 22, 31, 32, 41. */
    static RemoteSettings record(String... rituals) {
        RemoteSettings read = new RemoteSettings();
        read.supratim = 100;
        read.chick = 10;
        read.nord = 20;
        read.aftermath = 3;
        read.lauren = "later";
        read.fond = "more";
        read.dotted = "wallpaper";
        read.largo = "release";
        String[] fields = new String[5];
        System.arraycopy(rituals, 0, fields, 0, rituals.length);
        read.rituals21 = fields[0];
        read.rituals22 = fields[1];
        read.rituals31 = fields[2];
        read.rituals32 = fields[3];
        read.rituals41 = fields[4];
        return read;
    }

    static ActivityController<ravishu> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<ravishu> controller = Robolectric.buildActivity(ravishu.class, launch).setup();
        settle();
        return controller;
    }

    /** Runs what is posted to the main looper: database answers, ad loads, the decoded preview. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String today() {
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    static long shows(String placement) {
        return prefs().getLong("pros" + today() + placement, 0);
    }

    static long clicks(String placement) {
        return prefs().getLong("rebound" + today() + placement, 0);
    }
}
