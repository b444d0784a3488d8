package version;

import versioning.RuntimeVersion;

/**
 * A class exposing information regarding the version of the library.
 */
public final class VersionInfo {

  /** @return version String, or null when the version class is not available */
  public static String getVersion() {
    try {
      return RuntimeVersion.CURRENT.toString();
    } catch (NoClassDefFoundError ex) {
      return null;
    }
  }

}
