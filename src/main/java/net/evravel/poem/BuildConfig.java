package net.evravel.poem;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
