package version;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

public class VersionInfoTest {

    @Test
    public void versionIsTheBuildsProjectVersion() throws Exception {
        // build-version.properties is a filtered test resource: the build writes its own
        // project version into it.
        Properties build = new Properties();
        try (InputStream in = VersionInfoTest.class.getResourceAsStream("build-version.properties")) {
            build.load(in);
        }

        assertEquals(build.getProperty("project.version"), VersionInfo.getVersion());
    }
}
