/*
 * Makes sure a local server for the tests is listening on a fixed port. When nothing answers
 * there, it launches one as a child JVM and polls until connections succeed.
 */
package server;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Path;

/** Starts stubs/server/StubServer.java once per JVM, on the port surefire gives, unless something listens there. */
public final class StubServerProcess {
    /**
     * Read from the system property stub.port, 18089 if unset.
     */
    public static final int PORT = Integer.getInteger("stub.port", 18089);
    public static final String URL = "http://127.0.0.1:" + PORT;

    private StubServerProcess() {
    }

    /**
     * Synchronized, so test classes that call this at the same time in one JVM launch at most one
     * server.
     */
    public static synchronized String start() throws Exception {
        if (!answers()) {
            String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
            // The java binary of the running JDK starts StubServer.java as a source file, with the
            // port as its argument; the path is relative to the working directory, and inheritIO
            // sends the server's output to the test's.
            Process process = new ProcessBuilder(java, "stubs/server/StubServer.java", String.valueOf(PORT)).inheritIO().start();
            // The child server is destroyed when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls every 100 ms up to 300 times, about 30 seconds; the URL is returned even if
            // the server never answers.
            for (int i = 0; i < 300 && !answers(); i++) {
                Thread.sleep(100);
            }
        }
        return URL;
    }

    private static boolean answers() {
        // A successful connect, closed at once, means something listens; any IOException means
        // nothing does.
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
