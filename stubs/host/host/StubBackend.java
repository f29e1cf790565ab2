// Host side, not app code: starts the stand-in backend (stubs/server) as its own process for the tests and
// the start command, when nothing answers on 127.0.0.1:443 yet, and stops it when this JVM ends.
package host;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class StubBackend {

    public static synchronized void ensureRunning() throws Exception {
        if (answers()) return;
        String build = System.getProperty("stub.build");
        ProcessBuilder pb = new ProcessBuilder(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", build + "/stub-server" + File.pathSeparator + build + "/stub-libs/*",
                "StubServer", System.getProperty("stub.dir"), build + "/stub-keystore.jks",
                System.getProperty("stub.storepass"));
        pb.redirectErrorStream(true).redirectOutput(new File(build, "stub-server.log"));
        final Process server = pb.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 300 && !answers(); i++) {
            if (!server.isAlive()) throw new IllegalStateException("stand-in backend ended; see " + build + "/stub-server.log");
            Thread.sleep(100);
        }
    }

    public static boolean answers() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
