package testutil;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;

import stubserver.StubServer;

/** Runs the stub server on a free loopback port for one test, over stubs/server-data. */
public class LocalServer extends ExternalResource {
    private HttpServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0, Paths.get("stubs/server-data"));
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
