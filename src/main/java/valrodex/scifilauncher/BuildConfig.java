package valrodex.scifilauncher;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
