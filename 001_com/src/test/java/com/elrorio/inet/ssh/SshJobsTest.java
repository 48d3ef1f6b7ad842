/*
 * Runs SSH-family clients against a one-shot server on the loopback address and checks how far
 * each gets and what it sent. A helper accepts one connection on a pool thread, writes canned
 * lines, and collects everything the client sends until it closes. This lets a test assert on the
 * client's bytes after the client has failed. The SFTP and scp tests use in-memory streams
 * instead, and the BSD output reader gets a stream that fails at once.
 */
package com.elrorio.inet.ssh;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrorio.inet.bsd.OutputReader;
import com.elrorio.inet.imapssh.ImapSsh;
import com.elrorio.inet.scp.ClientSession;
import com.elrorio.inet.scp.Scp;
import com.elrorio.inet.sftp.SftpClient;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.sftp.v3.SftpClient3;
import com.elrorio.inet.ssh.transport.TransportException;
import com.elrorio.inet.ssh.util.SshParameters;
import com.elrorio.inet.ssh.util.User;
import com.elrorio.inet.util.ConnectionParameters;
import com.elrorio.inet.util.connection.Connection;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SSH family's jobs against a server on the loopback address, each as far as its code goes:
 * the transport, the message layer, the SFTP client and the scp handlers stop at hidden literals.
 */
class SshJobsTest {

  /** Serves one connection: sends the given lines, then returns what the client sent until it closed. */
  private static CompletableFuture<String> serve(ServerSocket server, String lines) {
    // The server socket is already bound, so the client may connect before or after this task
    // reaches accept. Any failure is returned as the exception's text rather than completing the
    // future exceptionally, and the assertions then show that text as their message.
    return CompletableFuture.supplyAsync(() -> {
      try (Socket s = server.accept()) {
        // Caps each blocking read at ten seconds, so a client that never closes ends the task with
        // a timeout text instead of hanging it.
        s.setSoTimeout(10000);
        s.getOutputStream().write(lines.getBytes("US-ASCII"));
        s.getOutputStream().flush();
        // readAllBytes returns only at end of stream, that is once the client has closed its side
        // of the socket.
        return new String(s.getInputStream().readAllBytes(), "US-ASCII");
      } catch (Exception e) {
        return e.toString();
      }
    });
  }

  @Test
  void sshClientExchangesIdentificationsThenStopsAtTheHiddenKeyExchange() throws Exception {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      // The first line is not an identification; SSH lets a server send other lines before its
      // SSH-2.0 line, so the client has to skip it.
      CompletableFuture<String> received = serve(server, "a line before the identification\r\nSSH-2.0-Loop\r\n");
      ConnectionParameters where = new ConnectionParameters("127.0.0.1", server.getLocalPort());
      assertThrows(LinkageError.class, () -> new SshConfiguration().createConnectionClient(where, new User("u", "p")));
      // the client's identification line, then its socket closed with nothing more sent
      String sent = received.get(10, TimeUnit.SECONDS);
      // The only newline must be the last character: "SSH-2.0-x\r\n" passes, while any bytes sent
      // after the identification line would break either endsWith or the newline position.
      assertTrue(sent.startsWith("SSH-2.0-") && sent.endsWith("\r\n") && sent.indexOf('\n') == sent.length() - 1, sent);
    }
  }

  @Test
  void sshClientRefusesAPeerThatClosesWithoutIdentification() throws Exception {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      // This peer writes a non-SSH banner and closes, so the client reaches end of stream without
      // an SSH- line and has to throw TransportException.
      CompletableFuture.runAsync(() -> {
        try (Socket s = server.accept()) {
          s.getOutputStream().write("220 not ssh\r\n".getBytes("US-ASCII"));
        } catch (Exception e) {
          // the client sees the end of the stream either way
        }
      });
      ConnectionParameters where = new ConnectionParameters("127.0.0.1", server.getLocalPort());
      assertThrows(TransportException.class, () -> new SshConfiguration().createConnectionClient(where, new User("u", "p")));
    }
  }

  @Test
  void imapOverSshOpensItsTunnelThroughTheSshServer() throws Exception {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      CompletableFuture<String> received = serve(server, "SSH-2.0-Loop\r\n");
      // The SSH login and the IMAP credentials are separate: mailuser and secret are meant for the
      // server behind the tunnel.
      ImapSsh imap = new ImapSsh(new SshParameters("127.0.0.1", server.getLocalPort(), new User("u", "p")),
          "127.0.0.1", "mailuser", "secret");
      assertThrows(LinkageError.class, imap::connect);
      String sent = received.get(10, TimeUnit.SECONDS);
      assertTrue(sent.startsWith("SSH-2.0-"), sent);
      // Neither IMAP credential may appear in the bytes the SSH server received before the client
      // failed.
      assertTrue(sent.indexOf("mailuser") < 0 && sent.indexOf("secret") < 0, sent);
    }
  }

  @Test
  void sftpClientStopsAtItsHiddenClassNames() {
    // A connection with an empty input and a discarded output, so the SFTP client can be created
    // without any socket.
    Connection pipe = new Connection() {
      public InputStream getInputStream() {
        return new ByteArrayInputStream(new byte[0]);
      }

      public OutputStream getOutputStream() {
        return new ByteArrayOutputStream();
      }

      public void close() {
      }

      public boolean isClosed() {
        return false;
      }
    };
    assertThrows(LinkageError.class, () -> SftpClient.create(SftpClient3.class, pipe, new SftpConfiguration()));
  }

  @Test
  void scpReceiverStopsAtItsFirstStatusMessage(@TempDir Path dir) {
    ByteArrayOutputStream answers = new ByteArrayOutputStream();
    // An scp C record: mode 0644, length 5 and name a.txt, then the five data bytes and a trailing
    // zero byte.
    byte[] source = "C0644 5 a.txt\nhello\0".getBytes();
    ClientSession session = new ClientSession(new ByteArrayInputStream(source), answers, dir.toFile());
    assertThrows(NoClassDefFoundError.class, () -> new Scp(null).run(session));
    // No acknowledgement byte may have been written; File.length gives 0 both for an empty a.txt
    // and for a missing one.
    assertEquals(0, answers.size());
    assertEquals(0, new File(dir.toFile(), "a.txt").length());
  }

  @Test
  void bsdOutputReaderEndsWhenItsSocketCloses() {
    // Every read fails with the message a closed socket gives, so run has to return on its own
    // instead of letting the exception out of the test.
    InputStream closed = new InputStream() {
      public int read() throws IOException {
        throw new IOException("Socket closed");
      }
    };
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new OutputReader(closed, out, new Vector()).run();
    assertEquals(0, out.size());
  }
}
