package uni.UNI534DA40;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "uni.UNI534DA40";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.6.8";
  public static final int VERSION_CODE = 268;
}
