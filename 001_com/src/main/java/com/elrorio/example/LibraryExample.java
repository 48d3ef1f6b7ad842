package com.elrorio.example;

import com.app.config.ConfigLoader;
import com.elrorio.inet.bsd.Rexec;
import com.elrorio.inet.file.RegexFileFilter;
import com.elrorio.inet.file.WildcardFileFilter;
import com.elrorio.inet.ftp.Ftp;
import com.elrorio.inet.http.Http;
import com.elrorio.inet.mime.MimeHeader;
import com.elrorio.inet.mime.MimeMessage;
import com.elrorio.inet.mime.RFC2047Encoder;
import com.elrorio.inet.util.CodecFactory;
import com.elrorio.inet.util.TimedSocket;
import com.elrorio.inet.util.YEnc;
import com.elrorio.inet.vfs.PathSystem;
import com.elrorio.util.FileTreeEnumerator;
import com.elrorio.util.filter.DefaultNameFilterFactory;
import com.elrorio.util.filter.NameFilter;
import com.elrorio.util.matcher.PatternCompiler;
import com.elrorio.zip.Zip;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.zip.CRC32;

/**
 * Runs each job of the library on input it makes itself, in a temporary
 * folder and against servers it starts on the loopback address, and prints
 * what happens. Run: java -cp 001_com/target/classes:... com.elrorio.example.LibraryExample
 */
public class LibraryExample {

    interface Job {
        Object run() throws Exception;
    }

    static void job(String name, Job job) {
        try {
            System.out.println(name + ": " + job.run());
        } catch (Throwable e) {
            Throwable c = e instanceof ExceptionInInitializerError && e.getCause() != null ? e.getCause() : e;
            System.out.println(name + ": stopped: " + e.getClass().getSimpleName()
                    + (c != e ? " (" + c + ")" : ": " + e.getMessage()));
        }
    }

    public static void main(String[] args) throws Exception {
        final File dir = Files.createTempDirectory("elrorio-example").toFile();
        final File sub = new File(dir, "docs");
        sub.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "readme.txt"))) {
            w.write("hello");
        }
        try (FileWriter w = new FileWriter(new File(sub, "notes.txt"))) {
            w.write("notes");
        }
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
                + " resolve=" + PathSystem.resolve("/home/user", "../other"));
        job("yEnc decode", () -> {
            byte[] data = "yEnc = binary\r\n".getBytes("ISO-8859-1");
            StringBuffer text = new StringBuffer("=ybegin line=128 size=" + data.length + " name=x.bin\n");
            for (int i = 0; i < data.length; i++) {
                char c = (char) ((data[i] + 42) & 0xff);
                if (c == 0 || c == '\n' || c == '\r' || c == '=') {
                    text.append('=').append((char) ((c + 64) & 0xff));
                } else {
                    text.append(c);
                }
            }
            CRC32 crc = new CRC32();
            crc.update(data);
            text.append("\n=yend size=" + data.length + " crc32=" + Long.toHexString(crc.getValue()) + "\n");
            YEnc yenc = new YEnc();
            byte[] decoded = yenc.decode(text.toString().toCharArray());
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
                byte[] greeting = new byte[11];
                int n = s.getInputStream().read(greeting);
                return new String(greeting, 0, n).trim();
            }
        });
        job("FTP client to loopback:" + port, () -> {
            Ftp ftp = new Ftp("127.0.0.1", "user", "secret", port);
            ftp.connect();
            return ftp.getDir();
        });
        job("HTTP client to loopback:" + port, () -> new Http());
        job("rexec client to loopback:" + port, () -> new Rexec(false));
        server.close();
    }
}
