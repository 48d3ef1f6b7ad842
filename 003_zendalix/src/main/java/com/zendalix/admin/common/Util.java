package com.zendalix.admin.common;

import com.fmi.security.DecryptedInputStream;
import com.fmi.security.EncryptedOutputStream;
import com.zendalix.util.IPv6Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Static helpers shared by the admin server, the console and the helper web app: the install
 * folder and its paths, OS checks, running commands and the admin CLI, XML, files, HTTP, GUIDs,
 * and the session keys and key pairs that the master and its worker machines exchange.
 */
public class Util {
    private static Logger logger = Logger.getLogger(Util.class);

    /** Text that starts a CLI error; isCLIError looks for it. */
    public static final String CLI_ERROR = "Error:";

    private static final String LS = System.getProperty("line.separator");
    private static final Pattern GUID_PATTERN = Pattern
            .compile("[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}");
    private static final Pattern FMSADMIN_ERROR = Pattern.compile("Error:\\s*(-?\\d+)");

    // ---- install folder and its paths

    /** The install folder: the system property fms.home, else the environment variable FMS_HOME. */
    public static String getInstallPath() {
        String path = System.getProperty("fms.home");
        if (path == null || path.isEmpty()) {
            path = System.getenv("FMS_HOME");
        }
        return path;
    }

    private static String installFile(String... parts) {
        return new File(getInstallPath(), String.join(File.separator, parts)).getPath();
    }

    /** The database server folder, ending with the file separator. */
    public static String getDBSPath() {
        return installFile("Database Server") + File.separator;
    }

    /** The admin command-line tool. */
    public static String getFMSAdminFilePath() {
        return getDBSPath() + "bin" + File.separator + (isWindows() ? "fmsadmin.exe" : "fmsadmin");
    }

    /** The folder holding certificates and keys. */
    public static String getCStorePath() {
        return installFile("CStore");
    }

    /** The worker's public key, present once this master has paired with a worker machine. */
    public static String getKeypairFile() {
        return new File(getCStorePath(), "worker_public.key").getPath();
    }

    /** The file holding this worker's setup code. */
    public static String getWorkerIDFile() {
        return new File(getCStorePath(), "worker_id.txt").getPath();
    }

    // ---- OS checks

    public static String getOSName() {
        return System.getProperty("os.name");
    }

    public static boolean isWindows() {
        return getOSName().startsWith("Windows");
    }

    public static boolean isWin() {
        return isWindows();
    }

    public static boolean isMac() {
        return getOSName().startsWith("Mac");
    }

    public static boolean isLinux() {
        return getOSName().startsWith("Linux");
    }

    /** The web server on Windows is IIS. */
    public static boolean isIIS() {
        return isWindows();
    }

    private static boolean isMacVersion(String version) {
        return isMac() && System.getProperty("os.version", "").startsWith(version);
    }

    public static boolean isYosemite() {
        return isMacVersion("10.10");
    }

    public static boolean isElCapitan() {
        return isMacVersion("10.11");
    }

    private static double windowsVersion() {
        try {
            return isWindows() ? Double.parseDouble(System.getProperty("os.version")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isWindowsServer() {
        return isWindows() && getOSName().contains("Server");
    }

    /** Windows Server 2003 (version 5.2). */
    public static boolean isWin2k3() {
        return isWindowsServer() && windowsVersion() == 5.2;
    }

    /** Windows Server 2012 (versions 6.2 and 6.3). */
    public static boolean isWin2k12() {
        return isWindowsServer() && (windowsVersion() == 6.2 || windowsVersion() == 6.3);
    }

    /** IIS 7 comes with Windows versions 6.0 and 6.1. */
    public static boolean isIIS7() {
        return windowsVersion() == 6.0 || windowsVersion() == 6.1;
    }

    /** IIS 8 and later come with Windows 6.2 and later. */
    public static boolean isIIS8OrLater() {
        return windowsVersion() >= 6.2;
    }

    public static String getHostIpAddress() {
        return IPv6Utils.getHostIpAddress();
    }

    public static boolean isLocalhost(String address) {
        if (isStringEmpty(address)) {
            return false;
        }
        try {
            InetAddress a = InetAddress.getByName(address.trim());
            return a.isLoopbackAddress() || a.isAnyLocalAddress();
        } catch (IOException e) {
            return false;
        }
    }

    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- strings

    public static boolean isStringEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isStringEquals(String a, String b) {
        return a != null && a.equals(b);
    }

    public static boolean isStringEqualsIgnoreCase(String a, String b) {
        return a != null && a.equalsIgnoreCase(b);
    }

    public static int getInt(String s, int defValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static void appendWithLS(StringBuffer buf, String line) {
        buf.append(line).append(LS);
    }

    public static void appendWithLS(StringBuilder buf, String line) {
        buf.append(line).append(LS);
    }

    /** The lines joined with the line separator; "" for null. */
    public static String VectorToString(Vector<String> lines) {
        return (lines == null) ? "" : String.join(LS, lines);
    }

    public static boolean lineHasSubstring(Vector<String> lines, String sub) {
        if (lines != null) {
            for (String line : lines) {
                if (line != null && line.contains(sub)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Quotes an argument that holds a space. */
    public static String getCommandLineArgString(String arg) {
        return (arg != null && arg.contains(" ") && !arg.startsWith("\"")) ? "\"" + arg + "\"" : arg;
    }

    public static String formatDateAsUTCString(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    // ---- GUIDs

    public static boolean isValidGUID(String guid) {
        return guid != null && GUID_PATTERN.matcher(guid.trim()).matches();
    }

    /** Two valid GUIDs that are the same, ignoring case. */
    public static boolean isGUIDMatches(String a, String b) {
        return isValidGUID(a) && isValidGUID(b) && a.trim().equalsIgnoreCase(b.trim());
    }

    // ---- commands and the admin CLI

    /** Runs the command and waits for it. */
    public static Vector<String> execCommand(ExecCommandParameters param) {
        return execCommand(param, true);
    }

    /**
     * Runs the command in its home folder and returns its output lines, then its error lines. If
     * the parameters ask to wait, or errors is true, it waits for the process to end; else it waits
     * at most the parameters' wait time. A command that cannot start gives one CLI error line.
     */
    public static Vector<String> execCommand(ExecCommandParameters param, boolean errors) {
        Vector<String> result = new Vector<String>();
        try {
            ProcessBuilder pb = new ProcessBuilder(param.getCommand());
            if (param.getHomeDirectory() != null && param.getHomeDirectory().isDirectory()) {
                pb.directory(param.getHomeDirectory());
            }
            Process proc = pb.start();
            ProcessStreamGobbler in = param.getInputStreamGobbler();
            if (in == null) {
                in = new ProcessStreamGobbler();
            }
            in.setInputStream(proc.getInputStream());
            ProcessStreamGobbler err = param.getErrorStreamGobbler();
            if (err == null) {
                err = new ProcessStreamGobbler();
            }
            err.setInputStream(proc.getErrorStream());
            in.start();
            err.start();
            if (param.getWait() || errors) {
                proc.waitFor();
                in.join();
                err.join();
            } else {
                proc.waitFor(param.getWaitTime(), TimeUnit.MILLISECONDS);
                in.join(param.getWaitTime());
                err.join(param.getWaitTime());
            }
            if (in.getInput() != null) {
                result.addAll(in.getInput());
            }
            if (err.getInput() != null) {
                result.addAll(err.getInput());
            }
        } catch (Exception e) {
            logger.warn("execCommand(" + param + ") failed: " + e.getMessage());
            result.add(CLI_ERROR + " -1 (" + e.getMessage() + ")");
        }
        return result;
    }

    /** Runs the admin CLI with the arguments and returns its output as one string. */
    public static String executeCLI(String[] cmd) {
        ExecCommandParameters param = new ExecCommandParameters(new File(getDBSPath()), true, null, null, cmd);
        return VectorToString(execCommand(param, true));
    }

    /** The error number in the CLI's output, "Error: n"; 0 when there is none. */
    public static int parseFmsadminOutput(String output) {
        if (output != null) {
            java.util.regex.Matcher m = FMSADMIN_ERROR.matcher(output);
            if (m.find()) {
                return Integer.parseInt(m.group(1));
            }
        }
        return 0;
    }

    public static boolean isCLIError(String output) {
        return output == null || output.trim().startsWith(CLI_ERROR);
    }

    // ---- XML

    public static DocumentBuilder getDocumentBuilder() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            return factory.newDocumentBuilder();
        } catch (Exception e) {
            logger.error("getDocumentBuilder() failed", e);
            return null;
        }
    }

    /** The parsed file, or null if it is missing or not XML. */
    public static Document parseXMLDocument(DocumentBuilder builder, String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        // files that createNewEncryptedFile wrote are read decrypted; plain files as they are
        try (InputStream in = new DecryptedInputStream(new FileInputStream(file))) {
            return builder.parse(in);
        } catch (Exception e) {
            logger.warn("parseXMLDocument(" + path + ") failed: " + e.getMessage());
            return null;
        }
    }

    public static Document parseXMLStream(DocumentBuilder builder, InputStream stream) {
        try {
            return builder.parse(stream);
        } catch (Exception e) {
            logger.warn("parseXMLStream() failed: " + e.getMessage());
            return null;
        }
    }

    public static Node getNode(XPath xpath, String path, Document document) {
        if (document == null) {
            return null;
        }
        try {
            return (Node) xpath.evaluate(path, document, XPathConstants.NODE);
        } catch (Exception e) {
            logger.warn("getNode(" + path + ") failed: " + e.getMessage());
            return null;
        }
    }

    /** The text of the node at the path, or null if there is none. */
    public static String getNodeValue(XPath xpath, String path, Document document) {
        Node node = getNode(xpath, path, document);
        return (node == null) ? null : node.getNodeValue() != null ? node.getNodeValue() : node.getTextContent();
    }

    /** Sets the value of the node (an attribute) at the path. */
    public static void setNodeValue(XPath xpath, String path, Document document, String value) {
        Node node = getNode(xpath, path, document);
        if (node != null) {
            node.setNodeValue(value);
        }
    }

    /** Sets the text of the element at the path. */
    public static void setNodeTextValue(XPath xpath, String path, Document document, String value) {
        Node node = getNode(xpath, path, document);
        if (node != null) {
            node.setTextContent(value);
        }
    }

    public static void serializeXMLDocument(Document document, String path) throws Exception {
        serializeXMLDocument(document, path, false);
    }

    /**
     * Writes the document to the file, indented; encrypted, as createNewEncryptedFile does, if
     * asked. The indentation that a parsed document already holds is dropped first, so a file
     * that is read and written again keeps its layout.
     */
    public static void serializeXMLDocument(Document document, String path, boolean encrypt) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        Node copy = document.cloneNode(true);
        removeIndentation(copy);
        OutputStream file = new FileOutputStream(path);
        try (OutputStream out = encrypt ? new EncryptedOutputStream(file) : file) {
            t.transform(new DOMSource(copy), new StreamResult(out));
        }
    }

    private static void removeIndentation(Node node) {
        for (Node child = node.getFirstChild(); child != null;) {
            Node next = child.getNextSibling();
            if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
                node.removeChild(child);
            } else {
                removeIndentation(child);
            }
            child = next;
        }
    }

    // ---- files

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void createNewDirectory(String path) {
        new File(path).mkdirs();
    }

    public static void createNewDirectoryIfNotExists(String path) {
        createNewDirectory(path);
    }

    /** Writes the contents (none for null) to a new or emptied file and returns it. */
    public static File createNewFile(String path, CharSequence contents) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        writeToFile(path, (contents == null) ? "" : contents);
        return file;
    }

    public static File createNewFileIfNotExists(String path) {
        File file = new File(path);
        try {
            if (!file.exists()) {
                createNewFile(path, null);
            }
        } catch (IOException e) {
            logger.error("createNewFileIfNotExists(" + path + ") failed", e);
        }
        return file;
    }

    /** Writes the contents through the stream that the admin server's Util.getDocument decrypts. */
    public static void createNewEncryptedFile(String path, CharSequence contents) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new EncryptedOutputStream(new FileOutputStream(file))) {
            out.write(contents.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            logger.error("createNewEncryptedFile(" + path + ") failed", e);
        }
    }

    public static void writeToFile(String path, CharSequence contents) throws IOException {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
            w.write(contents.toString());
        }
    }

    /** The whole file in the encoding; "" if it cannot be read. */
    public static String readFile(String path, String encoding) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), encoding);
        } catch (IOException e) {
            logger.warn("readFile(" + path + ") failed: " + e.getMessage());
            return "";
        }
    }

    public static void copyFile(String from, String to) throws IOException {
        Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The first line of the file that holds the text, or null. */
    public static String getLineWithSubString(String path, String sub) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path),
                StandardCharsets.UTF_8))) {
            return getLineWithSubString(reader, sub);
        }
    }

    public static String getLineWithSubString(BufferedReader reader, String sub) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.contains(sub)) {
                return line;
            }
        }
        return null;
    }

    /** False for a null stream or one that cannot be read. */
    public static boolean streamContainsLineWithSubString(InputStream stream, String sub) {
        if (stream == null) {
            return false;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            return getLineWithSubString(reader, sub) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the reader's lines, each ending with the line separator; a line that holds
     * oldLines[i] (null entries are skipped) is replaced by newLines[i].
     */
    public static StringBuffer replaceLineContainingSubStrings(String[] oldLines, String[] newLines,
            BufferedReader reader) throws IOException {
        StringBuffer out = new StringBuffer();
        String line;
        while ((line = reader.readLine()) != null) {
            String replacement = line;
            for (int i = 0; i < oldLines.length; i++) {
                if (oldLines[i] != null && line.contains(oldLines[i])) {
                    replacement = newLines[i];
                }
            }
            appendWithLS(out, replacement);
        }
        return out;
    }

    // ---- HTTP

    private static HttpURLConnection open(String protocol, String host, int port, String user, String password,
            String path) throws IOException {
        URL url = path.startsWith("http://") || path.startsWith("https://") ? new URL(path)
                : new URL(protocol, host, port, path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(30000);
        if (!isStringEmpty(user)) {
            String auth = user + ":" + (password == null ? "" : password);
            conn.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
        }
        return conn;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            is.transferTo(out);
            return out.toString("UTF-8");
        }
    }

    /** The response body of a GET, or null if the server cannot be reached. */
    public static InputStream httpConnect(String host, int port, String user, String password, String path) {
        return httpConnect(host, port, user, password, path, false);
    }

    public static InputStream httpConnect(String host, int port, String user, String password, String path,
            boolean secure) {
        try {
            HttpURLConnection conn = open(secure ? "https" : "http", host, port, user, password, path);
            return conn.getInputStream();
        } catch (IOException e) {
            logger.debug("httpConnect(" + host + ":" + port + path + ") failed: " + e.getMessage());
            return null;
        }
    }

    public static InputStream httpsConnect(String host, int port, String user, String password, String path) {
        return httpConnect(host, port, user, password, path, true);
    }

    /** The response body as text, or null if the server cannot be reached. */
    public static String httpStringConnect(String host, int port, String user, String password, String path) {
        InputStream in = httpConnect(host, port, user, password, path);
        try {
            return (in == null) ? null : read(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The status code of a GET to the URL, or -1 if it cannot be reached. */
    public static int testURLStatus(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            return conn.getResponseCode();
        } catch (IOException e) {
            return -1;
        }
    }

    private static String request(String method, String host, int port, String path, boolean secure, String body) {
        return request(method, host, port, null, null, path, secure, body);
    }

    private static String request(String method, String host, int port, String user, String password, String path,
            boolean secure, String body) {
        try {
            HttpURLConnection conn = open(secure ? "https" : "http", host, port, user, password, path);
            conn.setRequestMethod(method);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            return read(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
        } catch (IOException e) {
            // the callers look for this text
            return "Request timed out: " + e.getMessage();
        }
    }

    /** GET; the body, or text that holds "timed out" if the server cannot be reached. */
    public static String httpGet(String host, int port, String user, String password, String path, boolean secure) {
        return request("GET", host, port, user, password, path, secure, null);
    }

    /** POST of an empty JSON object, with {"force":true} when force is set. */
    public static String httpPost(String host, int port, String path, boolean force) {
        return request("POST", host, port, path, false, force ? "{\"force\":true}" : "{}");
    }

    private static final String[] OAUTH_FIELDS = { "name", "displayName", "type", "imageUrl", "authCodeEndpoint",
            "tokenEndpoint", "userInfoEndpoint", "responseType", "scope", "userIdField", "requireSSL", "clientId",
            "clientSecret", "persistenceType", "version" };

    /** POST of an OAuth provider: the values in the order of the sign-in dialogs. */
    public static String httpPost(String host, int port, String path, String... values) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < values.length && i < OAUTH_FIELDS.length; i++) {
            json.append(i > 0 ? "," : "").append(jsonPair(OAUTH_FIELDS[i], values[i]));
        }
        return request("POST", host, port, path, false, json.append("}").toString());
    }

    public static String httpPostEnableOAuth(String host, int port, String path, String name, String displayName,
            String enabled) {
        String json = "{" + jsonPair("name", name) + "," + jsonPair("displayName", displayName) + ","
                + jsonPair("enabled", enabled) + "}";
        return request("POST", host, port, path, false, json);
    }

    private static String jsonPair(String key, String value) {
        String v = (value == null) ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"");
        return "\"" + key + "\":\"" + v + "\"";
    }

    // ---- session keys and key pairs

    /** The signature of a helper request: the SHA-256 of the query and the session key, in hex. */
    public static String getCheckSum(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new random session key of 32 hex digits. */
    public static String generateSessionKey() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Splits a query into the value of its -session_key parameter (element 0) and the query
     * without that parameter (element 1).
     */
    public static String[] removeSessionKey(String query) {
        String key = null;
        StringBuilder rest = new StringBuilder();
        for (String param : query.split("&")) {
            if (param.startsWith("-session_key=")) {
                key = param.substring("-session_key=".length());
            } else if (!param.isEmpty()) {
                if (rest.length() > 0) {
                    rest.append("&");
                }
                rest.append(param);
            }
        }
        return new String[] { key, rest.toString() };
    }

    private static File keyFile(String name) {
        return new File(getCStorePath(), name);
    }

    private static KeyPair loadKeyPair(String name) throws Exception {
        File f = keyFile(name);
        if (!f.isFile()) {
            return null;
        }
        String[] parts = new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII).trim().split("\n");
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PublicKey pub = kf.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(parts[0].trim())));
        PrivateKey priv = kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(parts[1].trim())));
        return new KeyPair(pub, priv);
    }

    /** This machine's key pair of the role, made on first use. */
    private static synchronized KeyPair keyPair(String name) throws Exception {
        KeyPair kp = loadKeyPair(name);
        if (kp == null) {
            kp = createKeyPair(name);
        }
        return kp;
    }

    private static synchronized KeyPair createKeyPair(String name) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair kp = gen.generateKeyPair();
        keyFile(name).getParentFile().mkdirs();
        String text = Base64.getEncoder().encodeToString(kp.getPublic().getEncoded()) + "\n"
                + Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded()) + "\n";
        Files.write(keyFile(name).toPath(), text.getBytes(StandardCharsets.US_ASCII));
        return kp;
    }

    /** The public key that importMasterKey or the pairing stored; on a single machine, its own. */
    private static PublicKey peerKey(String peerFile, String ownPair) throws Exception {
        File f = new File(peerFile);
        if (f.isFile()) {
            byte[] der = Base64.getUrlDecoder().decode(new String(Files.readAllBytes(f.toPath()),
                    StandardCharsets.US_ASCII).trim());
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        }
        return keyPair(ownPair).getPublic();
    }

    private static String rsa(int mode, java.security.Key key, String text) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(mode, key);
            if (mode == Cipher.ENCRYPT_MODE) {
                return B64.encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(c.doFinal(Base64.getUrlDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return CLI_ERROR + " -1 (" + e.getMessage() + ")";
        }
    }

    // keys and encrypted text travel in helper queries: URL-safe Base64 without padding
    private static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();

    private static final String MASTER = "master.keypair";
    private static final String WORKER = "worker.keypair";

    private static String masterPublicKeyFile() {
        return keyFile("master_public.key").getPath();
    }

    /** Encrypts the session key for the worker, with the worker's public key. */
    public static String encryptWorkerSessionKey(String key) {
        try {
            return rsa(Cipher.ENCRYPT_MODE, peerKey(getKeypairFile(), WORKER), key);
        } catch (Exception e) {
            return CLI_ERROR + " -1 (" + e.getMessage() + ")";
        }
    }

    /** On the worker: decrypts a session key with the worker's private key. */
    public static String decryptWorkerSessionKey(String encKey) {
        try {
            return rsa(Cipher.DECRYPT_MODE, keyPair(WORKER).getPrivate(), encKey);
        } catch (Exception e) {
            return CLI_ERROR + " -1 (" + e.getMessage() + ")";
        }
    }

    /** On the worker: encrypts the session key for the master, with the master's public key. */
    public static String encryptMasterSessionKey(String key) {
        try {
            return rsa(Cipher.ENCRYPT_MODE, peerKey(masterPublicKeyFile(), MASTER), key);
        } catch (Exception e) {
            return CLI_ERROR + " -1 (" + e.getMessage() + ")";
        }
    }

    /** Decrypts the worker's answer with the master's private key. */
    public static String decryptMasterSessionKey(String encKey) {
        try {
            return rsa(Cipher.DECRYPT_MODE, keyPair(MASTER).getPrivate(), encKey);
        } catch (Exception e) {
            return CLI_ERROR + " -1 (" + e.getMessage() + ")";
        }
    }

    /** Makes a new worker key pair. */
    public static String createWorkerKey() {
        try {
            createKeyPair(WORKER);
            return "";
        } catch (Exception e) {
            return CLI_ERROR + " -1 (" + e.getMessage() + ")";
        }
    }

    /** The worker's public key, in Base64. */
    public static String exportWorkerKey() {
        try {
            return B64.encodeToString(keyPair(WORKER).getPublic().getEncoded());
        } catch (Exception e) {
            return CLI_ERROR + " -1 (" + e.getMessage() + ")";
        }
    }

    /** The master's public key, in Base64. */
    public static String exportMasterKey() {
        try {
            return B64.encodeToString(keyPair(MASTER).getPublic().getEncoded());
        } catch (Exception e) {
            return CLI_ERROR + " -1 (" + e.getMessage() + ")";
        }
    }

    private static String storePublicKey(String path, String key) {
        try {
            byte[] der = Base64.getUrlDecoder().decode(key.trim());
            KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            new File(path).getParentFile().mkdirs();
            Files.write(new File(path).toPath(), key.trim().getBytes(StandardCharsets.US_ASCII));
            return "";
        } catch (Exception e) {
            return CLI_ERROR + " -1 (" + e.getMessage() + ")";
        }
    }

    /** On the worker: stores the master's public key; "" on success. */
    public static String importMasterKey(String key) {
        return storePublicKey(masterPublicKeyFile(), key);
    }

    /** On the master: stores the worker's public key, which pairs the two; "" on success. */
    public static String importWorkerKey(String key) {
        return storePublicKey(getKeypairFile(), key);
    }

    private static SecretKeySpec codeKey(String cipherKey) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(cipherKey.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    /** Encodes text with a key made from the cipher key (the setup code repeated twice). */
    public static String encodeString(String cipherKey, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, codeKey(cipherKey));
            return B64.encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return CLI_ERROR + " -1 (" + e.getMessage() + ")";
        }
    }

    /** Decodes what encodeString made with the same cipher key. */
    public static String decodeString(String cipherKey, String encoded) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, codeKey(cipherKey));
            return new String(c.doFinal(Base64.getUrlDecoder().decode(encoded.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return CLI_ERROR + " -1 (" + e.getMessage() + ")";
        }
    }
}
