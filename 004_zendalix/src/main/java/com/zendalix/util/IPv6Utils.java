package com.zendalix.util;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.log4j.Logger;
import org.xbill.DNS.DClass;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.ReverseMap;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

/**
 * Holds address helpers: IPv6 validation, expansion and collapse, allow-list patterns, and the
 * host's own address and name.
 */
public class IPv6Utils {
  private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(IPv6Utils.class);
  public static final String LOCAL_HOST_IPv4 = "127.0.0.1";

  /**
   * Validates if the string is an IPv6 address.
   * @param address
   * @return
   */
  public static boolean isValidIpv6Address(String address) {
    if ((address == null) || (address.equals("")) || (address.indexOf(' ') != -1) || (address.indexOf(':') == -1)) {
      return false;
    }
    
    return (getInetAddress(address) instanceof Inet6Address);
  }
  
  /**
   * Validates if the string is an IP address.
   * @param address
   * @return
   */
  public static boolean isValidIpAddress(String address) {
    if ((address == null) || (address.equals("")) || (address.indexOf(' ') != -1)) {
      return false;
    }
    
    // Any name that resolves passes, not only a literal address.
    return (getInetAddress(address) != null);
  }

  public static boolean isAddressAllowed(List<Pattern> patternList, String addr) {
    for (Pattern pattern : patternList) {
      // matches() needs the whole address to fit the pattern. An empty list allows nothing.
      if (pattern.matcher(addr).matches()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns an InetAddress from the string passed.
   * @param address
   * @return
   */
  private static InetAddress getInetAddress(String address) {
    InetAddress i = null;
    try {
      i = InetAddress.getByName(address);
    } 
    catch (UnknownHostException e) {}
    return i;
  }

  /**
   * Get current http(s) address
   * @return http(s) address
   */
  public static String getHttpAddress() {
    String address = null;
    try {
      address = "https://" + getHostIpAddress() + ":16000";
    } 
    catch (Exception e) {
      // The fallback keeps the same port, 16000.
      address = "https://localhost:16000";
      logger.error("getHttpAddress() caught an exception : " + e.getMessage(), e);
    }
    return address;
  }

  /**
   * Get host IP Address
   * @return host IP Address
   */
  public static String getHostIpAddress() {
    String value = null;
    SystemUtils.OSType os = SystemUtils.getOSType();
    switch (os) {
    case MacOS:
    case Linux:
      try {
        // Every qualifying interface is scanned and the last non-loopback IPv4 address seen wins.
        // On Unknown OS, or when nothing qualifies, the result is 127.0.0.1.
        for (NetworkInterface ifc :  Collections.list(NetworkInterface.getNetworkInterfaces())) {
          if ((ifc.isUp()) && !ifc.isLoopback() && !ifc.isVirtual()) {
            for (InetAddress addr : Collections.list(ifc.getInetAddresses())) {
              if (addr instanceof Inet4Address) {
                if (!addr.isLoopbackAddress()) {
                  value = addr.getHostAddress();
                }
              }
            }
          }
        }
      } catch (Exception e) {
        logger.error(e.getMessage(), e);
      }
      break;
    case Windows:
      try {
        InetAddress addr = InetAddress.getLocalHost();
        value = addr.getHostAddress();
      } catch (Exception e) {
        logger.error(e.getMessage(), e);
      }
      break;
    }
    if (value == null) {
      value = LOCAL_HOST_IPv4;
    }
    return value;
  }

  /**
   * Get admin server name
   * @return admin server name
   */
  public static String getAdminServerName() {
    String name = null;

    // Try windows style name
    String winName = System.getenv("COMPUTERNAME");

    // Try Mac style name
    String macName = System.getenv("HOST");

    // Preference order: COMPUTERNAME, then HOST, then the Java host name, then reverse DNS of
    // getHostIpAddress().
    if (winName != null) {
      name = winName;
    }
    // On MAC, it return computer name without ".local"
    if ((name == null) && (macName != null)) {
      // indexOf also cuts longer suffixes, so "box.localdomain" becomes "box".
      int dotLocal = macName.indexOf(".local");
      name = (dotLocal >= 0) ? macName.substring(0, dotLocal) : macName;
    }

    // Try Java retrieval 
    if (name == null) {
      try {
        InetAddress addr = InetAddress.getLocalHost();
        name = addr.getHostName();
      }
      catch(UnknownHostException e) {
        logger.warn("getAdminServerName(): unknown host exception: " + e.toString());
        try {
          String ip = getHostIpAddress();     
          name = reverseDns(ip);         
        }
        catch(IOException x) {
          logger.error("getAdminServerName(): io exception: " + x.toString(), x);
          // The empty string comes back only when reverse DNS throws.
          name = "";
        }
      }
    }
    return name;
  }

  /**
   * resolve host name from given ip address
   * @param ip the given ip address
   * @return host name 
   * @throws IOException 
   */
  public static String reverseDns(String ip) throws IOException {
    Resolver res = new ExtendedResolver();
    // A one-second timeout keeps an unreachable DNS server from stalling the name lookup.
    res.setTimeout(1);

    Name name = ReverseMap.fromAddress(ip);
    
    int type = Type.PTR;
    int dclass = DClass.IN;
   
    Record rec = Record.newRecord(name, type, dclass);
    Message query = Message.newQuery(rec);

    Message response = res.send(query);
    Record[] answers = response.getSectionArray(Section.ANSWER);

    // With no PTR answer the input address is returned, so callers may get an IP instead of a
    // name.
    if (answers.length == 0) {
      return ip;
    }
    return answers[0].rdataToString();
  }

  public static String expandStringOfAddresses(String address) {
    return expandStringOfAddresses(address, ",");
  }

  public static String collapseStringOfAddresses(String address) {
    return collapseStringOfAddresses(address, ",");
  }
  
  public static boolean isStringOfAddressesEqual(String address, String address2) {
    if (StringUtils.isValidText(address) && StringUtils.isValidText(address2)) {
      // Compares fully expanded forms, so "fe80::1" equals "fe80:0:0:0:0:0:0:1". Order and count
      // of entries still matter.
      return expandStringOfAddresses(address).equals(expandStringOfAddresses(address2));
    }
    return false;
  }

  public static String expandStringOfAddresses(String address, String delimiter) {
    if (address == null) {
      return null;
    }
    // The delimiter is a set of split characters but is appended whole when joining. Empty tokens
    // are dropped, so "a,,b" returns "a,b". Tokens that are not IPv6 pass through unchanged.
    StringTokenizer tokens = new StringTokenizer(address, delimiter);
    StringBuffer fullyExpandedString = new StringBuffer();
    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken();
      fullyExpandedString.append(expandIpv6Address(token));
      if (tokens.countTokens() > 0) {
        fullyExpandedString.append(delimiter);
      }
    }
    return fullyExpandedString.toString();
  }

  public static String collapseStringOfAddresses(String address, String delimiter) {
    if (address == null) {
      return null;
    }
    StringTokenizer tokens = new StringTokenizer(address, delimiter);
    StringBuffer collapsedString = new StringBuffer();
    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken();
      collapsedString.append(collapseIpv6Address(token));
      if (tokens.countTokens() > 0) {
        collapsedString.append(delimiter);
      }
    }
    return collapsedString.toString();
  }

  /**
   * Returns the collapsed form of an IPv6 address.
   * @param address
   * @return
   */
  public static String collapseIpv6Address(String address) {
    // Quick sanity test.
    if (isValidIpv6Address(address)) {
      // Remove any embedded square brackets around the address.
      address = removeBrackets(address);

      // Check for preceding zeroes and remove them.
      address = removePrecedingZeroes(address);

      //  Remove groups of zeroes with a regex match.
      Matcher matcher = patternMatcher("(:0[:0]+|^0[:0]+)", address);
      // Zeroes are stripped first so each zero group is a single "0" the regex can see. For
      // example, "fe80:0000:0000:0000:0000:0000:0000:0001" becomes "fe80:0:0:0:0:0:0:1", the match
      // is ":0:0:0:0:0:0:" and the result is "fe80::1".
      boolean found = !address.contains("::") && matcher.find();
      // Replace the first instance of the zero group with a double colon.
      if (found) {
        String match = matcher.group();
        // Only the first run is replaced, as an address may hold one "::". The match has just '0'
        // and ':', so replaceFirst reads it literally.
        address = address.replaceFirst(match, "::");
      }
    }
    return address;
  }

  /**
   * Removes embedded square brackets from the IPv6 address.
   * @param address
   * @return
   */
  public static String removeBrackets(String address) {
    //  Quick sanity test.
    address = address.trim();
    // The trimmed address must be non-empty, or charAt(0) throws.
    if (address.charAt(0) == '[' && address.charAt(address.length() - 1) == ']') {
      address = address.substring(1, address.length() - 1);
    }

    return address;
  }

  /**
   * Returns a List of strings from any regex delimited string.
   * @param input
   * @param delimiter
   * @return
   */
  public static List<String> createListFromString(String input, String delimiter) {
    List<String> list = new ArrayList<String>();
    Scanner scanner = new Scanner(input);
    // The delimiter goes into a regex, so the caller must escape characters with regex meaning.
    // Whitespace around each delimiter is dropped, so "a , b" with "," gives [a, b].
    scanner.useDelimiter(java.lang.String.format("\\s*%s\\s*", delimiter));
    while (scanner.hasNext()) {
      list.add(scanner.next());
    }
    return list;
  }

  /**
   * Returns the expanded form of an IPv6 address.
   * @param address
   * @return
   */
  public static String expandIpv6Address(String address) {
    // Quick sanity test.
    if (isValidIpv6Address(address)) {
      address = removeBrackets(address);
      // If the address is in collapsed form, add the appropriate groups back to it.
      if (address.contains("::")) {
        StringBuffer replacementString = new StringBuffer();
        int groupSize = getIpv6AddressSize(address);
        //  There are 8 16-bit groups separated by colons in an IPv6 address in keyed hex format.
        int numberOmitted = 8 - groupSize;

        // Adds one ":0000" per omitted group plus a closing colon. For example, "fe80::1" has 2
        // groups, so 6 are omitted, giving "fe80:0000:0000:0000:0000:0000:0000:1" before padding.
        for (int i=1; i <= numberOmitted; i++) {
          replacementString.append(":0000");
          if (i == numberOmitted) {
            replacementString.append(":");
          }
        }

        address = address.replace("::", replacementString.toString());

      }

      // Pad any individual group strings with less than 4 digits, and with zeroes.
      StringTokenizer tokens = new StringTokenizer(address, ":");
      // StringTokenizer skips the empty token left by a leading "::", so "::1" still ends as eight
      // four-digit groups, "0000:...:0001".
      StringBuffer fullyExpandedString = new StringBuffer();
      while (tokens.hasMoreTokens()) {
        String token = tokens.nextToken();
        StringBuffer group = new StringBuffer();
        for (int i=0; i < 4 - token.length(); i++) {
          group.append("0");
        }
        group.append(token);
        fullyExpandedString.append(group);
        if (tokens.countTokens() > 0) {
          fullyExpandedString.append(":");
        }
      }
      address = fullyExpandedString.toString();
    }
    return address;
  }

  /**
   * Returns the count of (16-bit) groups present in an IPv6 address.
   * @param address
   * @return
   */
  private static int getIpv6AddressSize(String address) {
    // Counts the groups on both sides of "::". For example, "fe80::1:2" gives 3.
    String[] tokens = address.split("::");
    int count = 0;
    if (tokens.length > 0) {
      for (String token : tokens) {
        StringTokenizer subStrings = new StringTokenizer(token, ":");
        count += subStrings.countTokens();
      }
    }
    return count;
  }

  /**
   * Removes zeroes located at the start of (16-bit) groups in an IPv6 address in keyed hex format.
   * @param address
   * @return
   */
  private static StringBuffer removeZeroes(String address) {
    //  Remove all preceding zeroes from digits 
    // at the start of each (16-bit) group in the IPv6 address in keyed hex format.
    StringBuffer collapsedZeroesString = new StringBuffer();
    StringTokenizer tokens = new StringTokenizer(address, ":");

    while (tokens.hasMoreTokens()) {
      String token = tokens.nextToken();
      int j = 0;
      // Stops one short of the end so an all-zero group keeps one digit: "0000" becomes "0" and
      // "00a0" becomes "a0".
      while (j < token.length() - 1 &&
          Character.isDigit(token.charAt(j)) &&
          Integer.parseInt(token.substring(j, j+1)) == 0) {
        ++j;
      }
      collapsedZeroesString.append(token.substring(j, token.length()));
      if (tokens.countTokens() > 0) {
        collapsedZeroesString.append(":");
      }
    }
    return collapsedZeroesString;
  }

  /**
   * Returns a Matcher from a pattern, and a source string.
   * The source string is expected to be regex friendly.
   * @param patternToSearch The pattern to search
   * @param searchString The string to be searched
   * @return
   */
  private static Matcher patternMatcher(String patternToSearch, String searchString) {
    Pattern pattern = Pattern.compile(patternToSearch);
    return pattern.matcher(searchString);
  }

  /**
   * Removes preceding zeroes over the full extent of an
   * IPv6 address passed as a string.
   * @param address
   * @return
   */
  private static String removePrecedingZeroes(String address) {
    StringBuffer collapsedZeroesString = new StringBuffer();
    // Each piece is cleaned on its own and rejoined with "::" so the gap survives. "::" alone
    // splits to an empty array and is kept as given.
    String[] tokens = address.split("::");
    if (tokens.length > 0) {
      for (int i=0; i < tokens.length; i++) {
        collapsedZeroesString.append(removeZeroes(tokens[i]));
        if (i < tokens.length - 1) {
          collapsedZeroesString.append("::");
        }
      }
    } else {
      collapsedZeroesString.append(address);
    }
    return collapsedZeroesString.toString();
  }

  /*
   *  Parse list of strings into a list of compiled java regular expressions.
   *  Parsing stops at the first invalid expression and the patterns compiled so far are returned.
   */
  public static List<Pattern> precalculate(String[] list) {
    List<Pattern> reList = new ArrayList<Pattern>();

    // A null or empty list yields no patterns at all, not even the loopback ones added below.
    if ((list == null) || (list.length < 1)) {
      return reList;
    }

    String appendix = "[%:/0-9]*";
    for (String element : list) {
      try {
        reList.add(Pattern.compile(element + appendix));
      }
      catch (PatternSyntaxException e) {
        // The loopback patterns are added only when every entry compiled.
        return reList;
      }
    }
    try {
      reList.add(Pattern.compile(LOCAL_HOST_IPv4));
      reList.add(Pattern.compile("0:0:0:0:0:0:0:1" + appendix));
      reList.add(Pattern.compile("::1" + appendix));
    }
    catch (PatternSyntaxException e) {
      return reList;
    }
    return reList;
  }

  public static boolean isLocalhostIP(String ipaddress) {
    // Exact string comparison, so "0000::1" or "[::1]" are not recognized.
    if (ipaddress.equals(LOCAL_HOST_IPv4) || ipaddress.equals("0:0:0:0:0:0:0:1") || ipaddress.equals("::1")) {
      return true;
    }
    return false;
  }

  public static Pattern[] precalculate(String list) throws IllegalArgumentException {
    if (list == null) {
      return new Pattern[0];
    }

    list = list.trim();
    if (list.length() < 1) {
      return new Pattern[0];
    }

    // The trailing comma lets the loop treat the last entry like the others. Empty entries, as in
    // "a,,b", become empty patterns that match only an empty string.
    list += ',';

    ArrayList<Pattern> reList = new ArrayList<Pattern>();
    int comma;
    while (list.length() > 0) {
      comma = list.indexOf(',');
      if (comma < 0) {
        break;
      }
      String pattern = list.substring(0, comma).trim();
      try {
        reList.add(Pattern.compile(pattern));
      }
      catch (PatternSyntaxException e) {
        // Unlike the array overload, one bad entry rejects the whole list.
        throw new IllegalArgumentException("Syntax error in request filter pattern");
      }

      list = list.substring(comma + 1);
    }

    Pattern[] reArray = new Pattern[reList.size()];
    return reList.toArray(reArray);
  }
}
