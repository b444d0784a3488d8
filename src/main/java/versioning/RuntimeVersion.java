package versioning;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The library's version as the build stamped it: read once from runtime-version.properties, which
 * the build fills in from the project version.
 */
public final class RuntimeVersion {
  private static final String RESOURCE = "runtime-version.properties";

  public static final RuntimeVersion CURRENT = new RuntimeVersion(read());

  private final String version;

  private RuntimeVersion(String version) {
    this.version = version;
  }

  private static String read() {
    Properties properties = new Properties();
    try (InputStream in = RuntimeVersion.class.getResourceAsStream(RESOURCE)) {
      if (in == null) {
        throw new IllegalStateException(RESOURCE + " is missing from the class path");
      }
      properties.load(in);
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read " + RESOURCE, e);
    }
    String version = properties.getProperty("version", "").trim();
    // An unfiltered file still holds the placeholder: the build did not stamp a version.
    if (version.isEmpty() || version.startsWith("${")) {
      throw new IllegalStateException(RESOURCE + " holds no version: '" + version + "'");
    }
    return version;
  }

  @Override
  public String toString() {
    return version;
  }
}
