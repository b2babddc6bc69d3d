// Stand-in for a network receipt printer (an ESC/POS printer on a TCP port, usually 9100): listens on a
// free port of 127.0.0.1, takes every connection as one print job and keeps the bytes it receives.
// Tests point the app's printer setting (IP and port) at it and read the jobs back, the text decoded
// as the printer would (GBK).
package erp.printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class NetPrinter {
    private static final Charset GBK = Charset.forName("GBK");

    private final List<byte[]> jobs = new ArrayList<>();
    private ServerSocket server;
    private int port;

    public synchronized NetPrinter start() throws IOException {
        if (server != null) return this;
        ServerSocket listening = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        server = listening;
        port = listening.getLocalPort();
        Thread acceptor = new Thread(() -> acceptLoop(listening), "net-printer");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    /** The port it listens on (kept after stop, so a test can aim at a closed port). */
    public int port() {
        return port;
    }

    public synchronized void stop() throws IOException {
        if (server != null) server.close();
        server = null;
    }

    private void acceptLoop(ServerSocket listening) {
        while (!listening.isClosed()) {
            try {
                Socket socket = listening.accept();
                Thread reader = new Thread(() -> receive(socket), "net-printer-job");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A job ends when the app closes the connection. */
    private void receive(Socket socket) {
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        try (Socket s = socket; InputStream in = s.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                job.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
            // a broken connection keeps what arrived
        }
        synchronized (this) {
            jobs.add(job.toByteArray());
        }
    }

    /** The finished jobs, raw. */
    public synchronized List<byte[]> jobs() {
        return new ArrayList<>(jobs);
    }

    /** The finished jobs as the paper shows them: GBK text, ESC/POS commands left in. */
    public synchronized List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (byte[] job : jobs) {
            texts.add(new String(job, GBK));
        }
        return texts;
    }

    public synchronized void clear() {
        jobs.clear();
    }
}
