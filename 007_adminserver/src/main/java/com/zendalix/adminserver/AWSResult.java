/*
 * Carries the outcome of a cloud operation: a numeric status code plus any resource identifiers
 * the operation produced, all set through plain setters. Zero means success and each failure code
 * is negative. getErrorMessage turns the code into text through a static lookup table, except for
 * AMAZON_ERROR, whose text comes from the stored error text. toString joins the code, message and
 * identifiers into one bracketed string.
 */
package com.zendalix.adminserver;

import java.util.HashMap;
import java.util.Map;

public class AWSResult
{
   public static int NO_ERROR           = 0;
   public static int UNKNOWN_ERROR      = -1;
   /**
    * AMAZON_ERROR has no entry in the description table; its message is whatever was stored as the
    * error text.
    */
   public static int AMAZON_ERROR       = -2;

   public static int TOO_MANY_IDS_FOUND  = -3;
   public static int NO_IDS_FOUND        = -4;
   public static int TIMED_OUT           = -5;
   public static int NO_SUCH_STACK       = -6;
   public static int NO_UPGRADE_FOUND    = -7;

   /**
    * Text fields start as empty strings rather than null, except that the no-argument constructor
    * sets ErrorText to null.
    */
   private int ErrorCode       = NO_ERROR;
   private String ErrorText    = "";
   private String InstanceID   = "";
   private String InstanceType = "";
   private String VolumeID     = "";
   private int VolumeSize      = 0;
   private String SnapshotID   = "";
   private String ImageID      = "";
   private String Version      = "";
   private String PublicIP     = "";

   public AWSResult(int code)
   {
   	
      ErrorCode = code;
   }
   
   public AWSResult(int code, String txt)
   {
   	
      ErrorCode = code;
      ErrorText = txt;
   }


   /**
    * Leaves ErrorText null, so an AMAZON_ERROR code set later yields a null message unless
    * setErrorText is also called.
    */
   public AWSResult()
   {
      ErrorCode = 0;
      ErrorText = null;
   }

   public void setErrorCode(int code)
   {
      ErrorCode = code;
   }
   public int getErrorCode()
   {
   	
      return ErrorCode;
   }

   public void setErrorText(String txt)
   {
   	
      ErrorText = txt;
   }
   public String getErrorText()
   {
   		
      return ErrorText;
   }

   public void setImageID(String id)
   {   	
      ImageID = id;
   }
   public String getImageID()
   {   	
      return ImageID;
   }

   public void setInstanceID(String id)
   {   	
      InstanceID = id;
   }
   public String getInstanceID()
   {   	
      return InstanceID;
   }


   public void setInstanceType(String type)
   {   	
      InstanceType = type;
   }
   public String getInstanceType()
   {   	
      return InstanceType;
   }

   public void setVolumeID(String id)
   {   	
      VolumeID = id;
   }
   public String getVolumeID()
   {   	
      return VolumeID;
   }

   public void setVolumeSize(int s)
   {   	
      VolumeSize = s;
   }
   public int getVolumeSize()
   {   	
      return VolumeSize;
   }

   public void setSnapshotID(String id)
   {   	
      SnapshotID = id;
   }
   public String getSnapshotID()
   {   	
      return SnapshotID;
   }

   public void setVersion(String v)
   {   	
      Version = v;
   }
   public String getVersion()
   {   	
      return Version;
   }

   public void setPublicIP(String ip)
   {   	
      PublicIP = ip;
   }
   public String getPublicIP()
   {   	
      return PublicIP;
   }

   /**
    * Filled once in the static block from the code values as read when the class loads, keyed by
    * every code except AMAZON_ERROR.
    */
   private static Map<Integer, String> sDescriptionMap = new HashMap<Integer, String>();
   static {
      sDescriptionMap.put(NO_ERROR, "OK");
      sDescriptionMap.put(UNKNOWN_ERROR, "Unknown Error");
      sDescriptionMap.put(TOO_MANY_IDS_FOUND, "Too many IDs found");
      sDescriptionMap.put(NO_IDS_FOUND, "No IDs found");
      sDescriptionMap.put(TIMED_OUT, "Operation timed out");
      sDescriptionMap.put(NO_SUCH_STACK, "Stack not found");
      sDescriptionMap.put(NO_UPGRADE_FOUND, "Upgrade AMI not found");
   }
   
   /**
    * Codes without an entry fall back to the UNKNOWN_ERROR text; for example, code 5 gives
    * "Unknown Error".
    */
   private static String getErrorDescription(int error)
   {
      String description = sDescriptionMap.get(error);
      if (description == null)
      {
         description = sDescriptionMap.get(UNKNOWN_ERROR);
      }
      return description;
   }
   
   /**
    * For example, code -5 gives "Operation timed out", while code -2 returns the stored text
    * unchanged.
    */
   public String getErrorMessage()
   {
      if (getErrorCode() == AMAZON_ERROR) return getErrorText();
      else return getErrorDescription(getErrorCode());
   }

   @Override
   public String toString()
   {
      // A fresh AWSResult(-4) prints "[Code:-4][Text:No IDs found][Image: ][Instance: ][Volume:
      // ][Snapshot: ][Version: ]", because the fields default to empty strings and only a null
      // stored by a setter skips a field. InstanceType, VolumeSize and PublicIP are never
      // included.
      StringBuilder sb = new StringBuilder();
      
      sb.append("[Code:").append(getErrorCode()).append("]");
      sb.append("[Text:").append(getErrorMessage()).append("]");
      
      if (getImageID() != null)
      {
         sb.append("[Image: ").append(getImageID()).append("]");
      }
      if (getInstanceID() != null)
      {
         sb.append("[Instance: ").append(getInstanceID()).append("]");
      }
      if (getVolumeID() != null)
      {
         sb.append("[Volume: ").append(getVolumeID()).append("]");
      }
      if (getSnapshotID() != null)
      {
         sb.append("[Snapshot: ").append(getSnapshotID()).append("]");
      }
      if (getVersion() != null)
      {
         sb.append("[Version: ").append(getVersion()).append("]");
      }
      return sb.toString();
   }
}
