/*
 * Drives the telnet terminal and the TLS IMAP client against servers on the loopback address and
 * checks the screen contents and the bytes exchanged. The terminal tests connect first and accept
 * afterwards, which works because the bound socket queues the connection. They then write text
 * mixed with telnet commands and read the terminal's screen lines; one test calls dataReceived
 * directly without a socket. The IMAP test makes a throwaway TLS key with the JDK's keytool, gives
 * the client the exported certificate, and records each command the server receives.
 */
package com.elrorio.inet.terminal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elrorio.inet.imap.ImapException;
import com.elrorio.inet.imapssl.ImapSsl;
import com.elrorio.inet.telnet.TelnetDataReceivedEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The terminal and the IMAP client against servers on the loopback address. */
class ProtocolClientTest {

  @Test
  void terminalShowsTheTextAndAnswersTheWindowSizeQuestion() throws Exception {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      // 24 rows and 80 columns; the NAWS answer below reports them as width 80, height 24.
      Terminal terminal = new Terminal("127.0.0.1", server.getLocalPort(), 24, 80);
      terminal.connect();
      byte[] reply;
      try (Socket s = server.accept()) {
        s.getOutputStream().write("line one\r\nline two\r\n".getBytes());
        // IAC DO NAWS (255 253 31): the server asks the terminal for its window size.
        s.getOutputStream().write(new byte[] {(byte) 255, (byte) 253, 31});
        s.getOutputStream().flush();
        s.setSoTimeout(5000);
        // 12 bytes: 3 for IAC WILL NAWS, plus 9 for the subnegotiation: IAC SB (2), option 31 (1),
        // width 0 80 (2), height 0 24 (2), IAC SE (2).
        reply = s.getInputStream().readNBytes(12);
      } finally {
        // Disconnecting in finally stops the terminal even when the write or the read fails.
        terminal.disconnect();
      }
      assertEquals("line one", terminal.getScreen().getLine(0).trim());
      assertEquals("line two", terminal.getScreen().getLine(1).trim());
      // WILL NAWS, then SB NAWS 80 x 24 SE
      assertArrayEquals(new byte[] {(byte) 255, (byte) 251, 31, (byte) 255, (byte) 250, 31, 0, 80, 0, 24,
          (byte) 255, (byte) 240}, reply);
    }
  }

  @Test
  void terminalShowsTheTextAroundASaveCursorAndAnEscapedFFAtOnce() throws Exception {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      Terminal terminal = new Terminal("127.0.0.1", server.getLocalPort(), 24, 80);
      terminal.connect();
      try (Socket s = server.accept()) {
        // ESC 7 (save cursor) within the text, then the data byte 0xFF (IAC IAC) last, and the server waits
        s.getOutputStream().write(new byte[] {'a', 'b', 27, '7', 'c', 'd', (byte) 255, (byte) 255});
        s.getOutputStream().flush();
        // The bytes reach the screen after an unknown delay, so the test polls the first line
        // every 20 ms for up to five seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!terminal.getScreen().getLine(0).trim().equals("abcd\u00ff") && System.currentTimeMillis() < end) {
          Thread.sleep(20);
        }
        // Expected "abcd" then U+00FF: ESC 7 puts no character on screen, and IAC IAC stands for
        // one 0xFF data byte. The server keeps the socket open, so that byte must be shown without
        // waiting for more input.
        assertEquals("abcd\u00ff", terminal.getScreen().getLine(0).trim());
      } finally {
        terminal.disconnect();
      }
    }
  }

  @Test
  void terminalWritesTheLastColumnBeforeItWraps() {
    // Port 0 with no connect call: the test calls dataReceived itself on a four-column screen.
    Terminal terminal = new Terminal("127.0.0.1", 0, 24, 4);
    terminal.setAutoWrapMode(true);
    // With auto-wrap on, "abcd" fills row 0 and "e" wraps to row 1; "efgh" fills row 1, and CR LF
    // then moves to row 2 for "ij". If the cursor wrapped as soon as column 4 was written, the CR
    // LF would land a row lower and row 2 would not hold "ij".
    terminal.dataReceived(new TelnetDataReceivedEvent(this, "abcdefgh\r\nij"));
    // Compared without trim: the fourth character must be in the last column.
    assertEquals("abcd", terminal.getScreen().getLine(0));
    assertEquals("efgh", terminal.getScreen().getLine(1));
    assertEquals("ij", terminal.getScreen().getLine(2).trim());
  }

  /** A TLS server socket with a key made by the JDK's keytool; the certificate goes to cert.pem. */
  private static ServerSocket tlsServer(Path dir) throws Exception {
    // Uses keytool from the running JDK's own home, so no PATH lookup is needed.
    String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
    String store = dir.resolve("server.p12").toString();
    // First a self-signed 2048-bit RSA key valid for one day, stored as PKCS12; then its
    // certificate exported in PEM form for the client to trust.
    for (String[] cmd : new String[][] {
        {keytool, "-genkeypair", "-alias", "s", "-keyalg", "RSA", "-keysize", "2048", "-validity", "1",
            "-dname", "CN=localhost", "-storetype", "PKCS12", "-keystore", store, "-storepass", "changeit"},
        {keytool, "-exportcert", "-rfc", "-alias", "s", "-keystore", store, "-storepass", "changeit",
            "-file", dir.resolve("cert.pem").toString()}}) {
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      // Drains the merged output before waitFor so a full pipe can't block the tool; each command
      // must exit with 0.
      p.getInputStream().readAllBytes();
      assertEquals(0, p.waitFor());
    }
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = Files.newInputStream(Paths.get(store))) {
      ks.load(in, "changeit".toCharArray());
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, "changeit".toCharArray());
    SSLContext ctx = SSLContext.getInstance("TLS");
    // Null trust managers and a null random source take the defaults; the server only needs its
    // own key.
    ctx.init(kmf.getKeyManagers(), null, null);
    return ctx.getServerSocketFactory().createServerSocket(0, 1, InetAddress.getLoopbackAddress());
  }

  @Test
  void imapClientLogsInOverTlsAndReportsRefusals(@TempDir Path dir) throws Exception {
    final List<String> received = new ArrayList<>();
    try (ServerSocket server = tlsServer(dir)) {
      // The server greets the client, then answers each line with its tag: OK for a LOGIN, NO for
      // anything else. It records every line in order.
      Thread t = new Thread(() -> {
        try (Socket s = server.accept()) {
          s.getOutputStream().write("* OK ready\r\n".getBytes());
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
          String l;
          while ((l = in.readLine()) != null) {
            received.add(l);
            String tag = l.split(" ")[0];
            s.getOutputStream().write((tag + (l.contains("LOGIN") ? " OK done\r\n" : " NO refused\r\n")).getBytes());
          }
        } catch (Exception e) {
          // test ends
        }
      });
      t.start();
      // The password holds a double quote, so the recorded LOGIN line shows how the client quotes
      // it.
      ImapSsl imap = new ImapSsl("127.0.0.1", server.getLocalPort(), "user", "pa\"ss");
      String cert = dir.resolve("cert.pem").toString();
      imap.setServerCertificates(cert, cert, null);
      // the command after the login is hidden in the library, and the server refuses it
      assertThrows(ImapException.class, imap::connect);
      // The join is bounded, so the test can't hang if the client leaves the connection open.
      t.join(5000);
    }
    // The wire form is A1 LOGIN "user" "pa\"ss": the quote inside the quoted password gets a
    // backslash, and the Java literal escapes both the quote and the backslash.
    assertEquals("A1 LOGIN \"user\" \"pa\\\"ss\"", received.get(0));
    // Exactly two lines: the login and the one refused command that made connect throw.
    assertEquals(2, received.size());
  }
}
