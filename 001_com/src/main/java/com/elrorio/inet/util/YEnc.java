package com.elrorio.inet.util;

import java.util.Arrays;
import java.util.Vector;
import java.util.zip.CRC32;

public class YEnc implements Codec {

   private int            maxLineLength = 0x80;
   private YEncHeader     header;
   private YEncTrailer    trailer;
   private YEncPart       part;

   private static String  strings[];


   public YEnc() {
      
      super();
   }


   public YEnc(int maxLineLength) {

      super();
      this.maxLineLength = maxLineLength;
   }


   public byte[] decode(char encodedText[]) throws Exception {

      header = null;
      trailer = null;
      part = null;

      byte data[] = new byte[encodedText.length];
      byte decodedText[] = {};
      int c = 0;
      int i = 0;
      //CRC checks for the whole file and for the part
      CRC32 fileCheck = new CRC32();
      CRC32 partCheck = new CRC32();
      //break up file into lines at '\n'
      Vector lines = splitLines(encodedText);

      header = null;
      trailer = null;
      part = null;

      for (int lineCount = 0; lineCount < lines.size(); lineCount++) {
         char line[] = (char[])lines.get(lineCount);
         //Check if current line is the header
         boolean isheader = YEncUtil.isHeader(line);
         if (isheader) {
            header = new YEncHeader();
            header.parseHeader(line);
            //initiate array size; size is expressed in octets
            decodedText = new byte[allocationSize(header.getSize(), encodedText.length)];
            continue;
         }

         //Check if current line is the trailer
         boolean istrailer = YEncUtil.isTrailer(line);
         if (istrailer) {
            trailer = new YEncTrailer();
            trailer.parseTrailer(line);
            continue;
         }

         //Check if current line is part information
         boolean ispart = YEncUtil.isPart(line);
         if (ispart) {
            part = new YEncPart();
            part.parsePart(line);
            //initiate array size; size is expressed in octets
            decodedText = new byte[allocationSize(part.getEnd() - part.getBegin() + 1, encodedText.length)];
            continue;
         }

         //only data lines after the header and before the trailer are decoded
         if ( (header != null) && (trailer == null)) {
            //decode the current yEnc array
            for (int i2 = 0; i2 < line.length; i2++) {
               if (line[i2] == '=') {
                  if (i2 == line.length - 1) {
                     throw new Exception(strings[10]);
                  }
                  else {
                     i2++;
                     line[i2] = (char)( ( (line[i2] - 64) % 255));
                  }
               }
               int decodedChar = YEncUtil.YDecode(line[i2]);
               if (i >= decodedText.length) {
                  throw new Exception("yEnc data exceeds declared size");
               }
               decodedText[i++] = (byte)decodedChar;
               fileCheck.update(decodedChar);
               partCheck.update(decodedChar);
               c++;
            }
         }

      }
      //CHECK CRC Values; in one part of a multi-part post the crc32 is the whole file's, which this part can't check
      if (trailer != null) {
         if (trailer.getCRC() != -1 && part == null) {
            if (trailer.getCRC() != fileCheck.getValue()) {
               throw new Exception(strings[8]);
            }
         }
         if (trailer.getPCRC() != -1) {
            if (trailer.getPCRC() != partCheck.getValue()) {
               throw new Exception(strings[9]);
            }
         }
      }

      if (header == null) {
         throw new Exception(strings[7]);
      }
      else if (trailer == null) {
      }

      return decodedText;
   }


   public char[] encode(byte data[]) {

      return encode(data, strings[6]);
   }


   public char[] encode(byte data[], String name) {

      CRC32 check = new CRC32();
      CRC32 partCheck = new CRC32();
      StringBuffer yEncText = new StringBuffer();
      int i = 0;

      //if name is not valid, then use the default name
      if ((name == null) || (name.length() == 0)) {
         name = strings[6];
      }

      //append 'header' to output
      yEncText.append(strings[5] + maxLineLength + strings[3] +
                      data.length + strings[0] + name + strings[4]);

      for (int i2 = 0; i2 < data.length; i2++) {
         check.update(data[i2]);
        //split stream and append to output
        char c = YEncUtil.YEncode( (char) data[i2]);
        if (YEncUtil.YShouldEscape(c, i, maxLineLength)) {
          yEncText.append("");
          yEncText.append(YEncUtil.YEscape(c));
          i++;
        }
        else {
          yEncText.append(c);
        }
        //split lines accordingly (if needed)
        i++;
        if (i >= maxLineLength) {
          yEncText.append(strings[4]);
          i = 0;
        }

      }
      //append 'trailer' to output
      yEncText.append(strings[4]);
      yEncText.append(strings[1] + data.length + strings[2] +
                      Long.toHexString(check.getValue()));
      char yEncResult[] = new char[yEncText.length()];
      yEncText.getChars(0, yEncText.length(), yEncResult, 0);

      return yEncResult;
    }


    // decoded data can never be longer than the encoded input it comes from
    private static int allocationSize(long size, int limit) throws Exception {
      if (size < 0) {
        throw new Exception("Invalid yEnc size: " + size);
      }
      return (int) Math.min(size, (long) limit);
    }


    private Vector splitLines(char encodedText[]) {
      char line[] = new char[1024];
      Vector lines = new Vector();
      int lineCount = 0;
      int i = 0;
      int j = 0;
      while (j < encodedText.length) {
        if (encodedText[j] == '\r') {
          //carriage returns are skipped
        }
        else if (encodedText[j] == '\n') {
          char[] spaceArray = new char[i];
          for (int j2 = 0; j2 < i; j2++) {
            spaceArray[j2] = line[j2];
          }
          lineCount++;
          lines.add(spaceArray);
          i = 0;
        }
        else if (i < line.length) {
          line[i++] = encodedText[j];
        }
        else {
          lines.add(line);
          line = new char[1024];
          i = 0;
          line[i++] = encodedText[j];
        }
        j++;
      }
      if (i > 0) {
        lines.add(Arrays.copyOf(line, i));
      }
      return lines;
    }


  /**
   * Returns maxLineLength.
   * @return    Length of the line when encoding the data
   */
   public int getMaxLineLength() {
      return maxLineLength;
   }


  /**
   * Sets maxLineLength.
   * @param length length in columns
   */
   public void setMaxLineLength(int length) {
      maxLineLength = length;
   }


  /**
   * Returns begin of part.
   * @return    Position of the part in relation to the beginning of the file
   */
   public long getBegin() {
      return part.getBegin();
   }


  /**
   * Returns end of part.
   * @return    Position of the part in relation to the beginning of the file
   */
   public long getEnd() {
      return part.getEnd();
   }


  /**
   * Returns number of lines
   * @return    Number of lines
   */
   public long getLineLength() {
      return header.getLines();
   }


  /**
   * Returns file name.
   * @return    File name
   */
   public String getFileName() {
      return header.getFileName();
   }


  /**
   * Returns size of file.
   * @return    Size of file
   */
   public long getSize() {
      return header.getSize();
   }


   // XORs each character with a repeating five-value sequence
   private static String decodeString(String encoded) {
      char chars[] = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         switch (index % 5) {
            case 0:
               key = 8;
               break;
            case 1:
               key = 65;
               break;
            case 2:
               key = 12;
               break;
            case 3:
               key = 103;
               break;
            default:
               key = 43;
               break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
   }

   static {
      String decoded[] = new String[11];
      decoded[0] = decodeString("");
      decoded[1] = decodeString("");
      decoded[2] = decodeString("");
      decoded[3] = decodeString("");
      decoded[4] = decodeString("");
      decoded[5] = decodeString("");
      decoded[6] = decodeString("");
      decoded[7] = decodeString("");
      decoded[8] = decodeString("");
      decoded[9] = decodeString("");
      decoded[10] = decodeString("");
      strings = decoded;
   }
}
