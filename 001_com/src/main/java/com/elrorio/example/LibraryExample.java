/*
 * Exercises the library's entry points one after another from main, each wrapped by job so that a
 * failure prints and the next job still runs. Local fixtures come first: a temporary folder
 * holding readme.txt, and a docs subfolder holding notes.txt and an empty image.png, feeds the
 * matcher, filter, file-walk and zip jobs. Network clients then talk to small servers on the
 * loopback address, made by serve or by an inline echo thread, each on a port the system picks.
 * The TLS servers share one SSLContext from serverContext, and the certificate it exports is
 * handed to the IMAP and SMTP clients.
 */
package com.elrorio.example;

import com.app.config.ConfigLoader;
import com.elrorio.inet.bsd.Rexec;
import com.elrorio.inet.file.RegexFileFilter;
import com.elrorio.inet.file.WildcardFileFilter;
import com.elrorio.inet.ftp.Ftp;
import com.elrorio.inet.http.Http;
import com.elrorio.inet.imapssh.ImapSsh;
import com.elrorio.inet.imapssl.ImapSsl;
import com.elrorio.inet.scp.ClientSession;
import com.elrorio.inet.scp.Scp;
import com.elrorio.inet.sftp.SftpClient;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.v3.SftpClient3;
import com.elrorio.inet.ssh.SshConfiguration;
import com.elrorio.inet.ssh.util.SshParameters;
import com.elrorio.inet.ssh.util.User;
import com.elrorio.inet.smtpssl.SmtpSsl;
import com.elrorio.inet.terminal.Terminal;
import com.elrorio.inet.mime.MimeHeader;
import com.elrorio.inet.mime.MimeMessage;
import com.elrorio.inet.mime.RFC2047Encoder;
import com.elrorio.inet.util.CodecFactory;
import com.elrorio.inet.util.ConnectionParameters;
import com.elrorio.inet.util.TimedSocket;
import com.elrorio.inet.util.YEnc;
import com.elrorio.inet.vfs.PathSystem;
import com.elrorio.util.FileTreeEnumerator;
import com.elrorio.util.filter.DefaultNameFilterFactory;
import com.elrorio.util.filter.NameFilter;
import com.elrorio.util.matcher.PatternCompiler;
import com.elrorio.zip.Zip;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import java.util.zip.CRC32;

/**
 * Runs each job of the library on input it makes itself, in a temporary
 * folder and against servers it starts on the loopback address, and prints
 * what happens. Run: java -cp 001_com/target/classes:... com.elrorio.example.LibraryExample
 */
public class LibraryExample {

    /**
     * Any object may be returned; string concatenation in job prints a null result as null.
     */
    interface Job {
        Object run() throws Exception;
    }

    static void job(String name, Job job) {
        try {
            // Catching Throwable rather than Exception keeps errors such as NoClassDefFoundError
            // from ending main, so every later job still runs.
            System.out.println(name + ": " + job.run());
        } catch (Throwable e) {
            // An ExceptionInInitializerError built from a cause has a null message of its own, so
            // the cause is unwrapped to have something useful to print.
            Throwable c = e instanceof ExceptionInInitializerError && e.getCause() != null ? e.getCause() : e;
            // Prints 'name: stopped: Type (cause)' when a cause was unwrapped, and 'name: stopped:
            // Type: message' otherwise.
            System.out.println(name + ": stopped: " + e.getClass().getSimpleName()
                    + (c != e ? " (" + c + ")" : ": " + e.getMessage()));
        }
    }

    /** Starts a loopback server that runs the given conversation with each client. */
    interface Conversation {
        /**
         * Runs on the accepted socket; serve closes that socket once talk returns or throws.
         */
        void talk(Socket s) throws Exception;
    }

    /**
     * Clients are served one at a time on a single thread: the next accept waits until talk has
     * returned and the socket is closed, so jobs sharing a port are handled in turn.
     */
    static int serve(final ServerSocket server, final Conversation conversation) {
        Thread t = new Thread(() -> {
            // Closing the server makes accept throw; the exception is swallowed and this check
            // then ends the loop.
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    conversation.talk(s);
                } catch (Exception e) {
                    // next client
                }
            }
        });
        // Daemon threads never keep the JVM alive, so main can return while these servers still
        // wait for clients.
        t.setDaemon(true);
        t.start();
        // The socket is already bound, so the port is valid before the thread has accepted anyone.
        return server.getLocalPort();
    }

    /** A TLS server context with a key made by the JDK's keytool in the folder; the certificate goes to cert.pem. */
    static SSLContext serverContext(File dir) throws Exception {
        File store = new File(dir, "server.p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        run(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "1",
                "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "changeit");
        // Writes the certificate alone, PEM-encoded because of -rfc, to cert.pem beside the store;
        // main passes that path to the TLS clients.
        run(keytool, "-exportcert", "-rfc", "-alias", "server", "-keystore", store.getPath(),
                "-storepass", "changeit", "-file", new File(dir, "cert.pem").getPath());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            ks.load(in, "changeit".toCharArray());
        }
        // Only key managers are set; null trust managers and a null random source make init use
        // the defaults, which is enough for a server that asks for no client certificate.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static void run(String... command) throws Exception {
        // Merging stderr into stdout leaves a single pipe to drain.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe; the text
        // itself is discarded.
        p.getInputStream().readAllBytes();
        // serverContext is called from main outside any job, so a keytool failure here ends main
        // before the TLS jobs.
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed: " + String.join(" ", command));
        }
    }

    /**
     * Ends the line with CR LF, as line-based protocols such as IMAP and SMTP expect, and flushes
     * so the client sees it at once.
     */
    static void line(Socket s, String text) throws Exception {
        s.getOutputStream().write((text + "\r\n").getBytes("UTF-8"));
        s.getOutputStream().flush();
    }

    public static void main(String[] args) throws Exception {
        // The folder and everything the jobs write into it, such as a.txt from the scp job, stay
        // after the run.
        final File dir = Files.createTempDirectory("elrorio-example").toFile();
        final File sub = new File(dir, "docs");
        sub.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "readme.txt"))) {
            w.write("hello");
        }
        try (FileWriter w = new FileWriter(new File(sub, "notes.txt"))) {
            w.write("notes");
        }
        // Created empty, so docs holds one name ending in .png beside one ending in .txt.
        new File(sub, "image.png").createNewFile();

        job("matcher wildcard 'read*.t?t' ~ 'readme.txt'", () ->
                new PatternCompiler().useWildcard().compile("read*.t?t").matches("readme.txt"));
        job("matcher literal 'a*b' ~ 'axb'", () -> new PatternCompiler().useLiteral().compile("a*b").matches("axb"));
        job("name filter '*.txt'", () -> {
            NameFilter f = new DefaultNameFilterFactory().create("*.txt");
            return f.accept("notes.txt") + " " + f.accept("image.png");
        });
        job("file filters", () -> new WildcardFileFilter("*.png").accepts("image.png") + " "
                + new RegexFileFilter("[a-z]+\\.txt").accepts("notes.txt"));
        // The walk starts at the temporary folder, which holds readme.txt at its top and notes.txt
        // inside docs.
        job("file-tree walk '*.txt'", () -> {
            StringBuffer found = new StringBuffer();
            FileTreeEnumerator e = new FileTreeEnumerator(dir.getPath(), "*.txt", true, false, false);
            while (e.hasMoreElements()) {
                found.append(e.nextElement()).append(' ');
            }
            return found.toString().trim();
        });
        job("path arithmetic", () -> PathSystem.combine("/home/user", "docs") + " parent="
                + PathSystem.getParent("/home/user/docs") + " name=" + PathSystem.getName("/home/user/docs")
                + " resolve=" + PathSystem.resolve("/home/user", "./docs//x"));
        // Builds a yEnc article by hand so that decode gets known input: an =ybegin header with
        // line length, size and name, the encoded body, and an =yend trailer carrying size and
        // CRC-32.
        job("yEnc decode", () -> {
            byte[] data = "yEnc = binary\r\n".getBytes("ISO-8859-1");
            StringBuffer text = new StringBuffer("=ybegin line=128 size=" + data.length + " name=x.bin\n");
            for (int i = 0; i < data.length; i++) {
                // Each byte is shifted by 42 modulo 256; for example 'y' (121) becomes 163 and '='
                // (61) becomes 103.
                char c = (char) ((data[i] + 42) & 0xff);
                // NUL, LF, CR and '=' would break the line format, so they go out as '=' followed
                // by the value plus 64; no byte of this ASCII input shifts onto any of them.
                if (c == 0 || c == '\n' || c == '\r' || c == '=') {
                    text.append('=').append((char) ((c + 64) & 0xff));
                } else {
                    text.append(c);
                }
            }
            // The CRC-32 is taken over the raw bytes, not over the encoded text.
            CRC32 crc = new CRC32();
            crc.update(data);
            text.append("\n=yend size=" + data.length + " crc32=" + Long.toHexString(crc.getValue()) + "\n");
            YEnc yenc = new YEnc();
            byte[] decoded = yenc.decode(text.toString().toCharArray());
            // trim drops the CR LF at the end of the data so the printed value stays on one line.
            return "'" + new String(decoded, "ISO-8859-1").trim() + "' name=" + yenc.getFileName();
        });
        job("yEnc encode (header words hidden)", () -> new String(new YEnc().encode("abc".getBytes())));
        job("MIME base64 codec", () -> new String(CodecFactory.getCodec("base64").decode("aGVsbG8=".toCharArray())));
        job("MIME quoted-printable codec", () ->
                new String(CodecFactory.getCodec("quoted-printable").decode("caf=C3=A9".toCharArray()), "UTF-8"));
        job("MIME encoded word", () -> RFC2047Encoder.decode("=?UTF-8?B?aGVsbG8=?="));
        job("MIME header", () -> new MimeHeader("Subject", "hello").toString());
        job("MIME parse", () -> new MimeMessage("Subject: hi\r\n\r\nbody\r\n".getBytes()).getHeader("Subject"));
        job("MIME new message", () -> new MimeMessage());
        job("zip", () -> {
            new Zip().compress(sub);
            return "packed";
        });
        job("config loader", () -> {
            ConfigLoader config = new ConfigLoader();
            config.loadString("server/main; config.port=21");
            return config.getSection("server/main");
        });

        // a loopback echo server for the socket and protocol clients
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Greets every client with the 11-byte line '220 ready' plus CR LF, then sends back each
        // byte it receives until the client closes.
        Thread echo = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    OutputStream out = s.getOutputStream();
                    out.write("220 ready\r\n".getBytes());
                    out.flush();
                    int c;
                    while ((c = in.read()) != -1) {
                        out.write(c);
                    }
                } catch (Exception e) {
                    // next client
                }
            }
        });
        echo.setDaemon(true);
        echo.start();
        final int port = server.getLocalPort();
        job("timed socket to loopback:" + port, () -> {
            try (Socket s = TimedSocket.getSocket(InetAddress.getLoopbackAddress(), port, 2000)) {
                // The buffer is sized to exactly that greeting; trim then removes its line end.
                byte[] greeting = new byte[11];
                int n = s.getInputStream().read(greeting);
                return new String(greeting, 0, n).trim();
            }
        });
        // Against the echo server the FTP client gets the 220 greeting and afterwards its own
        // commands back as replies.
        job("FTP client to loopback:" + port, () -> {
            Ftp ftp = new Ftp("127.0.0.1", "user", "secret", port);
            ftp.connect();
            return ftp.getDir();
        });
        job("HTTP client to loopback:" + port, () -> new Http());
        job("rexec client to loopback:" + port, () -> new Rexec(false));
        // Ends the echo thread's loop; job runs each job to completion, so the three clients above
        // are done with the server by now.
        server.close();

        // telnet: the server greets, asks for the window size, and reports what the terminal answered
        final StringBuffer telnetSeen = new StringBuffer();
        // Bytes 255, 253 and 31 are the telnet IAC DO command for option 31, the window size; the
        // server then records the decimal value of each byte the terminal sends until 300 ms pass
        // with nothing to read.
        int telnetPort = serve(new ServerSocket(0, 5, InetAddress.getLoopbackAddress()), s -> {
            s.getOutputStream().write("hello terminal\r\n".getBytes());
            s.getOutputStream().write(new byte[] {(byte) 255, (byte) 253, 31});
            s.getOutputStream().flush();
            s.setSoTimeout(300);
            int b;
            try {
                while ((b = s.getInputStream().read()) != -1) {
                    // StringBuffer is synchronized: this server thread appends while main reads
                    // the buffer inside the job.
                    telnetSeen.append(b).append(' ');
                }
            } catch (java.net.SocketTimeoutException e) {
                // the terminal has answered
            }
        });
        job("telnet terminal to loopback:" + telnetPort, () -> {
            Terminal terminal = new Terminal("127.0.0.1", telnetPort);
            terminal.connect();
            // The pause outlasts the server's 300 ms read timeout, so the terminal can answer and
            // the server can record it before the disconnect.
            Thread.sleep(500);
            terminal.disconnect();
            return "screen '" + terminal.getScreen().getLine(0).trim() + "', sent bytes " + telnetSeen.toString().trim();
        });

        // IMAP and SMTP over TLS, with a certificate made for this run
        final SSLContext tls = serverContext(dir);
        // One certificate file serves both TLS clients, because both servers share the same
        // context and key.
        final String cert = new File(dir, "cert.pem").getPath();
        int imapPort = serve(tls.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getLoopbackAddress()), s -> {
            line(s, "* OK loopback IMAP ready");
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String l;
            while ((l = in.readLine()) != null) {
                // Masks the last quoted string on the line, which for LOGIN is the password: a1
                // LOGIN user "x" prints as a1 LOGIN user "***".
                System.out.println("  IMAP server got: " + l.replaceAll("\"[^\"]*\"$", "\"***\""));
                // The first word is the client's tag and is repeated in the reply; a line with no
                // space gives an empty command and the BAD empty command reply.
                String[] p = l.split(" ", 2);
                String cmd = p.length > 1 ? p[1].trim() : "";
                // Every LOGIN, whatever its case or arguments, gets OK, so the client always gets
                // past login; any other command gets BAD.
                if (cmd.toUpperCase().startsWith("LOGIN")) {
                    line(s, p[0] + " OK LOGIN completed");
                } else if (cmd.length() == 0) {
                    line(s, p[0] + " BAD empty command");
                } else {
                    line(s, p[0] + " BAD unknown command");
                }
            }
        });
        job("IMAP (TLS) client to loopback:" + imapPort, () -> {
            ImapSsl imap = new ImapSsl("127.0.0.1", imapPort, "user", "secret");
            imap.setServerCertificates(cert, cert, null);
            imap.connect();
            return "connected";
        });
        int smtpPort = serve(tls.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getLoopbackAddress()), s -> {
            line(s, "220 loopback SMTP ready");
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
            String l;
            while ((l = in.readLine()) != null) {
                // Every line gets 250 except one starting with QUIT in any case, which gets 221.
                line(s, l.toUpperCase().startsWith("QUIT") ? "221 bye" : "250 ok");
            }
        });
        job("SMTP (TLS) client to loopback:" + smtpPort, () -> {
            SmtpSsl smtp = new SmtpSsl("127.0.0.1", smtpPort);
            smtp.setServerCertificates(cert, cert);
            smtp.connect();
            return "connected";
        });

        // SSH, and IMAP over SSH, against a loopback server that sends an SSH identification and
        // prints the client's; SFTP over a loopback socket; the scp receiver over a stream pair.
        // Each stops where its code reads hidden literals (see the README).
        int sshPort = serve(new ServerSocket(0, 5, InetAddress.getLoopbackAddress()), s -> {
            // Sends the server's identification first, prints the one line the client sends back,
            // then reads until the client closes so the connection stays open for the client's
            // next steps.
            line(s, "SSH-2.0-Loopback");
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
            System.out.println("  SSH server got: " + in.readLine());
            while (in.read() != -1) {
                // until the client closes
            }
        });
        // The SSH, IMAP-over-SSH and SFTP jobs all use this one port; serve takes one connection
        // at a time, so each is served only after the previous connection has ended.
        job("SSH client to loopback:" + sshPort, () -> new SshConfiguration().createConnectionClient(
                new ConnectionParameters("127.0.0.1", sshPort), new User("user", "secret")).getServerVersion());
        job("IMAP over SSH to loopback:" + sshPort, () -> {
            ImapSsh imap = new ImapSsh(new SshParameters("127.0.0.1", sshPort, new User("user", "secret")),
                    "127.0.0.1", "user", "secret");
            imap.connect();
            return "connected";
        });
        job("SFTP client to loopback:" + sshPort, () -> {
            // try-with-resources closes the socket when the job returns, whatever create does with
            // the connection.
            try (final Socket socket = new Socket(InetAddress.getLoopbackAddress(), sshPort)) {
            // An anonymous Connection adapts the plain socket: its streams come straight from the
            // socket, and close ignores an IOException.
            return SftpClient.create(SftpClient3.class, new com.elrorio.inet.util.connection.Connection() {
                public InputStream getInputStream() throws IOException {
                    return socket.getInputStream();
                }

                public OutputStream getOutputStream() throws IOException {
                    return socket.getOutputStream();
                }

                public void close() {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        // closed anyway
                    }
                }

                public boolean isClosed() {
                    return socket.isClosed();
                }
            }, new SftpConfiguration());
            }
        });
        job("SCP receiver of a file 'a.txt'", () -> {
            // The input follows the scp sink protocol: a C line with mode 0644, size 5 and name
            // a.txt, then the five data bytes and a zero status byte; the receiver's replies go to
            // a buffer nobody reads.
            new Scp(null).run(new ClientSession(new ByteArrayInputStream("C0644 5 a.txt\nhello\0".getBytes("US-ASCII")),
                    new ByteArrayOutputStream(), dir));
            // File.length returns 0 when a.txt was never written, so a receive that wrote nothing
            // also reports 0 bytes received.
            return new File(dir, "a.txt").length() + " bytes received";
        });
    }
}
