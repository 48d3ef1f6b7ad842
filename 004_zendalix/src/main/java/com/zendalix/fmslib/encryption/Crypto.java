/*
 * Encrypts strings with AES in CBC mode using PKCS5 padding, and makes and checks salted
 * PBKDF2-HMAC-SHA1 hashes. The key is either the admin key, read from admin preferences built on
 * an auth string, or a built-in default key. Ciphertext is a 3-character tag naming the key,
 * followed by base64 of an IV length byte, the IV and the encrypted bytes. Decryption chooses its
 * key from that tag. A hash is base64 of 16 random bytes followed by a 32-byte PBKDF2 result. The
 * random bytes are XORed with a fixed salt, and the iteration count depends on the result. The
 * public methods wrap private status-returning methods and turn failure into null or false.
 */
package com.zendalix.fmslib.encryption;

import com.zendalix.fmslib.preferences.AdminPrefsHelper;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

public class Crypto
{
	private static Logger logger = Logger.getLogger(Crypto.class);
	
	/**
	 * 16 random bytes plus a 32-byte hash make 48 bytes, which is 64 base64 characters. A
	 * different length only triggers a warning.
	 */
	public static int			HASH_OUT_BYTES			= 64;
    
    private static final int 	DIR_ENCRYPT				= 0;
    private static final int 	DIR_DECRYPT				= 1;
    /**
     * decryptAdminData also returns -2 when admin-tagged data has no admin key, and -3 when the
     * data has neither tag.
     */
    public static final int 	NAUTH_SUCCESS			= 0;
    public static final int 	NAUTH_MISMATCH			= 1;
    public static final int 	NAUTH_ERROR_INVALID_PARAM	= -1;
    
    private static final String cEncryptionMethod	= "AES";
    private static final String cEncryptionCipher	= "AES/CBC/PKCS5Padding";
    private static final int	ENCRYPT_KEY_BYTES	= 16;
    
    // Base64 of the 16-byte default key, used when no admin key is available.
    private static final String defaultKeyB64 = "AAAAAAAAAAAAAAAAAAAAAA==";

    /**
     * Both tags are 3 characters long. Decryption strips tagDefault.length() characters whichever
     * tag is present, so the tags must keep equal lengths.
     */
    private static final String tagDefault	= "$0$";
    private static final String tagAdminKey	= "$1$";
    
    private static final int 	HASH_BITS		= 256;
    private static final int 	SALT_BYTES		= 16;
    private static final int 	N_ITERATIONS	= 10037;
    private static final byte[]	mySalt;
    static
    {
        // Fixed salt mixed with the random bytes of each hash.
        int[] saltInts	= { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
        mySalt = new byte[saltInts.length];
        for (int i = 0; i < saltInts.length; ++i)
            mySalt[i] = (byte)saltInts[i];
    }

    /**
     * Chooses the operation in getInfo. value() returns the same numbers as DIR_ENCRYPT and
     * DIR_DECRYPT.
     */
    public enum EncryptDir
    {
        Encrypt(0),
        Decrypt(1);

        private int dir;
        EncryptDir(int val)  { dir = val; };
        public int value()   { return dir; };
    }
    
    // -----------------------------------------------------------------------------
    
    public static String getInfo(String input, EncryptDir direction)
    {
    	StringBuffer buffer = new StringBuffer();
    	// A null direction leaves -99 here, which is logged and turned into a null result.
    	int result = -99;
    	
    	// adminAuth is null on both paths. Encryption therefore always uses the default key and
    	// the "$0$" tag, and "$1$" input fails with -2.
    	if (direction == EncryptDir.Decrypt)
    		result = decryptAdminData(input, null, buffer);
    	else if (direction == EncryptDir.Encrypt)
    		result = encryptAdminData(input, null, buffer);
    		
    	if (result == NAUTH_SUCCESS)
    		return buffer.toString();
    	else
    	{
    		logger.warn("getInfo error " + result);
    		return null;
    	}
    }

    // -----------------------------------------------------------------------------
    
    public static String encryptData(String value, String authKey)
    {
    	// Returns null if either argument is null or encryption fails. With a usable admin key the
    	// result carries "$1$"; otherwise the default key and "$0$" are used.
    	if ((value != null) && (authKey != null))
    	{
    		StringBuffer buffer = new StringBuffer();
    		int result = encryptAdminData(value, authKey, buffer);
    		
    		if (result == NAUTH_SUCCESS)
    			return buffer.toString();
    	}
    	
    	return null;
    }
    
    // -----------------------------------------------------------------------------
    
    private static byte[] extractAdminKey(String adminAuth)
    {
    	// Returns null for a missing or empty auth string, or when the "admin.auth-key" value is
    	// absent or no longer than 16 characters. A 16-byte key is 24 base64 characters.
    	if ((adminAuth != null) && (adminAuth.length() != 0))
    	{
			AdminPrefsHelper helper = new AdminPrefsHelper(adminAuth);
			String temp = helper.getValueAsString("admin.auth-key");
			
			if ((temp != null) && (temp.length() > ENCRYPT_KEY_BYTES))
				return com.fmi.net.Base64.decode(temp);
    	}
    	
    	return null;
    }
    
    private static int encryptAdminData(String inData, String adminAuth, StringBuffer outCrypt)
    {
        int toReturn = NAUTH_ERROR_INVALID_PARAM;
        boolean useDefault = true;
        
        // The decoder used here is com.fmi.net.Base64, not the class defined in the first file.
        byte[] adminKey = extractAdminKey(adminAuth);
        if (adminKey != null)
            useDefault = false;
        else
            adminKey = com.fmi.net.Base64.decode(defaultKeyB64);
        // A bad length only logs here. AES rejects key lengths other than 16, 24 or 32 in
        // cipher.init, and that exception is caught below, leaving -1.
        if (adminKey.length != ENCRYPT_KEY_BYTES)
        	logger.warn("encryptAdminData invalid key length " + adminKey.length);

        try
        {
            SecretKeySpec	skeySpec = new SecretKeySpec(adminKey, cEncryptionMethod);

            // a random initialisation vector is generated and stored ahead of the data
            Cipher			cipher = Cipher.getInstance(cEncryptionCipher);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            // getBytes("UTF-8") is what can throw UnsupportedEncodingException, which is caught
            // below.
            byte[]			encdata = cipher.doFinal(inData.getBytes("UTF-8"));
            AlgorithmParameters params = cipher.getParameters();
            byte[]			iv = params.getParameterSpec(IvParameterSpec.class).getIV();
            // Layout is [IV length][IV][ciphertext]. Example: 5 UTF-8 bytes pad to 16 bytes of
            // ciphertext, so 1+16+16=33 bytes become 44 base64 characters plus the 3-character
            // tag.
            ByteBuffer		bb = ByteBuffer.allocate(1 + iv.length + encdata.length);

            bb.put((byte)iv.length);
            bb.put(iv);
            bb.put(encdata);
            
            outCrypt.append((useDefault) ? tagDefault : tagAdminKey);
            outCrypt.append(com.fmi.net.Base64.encode(bb.array()));

            toReturn = NAUTH_SUCCESS;
            
            // Scrubbing happens after the result is encoded. Refilling bb with zeros overwrites
            // its backing array, which still held the IV and ciphertext.
            Arrays.fill(encdata, (byte) 0);
            Arrays.fill(iv, (byte)0);
            bb.clear();
            bb.put((byte)0);
            bb.put(iv);
            bb.put(encdata);
        }
        catch (GeneralSecurityException e)
        {
            logger.warn("encryptAdminData() caught an exception: " + e.getMessage(), e);
        }
        catch (UnsupportedEncodingException e)
        {
            logger.warn("encryptAdminData() caught an exception: " + e.getMessage(), e);
        }
        
        // Runs after both success and caught failures, so the key bytes are cleared on every path
        // that reaches it.
        Arrays.fill(adminKey, (byte) 0);
        return toReturn;
    }
    
    private static int decryptAdminData(String inCrypt, String adminAuth, StringBuffer outData)
    {
        int toReturn = NAUTH_ERROR_INVALID_PARAM;

        // Input shorter than a tag, or null, returns -1 without touching any key.
        if (inCrypt != null && inCrypt.length() >= tagDefault.length())
        {
            byte[] adminKey;
            
            if (inCrypt.startsWith(tagAdminKey))
            {
            	adminKey = extractAdminKey(adminAuth);
                if (adminKey == null)
                    return -2;
            }
            else if (inCrypt.startsWith(tagDefault))
            {
            	adminKey = com.fmi.net.Base64.decode(defaultKeyB64);
            }
            else
            {
                logger.warn("decryptAdminData inCrypt has no tag, len=" + inCrypt.length());
            	return -3;
            }
            
        	if (adminKey.length != ENCRYPT_KEY_BYTES)
            	logger.warn("decryptAdminData invalid key length " + adminKey.length);

        	try
        	{
                // Both tags have the same length, so this strips either one before decoding.
                byte[]		ivAndData = com.fmi.net.Base64.decode( inCrypt.substring(tagDefault.length()) );
            	if (ivAndData.length != 0)
            	{
                    ByteBuffer 	bb = ByteBuffer.wrap(ivAndData);
                    // The length byte written during encryption sizes the IV; everything after the
                    // IV is ciphertext.
                    int skip = bb.get();
                    byte[] iv = new byte[skip];
                    bb.get(iv);
                    byte[] encdata = new byte[bb.remaining()];
                    bb.get(encdata);
                    SecretKeySpec skeySpec = new SecretKeySpec(adminKey, cEncryptionMethod);
                    Cipher cipher = Cipher.getInstance(cEncryptionCipher);
            		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            		// A wrong key or damaged data usually throws a padding or block-size exception
            		// here, which is caught and leaves -1.
            		byte[] decryptedData = cipher.doFinal(encdata);
            		
            		String decryptedString = new String(decryptedData, "UTF-8");
            		
            		outData.append(decryptedString);
                
            		toReturn = NAUTH_SUCCESS;
            		
                    Arrays.fill(encdata, (byte) 0);
                    Arrays.fill(iv, (byte)0);
                    bb.clear();
                    bb.put((byte)0);
                    bb.put(iv);
                    bb.put(encdata);
            	}
            	// Decoding to an empty array skips decryption and leaves the result at -1.
            	Arrays.fill(ivAndData, (byte) 0);
        	}
        	catch (GeneralSecurityException e)
        	{
        		logger.warn("decryptAdminData() caught an exception: " + e.getMessage(), e);
        	}
        	catch (UnsupportedEncodingException e)
        	{
        		logger.warn("decryptAdminData() caught an exception: " + e.getMessage(), e);
        	}

        	Arrays.fill(adminKey, (byte) 0);
        }
            
        return toReturn;
    }

    private static byte[] internalHash(String inData, byte[] randBytes)
    {
        byte[] toReturn = null;
    	
        try
        {
            // Empty input skips PBKDF2 and returns a zero-length array, which the callers read as
            // "empty value".
            if (inData.length() == 0)
            	return (toReturn = new byte[0]);
            SecretKeyFactory	factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            char[]				inchars = inData.toCharArray();

            // Mix the random bytes with the fixed salt.
            byte[] salt = new byte[SALT_BYTES];
            // randBytes needs at least 16 bytes. A shorter array throws, and the catch below turns
            // that into a null return.
            for (int i = 0; i < salt.length; ++i)
            	salt[i] = (byte)(randBytes[i] ^ mySalt[i]);
            
            // The hash iterations differ with the salt, though the number of bits doesn't.
            int numIterations = N_ITERATIONS + (0x7f & salt[0]);
            
            // (0x7f & salt[0]) is 0..127, so iterations run from 10037 to 10164. For example,
            // salt[0]=0x9A adds 26 for 10063. Verification must rebuild the same salt to reach the
            // same count.
            KeySpec 			spec = new PBEKeySpec(inchars, salt, numIterations, HASH_BITS);
            SecretKey			tmp = factory.generateSecret(spec);

            Arrays.fill(inchars, '\0');

            Arrays.fill(salt, (byte)0);
            // HASH_BITS of 256 gives a 32-byte key.
            toReturn = tmp.getEncoded();
        }
        catch (Exception e)
        {
        	// Any failure, including a missing algorithm, returns null.
        	logger.warn("internalHash() caught an exception: " + e.getMessage(), e);
        }

        return toReturn;
    }
    
    private static int hashAdminData(String inData, StringBuffer outHash)
    {
        int toReturn = NAUTH_ERROR_INVALID_PARAM;
    	if (inData == null)
    		return toReturn;

    	try
    	{
            // The random bytes are stored in clear ahead of the hash so that compareAdminHash can
            // rebuild the salt.
            byte[]		randBytes = new byte[SALT_BYTES];
            SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
            rand.nextBytes(randBytes);
        	byte[]		hash = internalHash(inData, randBytes);
        	
        	if (hash == null)
        	{
        		Arrays.fill(randBytes, (byte)0);
        		return toReturn;
        	}
        	else if (hash.length == 0)
        	{
        		// Empty input reports success but appends nothing, so generateHash returns an
        		// empty string for it.
        		Arrays.fill(randBytes, (byte)0);
        		return (toReturn = NAUTH_SUCCESS);
        	}
            
            // 16 + 32 = 48 bytes, which encodes to HASH_OUT_BYTES characters.
            ByteBuffer	bbuf = ByteBuffer.allocate(SALT_BYTES + hash.length);

            bbuf.put(randBytes);
            bbuf.put(hash);
            
            outHash.append(com.fmi.net.Base64.encode(bbuf.array()));
            toReturn = NAUTH_SUCCESS;

            if (outHash.length() != HASH_OUT_BYTES)
            	logger.warn("hashAdminData() output length " + outHash.length() + " mismatch");

            // Scrubs the locals and the buffer's backing array after the base64 text has been
            // produced.
            Arrays.fill(randBytes, (byte)0);
            Arrays.fill(hash, (byte)0);
            bbuf.clear();
            bbuf.put(randBytes);
            bbuf.put(hash);
    	}
    	catch (GeneralSecurityException e)
    	{
    		logger.warn("hashAdminData() caught an exception: " + e.getMessage(), e);
    	}
    	return toReturn;
    }
    
    // -----------------------------------------------------------------------------
    public static String generateHash(String value)
    {
    	// Returns null for null input or a failed hash. Each call uses fresh random bytes, so
    	// equal inputs give different strings.
    	if (value != null)
    	{
    		StringBuffer buffer = new StringBuffer();
    		int result = hashAdminData(value, buffer);
    		
    		if (result == NAUTH_SUCCESS)
    			return buffer.toString();
    	}
    	
    	return null;
    }
    
    public static boolean isValid(String value, String hash)
    {
    	// Null value, null hash, malformed hash and mismatch all give false.
    	if ((value != null) && (compareAdminHash(value, hash) == NAUTH_SUCCESS))
    		return true;
    	else
    		return false;
    }
    
    private static int compareAdminHash(String inData, String prevHash)
    {
        int toReturn = NAUTH_ERROR_INVALID_PARAM;
    	
    	if ((inData == null) || (prevHash == null))
            return toReturn;
        // An empty stored hash matches only empty input.
    	else if (prevHash.length() == 0)
    	{
    		toReturn = (inData.length() == 0) ? NAUTH_SUCCESS : NAUTH_MISMATCH;
            return toReturn;
    	}
        
        // The stored data is the salt followed by the HASH_BITS hash.
    	byte[] keyAndData = com.fmi.net.Base64.decode(prevHash);
        // The decoded hash must be exactly 16 + (263>>3) = 48 bytes; any other length returns -1.
        if (keyAndData.length != (int)(SALT_BYTES + ((HASH_BITS+7)>>3)))
        	return toReturn;
        
        ByteBuffer	bb = ByteBuffer.wrap(keyAndData);
        byte[] randBytes = new byte[SALT_BYTES];
        bb.get(randBytes);
        
        byte[] prevBytes = new byte[bb.remaining()];
        bb.get(prevBytes);
        
    	// Reusing the stored random bytes rebuilds the original salt and iteration count, so equal
    	// input yields equal bytes. Non-empty stored data never matches empty input, because
    	// internalHash returns 0 bytes for it.
    	byte[] hash = internalHash(inData, randBytes);
    	if (hash != null)
    	{
    		toReturn = NAUTH_MISMATCH;
    		if (Arrays.equals(hash, prevBytes))
    			toReturn = NAUTH_SUCCESS;
    		Arrays.fill(hash, (byte)0);
    	}
    	
    	// Reached on match, mismatch and hash failure alike, clearing the decoded bytes and random
    	// bytes.
    	Arrays.fill(keyAndData, (byte)0);
    	Arrays.fill(randBytes, (byte)0);
    	bb.clear();
    	bb.put(keyAndData);
    	return toReturn;
    }
}
