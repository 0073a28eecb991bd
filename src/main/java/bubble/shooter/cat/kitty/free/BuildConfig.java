package bubble.shooter.cat.kitty.free;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "bubble.shooter.cat.kitty.free";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.1.18";
  public static final int VERSION_CODE = 92;
}
