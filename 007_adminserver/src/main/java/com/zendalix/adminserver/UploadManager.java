/*
 * Tracks one file upload at a time from a sequence of HTTP requests and reports each step to
 * registered listeners as a property change. handleUploadRequest reads one message flag per
 * request: -info creates the shared upload record, -start announces it, -transfer adds a chunk's
 * bytes, and -end announces completion and clears it. The steps change the static uploadInfo under
 * the class lock, so requests from different threads are serialised. Every request, handled or
 * not, gets a small HTML page echoing its URL, URI, query string and method. A separate guid-keyed
 * map holds records that callers manage themselves.
 */
package com.zendalix.adminserver;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UploadManager {
  public static final String COMMAND_UPLOAD = "-upload";
  
  public static final String MESSAGE_INFO = "-info";
  public static final String MESSAGE_START = "-start";
  public static final String MESSAGE_TRANSFER = "-transfer";
  public static final String MESSAGE_END = "-end";
  
  public static final String PARAM_SIZE = "-size";
  public static final String PARAM_FILENAME = "-filename";
  public static final String PARAM_DIRECTORY = "-directory";
  public static final String PARAM_GUID = "-guid";
  
  private static UploadManager INSTANCE;
  /**
   * Lazily creates the one instance; being static synchronized, it locks the same class monitor as
   * the block in handleUploadRequest.
   */
  public static synchronized UploadManager getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new UploadManager();
    }
    return INSTANCE;
  }
  
  private UploadManager() { 
  }
  
  /**
   * The old value passed in every fire is null, so each event reaches listeners even when the same
   * UploadInfo object is sent again.
   */
  private PropertyChangeSupport propSupport = new PropertyChangeSupport(this);
  public void addPropertyChangeListener(PropertyChangeListener l) {
    propSupport.addPropertyChangeListener(l);
  }
  
  public void removePropertyChangeListener(PropertyChangeListener l) {
    propSupport.removePropertyChangeListener(l);
  }
  
  
  /**
   * Static, so all requests share one current upload: -info sets it, -end clears it.
   */
  private static UploadInfo uploadInfo;
  
  public static class UploadInfo {
    private String filename;
    private String directory;
    private int filesize;
    private int transferred;
    
    public UploadInfo (String filename, int size, String directory) {
      this.filename = filename;
      this.filesize = size;
      this.directory = directory;
      transferred = 0;
    }
    
    /**
     * Nothing compares the running total with filesize, so it can exceed the announced size.
     */
    public void addBytes(int bytes) {
      transferred += bytes;
    }
    
    public int getBytes() {
      return transferred;
    }
    
    public int getFilesize() {
      return filesize;
    }
    
    public String getFilename() {
      return filename;
    }
    
    @Override
    public String toString() {
      return String.format("[filename=%s, filesize=%s, directory=%s, tranferred=%s]", filename, filesize, directory, transferred);
    }
  }
  
  
  public void setInfo(UploadInfo info) {
    propSupport.firePropertyChange(MESSAGE_INFO, null, info);
  }
  
  public void setStart(UploadInfo info) {
    propSupport.firePropertyChange(MESSAGE_START, null, info);
  }
  
  public void setTranferedBytes(UploadInfo info) {
    propSupport.firePropertyChange(MESSAGE_TRANSFER, null, info);
  }
  
  public void setEnd(UploadInfo info) {
    propSupport.firePropertyChange(MESSAGE_END, null, info);
  }
  
  /**
   * Keyed by guid and independent of uploadInfo; handleUploadRequest never reads or writes it.
   */
  private Map<String, UploadInfo> infos = new HashMap<String, UploadInfo>();
  
  public void addInfo(String guid, UploadInfo info) {
    infos.put(guid, info);
  }
  
  public UploadInfo getInfo(String guid) {
    return infos.get(guid);
  }
  
  public void removeInfo(String guid) {
    infos.remove(guid);
  }
  
  public void handleUploadRequest(HttpServletRequest req, HttpServletResponse res)
                                                  throws Exception {
      
    synchronized (UploadManager.class) {
    // Only the first flag present, checked in the order info, start, transfer, end, is acted on;
    // -start, -transfer and -end rely on an earlier -info having set uploadInfo.
    if (req.getParameter(MESSAGE_INFO) != null) { 
      String size = req.getParameter(PARAM_SIZE);
      String filename = req.getParameter(PARAM_FILENAME);
      String directory = req.getParameter(PARAM_DIRECTORY);
      
      // A missing or non-numeric -size makes parseInt throw before any event fires, leaving the
      // previous record in place.
      uploadInfo = new UploadInfo(filename, Integer.parseInt(size), directory);
      setInfo(uploadInfo);
    } else if (req.getParameter(MESSAGE_START) != null) {
      setStart(uploadInfo);
    } else if (req.getParameter(MESSAGE_TRANSFER) != null) {
      // For -transfer, -size is this chunk's byte count, not a total: chunks of 1000 and 500 make
      // getBytes return 1500.
      String bytes = req.getParameter(PARAM_SIZE);
      uploadInfo.addBytes(Integer.parseInt(bytes));
      setTranferedBytes(uploadInfo);
    } else if (req.getParameter(MESSAGE_END) != null) {
      setEnd(uploadInfo);
      // Cleared only after firing, so listeners still receive the final record.
      uploadInfo = null;
    }
    }

    PrintWriter out = res.getWriter();
    out.println("<html><head></head>");
    out.println("   <body><pre>");
    
    // String.valueOf turns a null query string into "null", so escapeHtml never gets null.
    out.format("\n\ngetRequestURL=%s\n", escapeHtml(String.valueOf(req.getRequestURL())));
    out.format("getRequestURI=%s\n", escapeHtml(String.valueOf(req.getRequestURI())));
    out.format("getQueryString=%s\n", escapeHtml(String.valueOf(req.getQueryString())));
    out.format("getMethod=%s\n", escapeHtml(String.valueOf(req.getMethod())));
    
    out.println("   </pre></body>");
    out.println("</html>");
  }
  
  /**
   * Escapes the five characters that matter in HTML text and quoted attributes, so a<b becomes
   * a&lt;b.
   */
  private static String escapeHtml(String s) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
