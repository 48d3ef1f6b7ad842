/*
 * Converts bytes to and from standard base64 text, writing into output arrays that the caller
 * supplies. The static block builds both lookup tables once. The encode table maps a 6-bit value
 * to its alphabet character. The decode table maps any byte to its 6-bit value, or to a 0x80
 * marker for non-alphabet bytes. encode64 turns each group of 3 input bytes into 4 characters,
 * padding with '='. decode64 collects 4 alphabet characters at a time into up to 3 bytes. Both
 * return the number of bytes written.
 */
package com.zendalix.fmslib.encryption;

import java.util.Arrays;

import org.apache.log4j.Logger;

public class Base64
{
	private static Logger logger = Logger.getLogger(Base64.class);
	
	private static final int	TABLE_SIZE		= 256;
	/**
	 * Only entries 0..63 are filled, because the index is always a 6-bit value.
	 */
	private static byte[]		encodeTable		= new byte[TABLE_SIZE];
	private static final int	ENDOFINPUT		= -1;
	/**
	 * Indexed by an unsigned input byte 0..255. '=' maps to 0 so that padding adds only zero bits
	 * to the decoded group.
	 */
	private static byte[]		decodeTable;

	static
	{
		Arrays.fill(encodeTable, (byte) 0);
		int i;
		for (i = 0; i < 26; i++)
		{
			encodeTable[i] = (byte) ('A' + i);
			encodeTable[26 + i] = (byte) ('a' + i);
		}
		for (i = 0; i < 10; i++)
		{
			encodeTable[52 + i] = (byte) ('0' + i);
		}
		encodeTable[62] = (byte) '+';
		encodeTable[63] = (byte) '/';
		
		decodeTable = new byte[TABLE_SIZE];
		Arrays.fill(decodeTable, (byte) 0x80);
		for (i = 'A'; i <= 'Z'; i++)
		{
			decodeTable[i] = (byte) (0 + (i - 'A'));
		}
		for (i = 'a'; i <= 'z'; i++)
		{
			decodeTable[i] = (byte) (26 + (i - 'a'));
		}
		for (i = '0'; i <= '9'; i++)
		{
			decodeTable[i] = (byte) (52 + (i - '0'));
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
		decodeTable['='] = 0;
	}

	// -----------------------------------------------------------------------------

	public static int encode64(byte[] inputBuf, int inBufLen, byte[] outputBuf)
	{
		// Reads the first inBufLen bytes. outputBuf must hold 4 bytes for each started group of 3,
		// so 5 input bytes need 8. No terminator is written, and zero length returns 0.
		int inputBufLen = inBufLen;
		int inputBufCursor = 0;
		int outputBufLen = 0;
		boolean hiteof = false;
		short igroup[] = new short[3];
		short ogroup[] = new short[4];
		int c, n;
		while (!(hiteof))
		{
			Arrays.fill(igroup, (short)0);
			for (n = 0; n < 3; n++)
			{
				if (inputBufCursor >= inputBufLen)
					c = ENDOFINPUT;
				else
					c = (int) inputBuf[inputBufCursor++] & 0x00ff;
				if (c == ENDOFINPUT)
				{
					hiteof = true;
					break;
				}
				igroup[n] = (short) c;
			}
			// n is 0 when the input ended exactly on a group boundary, so no empty group of
			// padding is written.
			if (n > 0)
			{
				// Example: "Man" is 77,97,110, giving 77>>2=19 'T', (1<<4)|(97>>4)=22 'W',
				// (1<<2)|(110>>6)=5 'F', and 110&0x3F=46 'u'.
				ogroup[0] = (short) encodeTable[igroup[0] >> 2];
				ogroup[1] = (short) encodeTable[((igroup[0] & 3) << 4) | (igroup[1] >> 4)];
				ogroup[2] = (short) encodeTable[((igroup[1] & 0xF) << 2) | (igroup[2] >> 6)];
				ogroup[3] = (short) encodeTable[igroup[2] & 0x3F];
				// Padding replaces the characters that carry only filler bits: 1 real byte gives
				// "xx==", and 2 real bytes give "xxx=".
				if (n < 3)
				{
					ogroup[3] = '=';
					if (n < 2)
						ogroup[2] = '=';
				}
				for (int i = 0; i < 4; i++)
				{
					outputBuf[outputBufLen] = (byte) (ogroup[i] & 0x00ff);
					outputBufLen++;
				}
			}
		}
		String in = new String(inputBuf);
		String out = new String(outputBuf);
		return outputBufLen;
	}

	// -----------------------------------------------------------------------------

	public static int decode64(byte[] inputBuf, int inBufLen, byte[] outputBuf)
	{
		// Returns the count of decoded bytes. outputBuf needs up to 3 bytes per 4 significant
		// input characters.
		int inputBufLen = inBufLen;
		int inputBufCursor = 0;
		int outputBufLen = 0;
		
		String inStr = null;
		String outStr = null;

		byte[] inChars = new byte[4];
		byte[] inValues = new byte[4];
		byte[] outGroup = new byte[3];
		int c, outCount, i;

		Arrays.fill(inChars, (byte) 0);
		Arrays.fill(inValues, (byte) 0);
		Arrays.fill(outGroup, (byte) 0);
		do
		{
			for (i = 0; i < 4; i++)
			{
				do
				{
					// Bytes at or below space (whitespace and control bytes) are skipped here
					// without taking a group slot.
					if (inputBufCursor >= inputBufLen)
						c = ENDOFINPUT;
					else
						c = (int) inputBuf[inputBufCursor++] & 0x00ff;
					// decodeTable[] marks every byte that is not a base64 character with the
					// 0x80 high-order bit, which is easy to mask out below.
				} while ( (c != ENDOFINPUT) && (c <= ' ') );

				// At end of input it returns at once, so a trailing group of fewer than 4
				// characters adds no bytes.
				if (c == ENDOFINPUT)
				{
					if (logger.isDebugEnabled())
					{
						byte[] in = new byte[inputBufCursor];
						byte[] out = null;
						
						for (int j = 0; j < inputBufCursor; j++)
							in[j] = inputBuf[j];
						if (outputBufLen > 0)
						{
							out = new byte[outputBufLen];
							for (int j = 0; j < outputBufLen; j++)
								out[j] = outputBuf[j];
						}
					}
					return outputBufLen;
				}

				// The i-- makes the loop fill the same slot again with the next byte.
				if ((decodeTable[c] & 0x080) != 0)			// see comments above
				{
					// skip characters that are not base64
					i--;
				}
				else
				{
					// normal handling
					inChars[i] = (byte) c;
					inValues[i] = decodeTable[c];
				}
			}
			// Example: "TWE=" gives 19,22,4,0, so (19<<2)|(22>>4)=77 'M' and
			// ((22<<4)|(4>>2))&0xFF=97 'a'. The '=' in slot 3 then limits output to 2 bytes.
			outGroup[0] = (byte) (((inValues[0] << 2) | (inValues[1] >> 4)) & 0x00FF);
			outGroup[1] = (byte) (((inValues[1] << 4) | (inValues[2] >> 2)) & 0x00FF);
			outGroup[2] = (byte) (((inValues[2] << 6) | (inValues[3])) & 0x00FF);
			// A padded group yields fewer than 3 bytes and ends the outer loop, so any input after
			// the padding is ignored.
			outCount =	(inChars[2] == '=') ? 1 :
						(inChars[3] == '=') ? 2 : 3;
			for (i = 0; i < outCount; i++)
			{
				outputBuf[outputBufLen] = outGroup[i];
				outputBufLen++;
			}
		} while (outCount >= 3);

		if (logger.isDebugEnabled())
		{
			byte[] in = new byte[inputBufCursor];
			byte[] out = null;

			for (int j = 0; j < inputBufCursor; j++)
				in[j] = inputBuf[j];
			if (outputBufLen > 0)
			{
				out = new byte[outputBufLen];
				for (int j = 0; j < outputBufLen; j++)
					out[j] = outputBuf[j];
			}

			if (logger.isDebugEnabled())		// need this extra check to ensure we don't create strings below in non-debug situations.
			{
				inStr = new String(in);
				if (out != null)
					outStr = new String(out);
			}
		}

		return outputBufLen;
	}
}
