/*
 * Lays out the web server stand-in that the helper (006) drives on Linux: Debian's apache2 (package apache2-bin),
 * run at the paths and with the process flag that LinuxApacheConfigure checks. The web server is a host program
 * that is not rebuilt. The paths and the flag are not written here: they are read at run time from the helper's
 * own classes (LinuxApacheConfigure's path getters, the module lines that it writes, the flag that its process
 * check looks for, HelperContextInfo's install-folder paths).
 *
 * Run as root from the repository's root, after `mvn install`, with the install folder (and the port, 80 if none):
 *   java -cp '006_adminhelper/target/webapp/WEB-INF/classes:006_adminhelper/target/webapp/WEB-INF/lib/*' \
 *        stubs/webserver/WebServerLayout.java $FMS_HOME [port]
 * It links the httpd binary and the module paths that the helper names to Debian's apache2, writes httpd.conf
 * (the DocumentRoot, the helper's test folder, the helper's status conf once it exists), and writes
 * httpserver.env beside fmsadmin, from which `fmsadmin start|stop|restart httpserver` starts and stops it, and
 * the PHP API's settings file in the install folder, if it is not there yet.
 */
package com.zendalix.stubs.webserver;

import com.zendalix.adminhelper.HelperContextInfo;
import com.zendalix.adminhelper.ws.ApacheConfigure;
import com.zendalix.adminhelper.ws.LinuxApacheConfigure;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class WebServerLayout {
    static final String APACHE = "/usr/sbin/apache2";
    static final String APACHE_MODULES = "/usr/lib/apache2/modules/";
    /** How the helper's process check begins; the flag follows it. */
    static final String PROCESS = "httpd -k start -D ";

    public static void main(String[] args) throws Exception {
        String home = new File(args[0]).getCanonicalPath();
        String port = args.length > 1 ? args[1] : "80";
        // the helper runs from <install folder>/Admin/webapp (see 006's pom)
        HelperContextInfo context = HelperContextInfo.newInstance(home + "/Admin/webapp");
        LinuxApacheConfigure helper = LinuxApacheConfigure.getInstance();
        String httpd = (String) call(helper, "getHttpdAppPath");
        Path conf = Paths.get((String) call(helper, "getApacheConfFilePath"));
        String graceful = ((String[]) call(helper, "getFmsadminHTTPCommand", "graceful"))[1];
        StringBuilder modules = new StringBuilder();
        call(helper, "addQueryModuleConfInfo", modules);
        Path root = conf.getParent().getParent();

        link(Paths.get(httpd), Paths.get(APACHE));
        for (String line : modules.toString().split("\\R")) {
            String[] words = line.trim().split("\\s+");
            if (words.length == 3 && words[0].equals("LoadModule")) {
                link(Paths.get(words[2]), Paths.get(APACHE_MODULES, Paths.get(words[2]).getFileName().toString()));
            }
        }
        Files.createDirectories(root.resolve("logs"));
        // the conf files that the helper edits or includes: there to edit, with nothing in them
        // (this web server serves http alone, and no streaming or standby host)
        for (String file : new String[] { "getApacheSSLConfFilePath", "getApacheHttpHssConfFilePath",
                "getApacheHttpsHssConfFilePath", "getApacheRewriteConfFilePath", "getApacheWebDRewriteConfFilePath",
                "getApacheAdminServerConfFilePath" }) {
            empty(Paths.get((String) call(helper, file)));
        }
        empty(Paths.get(context.getDBSProxyFilePath()));
        Path docs = Files.createDirectories(root.resolve("htdocs"));
        Files.write(docs.resolve("index.html"), "<html><body>Web server stand-in</body></html>\n".getBytes(StandardCharsets.UTF_8));
        Path test = Files.createDirectories(Paths.get(context.getPHPTestPagePath()));
        // the PHP API's settings file (its path names the product, so it is written here): the lines whose values
        // the helper's PHP settings replace and read back; one already there keeps its values
        Path php = Paths.get(context.getFileMakerAPIPHPFilePath());
        if (!Files.exists(php)) {
            Files.createDirectories(php.getParent());
            Files.write(php, ("$__FM_CONFIG['hostspec'] = 'http://127.0.0.1';\n$__FM_CONFIG['locale'] = 'en';\n"
                    + "$__FM_CONFIG['charset'] = 'UTF-8';\n$__FM_CONFIG['prevalidate'] = false;\n").getBytes(StandardCharsets.UTF_8));
        }

        StringBuilder c = new StringBuilder();
        c.append("# The web server stand-in (stubs/webserver/WebServerLayout.java wrote this): Debian's apache2, serving\n");
        c.append("# its DocumentRoot, the helper's test folder and what the helper adds below.\n");
        c.append("ServerRoot \"").append(root).append("\"\n");
        c.append("ServerName 127.0.0.1\n");
        c.append("Listen ").append(port).append("\n");
        c.append("PidFile logs/httpd.pid\nErrorLog logs/error_log\nDefaultRuntimeDir logs\n");
        for (String m : new String[] { "mpm_event", "authz_core", "authz_host", "mime", "alias", "dir" }) {
            c.append("LoadModule ").append(m).append("_module ").append(APACHE_MODULES).append("mod_").append(m).append(".so\n");
        }
        if ("root".equals(System.getProperty("user.name"))) {
            c.append("User www-data\nGroup www-data\n");
        }
        c.append("TypesConfig ").append(new File("/etc/mime.types").exists() ? "/etc/mime.types" : "/dev/null").append("\n");
        c.append("AddType application/xml .xml\n");
        c.append("DocumentRoot \"").append(docs).append("\"\n");
        c.append("<Directory \"").append(docs).append("\">\n    Require all granted\n</Directory>\n");
        c.append("Alias /").append(HelperContextInfo.getPHPTestPageVirtualDirectoryName()).append(" \"").append(test).append("\"\n");
        c.append("<Directory \"").append(test).append("\">\n    Require all granted\n</Directory>\n");
        c.append("IncludeOptional \"").append(context.getApacheServerStatusConfFilePath()).append("\"\n");
        Files.write(conf, c.toString().getBytes(StandardCharsets.UTF_8));

        String env = "HTTPD='" + httpd + "'\nCONF='" + conf + "'\nFLAG='" + flag() + "'\nPIDFILE='"
                + root.resolve("logs/httpd.pid") + "'\nGRACEFUL='" + graceful + "'\n";
        Path bin = Paths.get(home, "Database Server", "bin");
        Files.createDirectories(bin);
        Files.write(bin.resolve("httpserver.env"), env.getBytes(StandardCharsets.UTF_8));
        System.out.println("Web server laid out: " + conf + " (port " + port + "), " + bin.resolve("httpserver.env"));
    }

    static void empty(Path path) throws Exception {
        if (!Files.exists(path)) {
            Files.createDirectories(path.getParent());
            Files.write(path, "# (web server stand-in: nothing to add)\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Links the path that the helper names to Debian's file, unless something is there already. */
    static void link(Path path, Path target) throws Exception {
        if (!Files.exists(target)) {
            throw new IllegalStateException(target + " is missing: apt-get install apache2-bin");
        }
        if (!Files.exists(path, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
            Files.createDirectories(path.getParent());
            Files.createSymbolicLink(path, target);
        }
    }

    /** Calls the helper's method of that name, whatever its access. */
    static Object call(Object target, String name, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The flag that the helper's process check looks for, read from the string constant of ApacheConfigure's class. */
    static String flag() throws Exception {
        byte[] code;
        try (InputStream in = ApacheConfigure.class.getResourceAsStream("ApacheConfigure.class")) {
            code = in.readAllBytes();
        }
        byte[] prefix = PROCESS.getBytes(StandardCharsets.UTF_8);
        for (int i = 2; i + prefix.length <= code.length; i++) {
            int j = 0;
            while (j < prefix.length && code[i + j] == prefix[j]) {
                j++;
            }
            if (j == prefix.length) {
                // a class file's string constant: its length in the two bytes before it
                int length = ((code[i - 2] & 0xff) << 8) | (code[i - 1] & 0xff);
                return new String(code, i, length, StandardCharsets.UTF_8).substring(PROCESS.length());
            }
        }
        throw new IllegalStateException("no process check in ApacheConfigure");
    }
}
