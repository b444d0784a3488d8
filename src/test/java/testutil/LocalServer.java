package testutil;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * Runs the stub server on a free loopback port for one test, over a copy of stubs/server-data
 * whose links to the server's README address (port 8080) point at this one.
 */
public class LocalServer extends ExternalResource {
    private static final String README_ADDRESS = "http://127.0.0.1:8080/";
    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        Files.createDirectories(Paths.get("target"));
        Path root = Files.createTempDirectory(Paths.get("target"), "server-data");
        server = StubServer.start(0, root);
        Path data = Paths.get("stubs/server-data");
        List<Path> files;
        try (Stream<Path> walk = Files.walk(data)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files) {
            Path copy = root.resolve(data.relativize(file).toString());
            Files.createDirectories(copy.getParent());
            if (file.toString().endsWith(".json")) {
                Files.writeString(copy, Files.readString(file).replace(README_ADDRESS, url("")));
            } else {
                Files.copy(file, copy);
            }
        }
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** The server's address with {@code path} appended, e.g. url("") is "http://127.0.0.1:PORT/". */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }
}
