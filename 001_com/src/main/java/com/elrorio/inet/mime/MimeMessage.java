/*
 * Models a MIME entity as ordered headers, one body byte array and a list of nested child
 * messages, built either by parsing raw bytes or through setter calls, and turned back into bytes
 * by getMessage. The byte[] constructor splits the input into a header buffer and a body buffer.
 * parseHeaders joins folded lines into MimeHeader objects, which are kept in both the ordered
 * headers Vector and the lower-cased headerIndex. parseBody then keeps the body whole or cuts it
 * at the boundary attribute into recursively parsed child messages. Parsed body text stays in
 * messageBody while locally set bytes go to definedBody, and every setBody variant clears
 * messageBody. Mutators set the changed flag, which decides whether getMessage hands back the
 * original input or rebuilds it from the static strings table.
 */
package com.elrorio.inet.mime;

import com.elrorio.inet.util.Codec;
import com.elrorio.inet.util.CodecFactory;
import com.elrorio.inet.util.Uuencode;
import com.elrorio.util.ByteBuffer;
import com.elrorio.util.ByteBufferTokenizer;
import com.elrorio.util.Counter;
import com.elrorio.util.LicenseCheck;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * MimeMessage provides object representation of MIME protocol. 
 * It can generate message or parse message from binary data. 
 * 
 * Code below demonstrates how to generate mime message:
 *
 * <pre>
 * 
 * MimeMessage msg = new MimeMessage();
 * msg.addHeader("Subject", "test");
 * msg.setBody("test content ...");
 * 
 * </pre>
 *
 */
public class MimeMessage implements MimeConstants, Serializable
{

    /**
     * The text or binary content of this MIME entity, without
     * the required encapsulation necessary for its type. This
     * typically applies to MIME messages that only contain 
     * data and no nested parts.  
     * 
     */
    protected byte[] definedBody = null;

    /**
     * The encoded text. If present then this is the body.
     */
    protected byte[] messageBody = null;

    /**
     * The original message passed when reading a message.
     */
    protected byte[] message = null;

    /**
     * The Mime type of message body.
     */
    protected String contentType = null;

    /**
     * The character encoding of the message body.
     */
    protected String characterEncoding = null;

    /**
     * Vector of MimeHeader objects specifying additional attributes for 
     * this particular MIME part.
     */
    protected Vector headers = new Vector();

    /**
     * Vector containing sub MIME parts of
     * this entity. Each element is represented as a Mime Object. 
     */
    protected Vector parts = new Vector();

    /**
     * Headers indexed by lower-case header name.
     */
    protected Hashtable headerIndex = new Hashtable();

    /**
     * Whether the message was modified after it was created or parsed.
     */
    protected boolean changed = false;


    /**
     * Creates an empty message; no body, parts or headers are set until the setters are called.
     */
    public MimeMessage()
    {
        LicenseCheck validator = new LicenseCheck();
        // The LicenseCheck result is consulted only while the static initialized flag is false;
        // when it reports invalid, construction fails with its error message as a
        // RuntimeException.
        if (!initialized)
        {
            if (!validator.isValid())
                throw new RuntimeException(validator.getErrorMessage());
            headers = new Vector();
            parts = new Vector();
        }
        // A non-zero Counter.value flips the shared static flag on every construction, so whether
        // the next no-argument construction runs the check depends on how many came before.
        if (Counter.value != 0)
            initialized = !initialized;
    }

    /**
     * Parses a complete message; the input array reference is kept unchanged in the message field
     * so an unmodified message can be written back byte for byte.
     */
    public MimeMessage(byte[] message) throws MimeException
    {
        this.message = message;

        try
        {
            ByteBuffer buffer = new ByteBuffer(message);
            ByteBufferTokenizer lines = null;
            ByteBuffer line = null;
            ByteBuffer headerBuffer = new ByteBuffer();
            ByteBuffer bodyBuffer = new ByteBuffer();
            // Fast path: when the strings[19] sequence occurs, everything before it is the header
            // block and the body starts four bytes past its start, with nothing else scanned.
            int pos = buffer.indexOf(strings[19].getBytes());
            if (pos != -1)
            {
                headerBuffer.append(buffer.getBuffer(0, pos));
                bodyBuffer.append(buffer.getBuffer(pos + 4));
            }
            else
            {
                // Slow path: the input is tokenized on strings[7] and each line is routed to the
                // header or body buffer, with strings[7] re-appended because the tokenizer strips
                // it.
                lines =
                    new ByteBufferTokenizer(buffer, strings[7].getBytes(), true, false);
                boolean endheadersfound = false;
                int n = 0;

                while (lines.hasMoreElements())
                {
                    line = (ByteBuffer)lines.nextElement();
                    // Routing rule: lines go to headers until the first line that neither starts
                    // with space or tab nor contains a colon; that line and every later one go to
                    // the body, e.g. "Subject: hi", "hello", "A: b" gives one header and a
                    // two-line body.
                    if (!endheadersfound)
                    {
                        // continuation lines belong to the previous header
                        if ((line.indexOf((byte) ' ') == 0)
                            || (line.indexOf((byte) '\t') == 0))
                        {
                            headerBuffer.append(line);
                            headerBuffer.append(strings[7].getBytes());
                        } // if
                        else
                        {
                            pos = line.indexOf((byte) ':');
                            if (pos == -1)
                            {
                                // The first non-header line is itself kept as the first body line
                                // rather than dropped as a separator.
                                endheadersfound = true;
                                bodyBuffer.append(line);
                                bodyBuffer.append(strings[7].getBytes());

                            } // if
                            else
                            {
                                headerBuffer.append(line);
                                headerBuffer.append(strings[7].getBytes());
                            } // else
                        } // else
                    }
                    else
                    {
                        bodyBuffer.append(line);
                        bodyBuffer.append(strings[7].getBytes());
                    }
                    n++;
                } // while
            }
            // Headers must be parsed first because parseBody looks up the strings[2] header and
            // its boundary attribute through headerIndex.
            parseHeaders(headerBuffer);
            parseBody(bodyBuffer);

            // Parsing goes through addHeader and addPart, which set changed to true; resetting it
            // lets getMessage return the original bytes for a freshly parsed message.
            changed = false;
        }
        catch (Exception e)
        {
            // Every failure, including ones from nested part parsing, is rethrown as MimeException
            // carrying the original cause.
            throw new MimeException(e.getMessage(), e);
        }
        finally
        {
            changed = false;
        }

    }

    /**
    * returns mime message as byte array.
    * @throws MimeException MimeException  
    * */
    public byte[] getMessage() throws MimeException
    {
        // Returns the very array passed to the constructor, so later writes into that array by the
        // caller show up here until a mutator sets changed.
        if ((message != null) && (!changed))
            return message;

        try
        {
            ByteBuffer buffer = new ByteBuffer();
            // headers
            for (int i = 0; i < headers.size(); i++)
            {
                buffer.append(((MimeHeader)headers.elementAt(i)).toString(),
                    strings[1]);

                buffer.append(strings[7], strings[1]);
            }
            byte[] bytes = null;
            // A non-empty definedBody wins over messageBody; an empty or null definedBody falls
            // through to the parsed messageBody.
            boolean hasDefinedBody = (definedBody != null) && (definedBody.length > 0);
            if (hasDefinedBody)
            {
                // This strings[7] ends the header block before any body text.
                buffer.append(strings[7], strings[1]);
                // The codec is picked by the value of the header that getContentTransferEncoding
                // reads; with no such header or no matching codec the bytes are written unencoded.
                Codec codec = CodecFactory.getCodec(getContentTransferEncoding());
                if (codec == null)
                    buffer.append(definedBody);
                else
                {
                    char[] chars = codec.encode(definedBody);
                    // Uuencode output is wrapped with '\n' every 64 characters: for 130
                    // characters, newlines go in before index 64 and index 128, and no trailing
                    // newline is added.
                    if (codec instanceof Uuencode)
                    {
                        for (int i = 0; i < chars.length; i++)
                        {
                            if ((i % 64) == 0 && i > 0)
                                buffer.append('\n');
                            buffer.append(chars[i]);

                        }


                    }
                    else
                        buffer.append(new String(chars), strings[1]);
                }
                // A trailing strings[7] is written only when parts follow, so a single-part
                // message ends right after its body.
                if (parts.size() > 0)
                    buffer.append(strings[7], strings[1]);

            }
            else
            {
                buffer.append(strings[7], strings[1]);
                // bytes stays null in the defined-body branch, so only the parsed messageBody
                // reaches the block below.
                bytes = messageBody;
            }
            if (bytes != null)
            {
                if (bytes.length > 0)
                {
                    buffer.append(bytes);
                    if (parts.size() > 0)
                        buffer.append(strings[7], strings[1]);
                }
            }

            // Each part is preceded by strings[10], the boundary and strings[7], then serialized
            // recursively; an unchanged parsed part therefore emits its original bytes.
            for (int i = 0; i < parts.size(); i++)
            {
                // after a defined body every part starts on a new line
                if (i != 0 || hasDefinedBody)
                    buffer.append(strings[7], strings[1]);
                buffer.append(strings[10], strings[1]);
                buffer.append(getBoundary(), strings[1]);
                buffer.append(strings[7], strings[1]);

                buffer.append(((
                    MimeMessage)parts.elementAt(i)).getMessage());

            }

            // The closing delimiter repeats the boundary with strings[10] after it as well, and is
            // written only when at least one part exists.
            if (parts.size() > 0)
            {
                buffer.append(strings[7], strings[1]);
                buffer.append(strings[10], strings[1]);
                buffer.append(getBoundary(), strings[1]);
                buffer.append(strings[10], strings[1]);
                buffer.append(strings[7], strings[1]);
            }
            return buffer.toByteArray();
        }
        catch (UnsupportedEncodingException e)
        {
            // Only charset failures are caught here; MimeException from getBoundary or nested
            // parts propagates as is.
            throw new MimeException(strings[13], e);
        }
    }

    /**
    * Parse the body of the mime message.  
    * @param buffer byte array of the message to be parsed
    * @throws MimeException MimeException  
    * @throws UnsupportedEncodingException UnsupportedEncodingException
    */    
    private void parseBody(ByteBuffer buffer)
        throws UnsupportedEncodingException, MimeException
    {
        // The body is kept whole in messageBody unless all three hold: a strings[2] header exists,
        // its lower-cased value starts with strings[8], and it has a non-null strings[5]
        // attribute.
        MimeHeader contentTypeheader = getHeader(strings[2]);
        if (contentTypeheader == null)
        {
            messageBody = buffer.toByteArray();
            return;
        }
        if (!contentTypeheader.getValue().toLowerCase().startsWith(strings[8]))
        {
            messageBody = buffer.toByteArray();
            return;
        }
        MimeHeaderAttr attr = contentTypeheader.getAttribute(strings[5]);
        if (attr == null || attr.value == null)
        {
            messageBody = buffer.toByteArray();
            return;
        }
        attr = contentTypeheader.getAttribute(strings[5]);
        // The tokenizer delimiter is strings[9] plus the trimmed boundary with every double quote
        // removed, plus strings[7]; quotes inside the value are stripped as well.
        String boundaryString = strings[9]+removeChar(attr.value.trim(),
            '"')+strings[7];
        // The end marker is looked up with a strings[9] prefix first and a strings[10] prefix
        // second; text from that point on is dropped, and the whole buffer is used when neither
        // form is found.
        int pos = buffer.indexOf(strings[9]+
            removeChar(attr.value.trim(), '"')+strings[10], strings[1]);
        if (pos == -1)
        {
            pos = buffer.indexOf(strings[10]+removeChar(attr.value.trim(),
                '"')+strings[10], strings[1]);
        }

        ByteBuffer data = (pos == -1 ? buffer.getBuffer(0) : buffer.getBuffer(0, pos));

        // When the data begins with strings[10], strings[7] is put in front before tokenizing;
        // this changes only the first token, which becomes messageBody below.
        if (data.startsWith(strings[10], strings[1]))
        {
            ByteBuffer temp = new ByteBuffer();
            temp.append(strings[7], strings[1]);
            temp.append(data);
            data = temp;

        }
        ByteBufferTokenizer parser = new ByteBufferTokenizer(data,
            boundaryString.getBytes(strings[1]), true, false);

        Object part = null;
        if (parser.hasMoreElements())
        {
            // The first token, the text before the first delimiter, is kept as messageBody even in
            // a multipart message, so getMessage writes it again ahead of the parts.
            messageBody = parser.nextBuffer().toByteArray();
        }

        // Every later token is parsed by the byte[] constructor as a full message and attached
        // with addPart, which builds the tree recursively.
        while (parser.hasMoreElements())
        {
            part = parser.nextBuffer();
            addPart(
                new MimeMessage(((ByteBuffer)part).toByteArray()));

        }
    }

    /**
    * Parse the header of the mime message.  
    * @param buffer byte array of the message to be parsed
    * @throws MimeException MimeException  
    * @throws UnsupportedEncodingException UnsupportedEncodingException
    */    
    private void parseHeaders(ByteBuffer buffer) throws
        UnsupportedEncodingException, MimeException
    {

        // Header lines are split on literal CR LF bytes here, independent of the strings table.
        byte[] eoln =
        {
            '\r', '\n'
        };

        boolean finished = false;
        ByteBufferTokenizer parser = new ByteBufferTokenizer(buffer, eoln, true);

        // One token is read ahead; when it is the only token, the whole buffer is parsed as a
        // single header, and it is kept only if MimeHeader reports it valid.
        ByteBuffer header = parser.nextBuffer();
        ByteBuffer segment = new ByteBuffer();
        if (!parser.hasMoreElements())
        {
            MimeHeader mimeHeader = new MimeHeader();
            mimeHeader.parse(buffer);
            if (mimeHeader.isValid())
                addHeader(mimeHeader);
            finished = true;
        }

        // Each pass joins the current line with any following lines that start with a space or
        // tab, dropping that first character: "Subject: a" then " b" gives "Subject: ab".
        while (!finished)
        {
            if (parser.hasMoreElements())
            {
                segment.append(header);
                header = parser.nextBuffer();
                boolean bContinuing = false;
                boolean done = false;
                do
                {
                    if (header.startsWith(" ", strings[1]))
                    {
                        segment.append(header.getBuffer(1));
                        if (parser.hasMoreElements())
                            header = parser.nextBuffer();
                        else
                        {
                            // A continuation line that is also the last token ends the join and
                            // sets bContinuing, so the final-line step below does not parse it a
                            // second time.
                            done = true;
                            bContinuing = true;
                        }
                    }
                    else if (header.startsWith("\t", strings[1]))
                    {
                        segment.append(header.getBuffer(1));
                        if (parser.hasMoreElements())
                            header = parser.nextBuffer();
                        else
                        {
                            done = true;
                            bContinuing = true;
                        }
                    }
                    else
                        done = true;
                }
                while (!done);
                // Blank segments are skipped; unlike the single-token case, isValid is not checked
                // before adding.
                if (segment.toString().trim().length() > 0)
                {
                    MimeHeader mimeHeader = new MimeHeader();
                    mimeHeader.parse(segment);
                    addHeader(mimeHeader);
                }
                segment = new ByteBuffer();

                // When tokens run out and the last line read was not a continuation, it becomes
                // its own header and the loop ends; otherwise the next pass finds no tokens and
                // stops.
                if (!parser.hasMoreElements())
                {
                    if (!bContinuing)
                    {
                        segment.append(header);
                        MimeHeader mimeHeader = new MimeHeader();
                        mimeHeader.parse(segment);
                        addHeader(mimeHeader);
                        finished = true;
                    }

                }
            }
            else
            {
                finished = true;
            }

        }

    }

    /**
    * Removes character from string.
    * @param str String to remove character from
    * @param ch char to be removed
    * @return String with removed character, else nothing is changed   
    */    
    protected static String removeChar(String str, char ch)
    {
        // Copies every character except ch in one pass; an empty string gives an empty string.
        int len = str.length();
        StringBuffer ret = new StringBuffer(len);

        for (int i = 0; i < len; i++)
        {
            char c = str.charAt(i);
            if (c != ch)
                ret.append(c);
        }

        return (ret.toString());
    }

    /**
     * Sets the mime content type. 
     * @param input The new mime type.
     * @throws MimeException MimeException
     * @see com.elrorio.inet.mime.MimeConstants
     */
    public void setContentType(String input) throws MimeException
    {
        // The field is set explicitly because addReplaceHeader, when a header of that name already
        // exists, replaces it in place without updating contentType.
        synchronized (this)
        {
            contentType = input;
        }
        addReplaceHeader(new MimeHeader(strings[2], input));

    }

    /**
     * Gets the mime content type. 
     * @return The mime type
     */
    public String getContentType()
    {
        // Returns the cached field, which setContentType, addHeader (for a strings[6] name) and
        // addPart update, but not addReplaceHeader replacing an existing header.
        return contentType;
    }

    /**
     * returns Content-Transfer-Encoding value.
     * @return Content-Transfer-Encoding value
     * @see com.elrorio.inet.mime.MimeConstants
     */
    public String getContentTransferEncoding()
    {
        // Returns null when no header with the strings[0] name is indexed; getMessage uses this
        // value to choose the encoding codec.
        MimeHeader header = getHeader(strings[0]);
        if (header == null)
            return null;

        return header.getValue();
    }

    /**
     * sets mime message body.   
     * @param input the message body.
     */
    public void setBody(String input)
    {
        // Encodes with the platform default charset and delegates to the byte[] variant, so no
        // charset attribute is touched, unlike the two-argument form.
        synchronized (this)
        {
            setBody(input.getBytes());
        }

    }

    /**
     * Sets the mime message body. The charset parameter
     * specifies the character encoding of the data and is
     * added to the content type header only for matching content types.
     * @param input body for message
     * @param charset character encoding of the body
     * @throws MimeException MimeException
     */
    public void setBody(String input, String charset) throws MimeException
    {
        synchronized (this)
        {
            changed = true;
            try
            {
                // A null charset means the platform default; clearing messageBody makes getMessage
                // and getBodyData use the new definedBody.
                definedBody = charset == null ? input.getBytes() : input.getBytes(charset);
                messageBody = null;
            }
            catch (UnsupportedEncodingException e)
            {
                // The unsupported charset name is placed between strings[17] and strings[16] in
                // the error text.
                throw new MimeException(
                    strings[17] +
                    charset + strings[16], e);
            }
            MimeHeader header = getHeader(strings[2]);
            if (header == null)
            {
                // A missing header is created with the strings[15] value; it is only stored by the
                // addReplaceHeader call at the end.
                header = new MimeHeader(strings[2], strings[15]);
            }
            // The strings[3] attribute is added only when the lower-cased header value starts with
            // strings[18], using strings[14] when no charset was given.
            if (header.getValue().toLowerCase().
                startsWith(strings[18]))
            {
                if (charset == null)
                    header.addAttribute(
                    new MimeHeaderAttr(strings[3],
                    strings[14]));
                else
                    header.addAttribute(
                    new MimeHeaderAttr(strings[3], charset));

            }
            // Replaces any header of the same name, so the one just built or modified becomes the
            // indexed one.
            addReplaceHeader(header);
        }

    }

    /**
     * sets mime message body.
     * @param input message's body.
     */
    public void setBody(byte[] input)
    {
        synchronized (this)
        {
            // Keeps the caller's array reference and leaves headers alone; the bytes are encoded
            // only when getMessage runs.
            changed = true;
            definedBody = input;
            messageBody = null;
        }

    }

    /**
     * Sets the mime message body.
     * @param input file which content is used as message body
     * @throws IOException IOException
     */
    public void setBody(File input) throws IOException
    {
        synchronized (this)
        {
            // A missing file fails here, before the try, so there is no stream to close; otherwise
            // the stream is closed even when reading fails.
            FileInputStream fis = new FileInputStream(input);
            try
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read = 0;
                // Reads in 1024-byte chunks until read returns -1, holding the whole file in
                // memory before it becomes the body.
                while ( (read = fis.read(buffer)) != -1)
                {
                    out.write(buffer, 0, read);
                }
                setBody(out.toByteArray());
            }
            finally
            {
                fis.close();
            }
        }

    }

    /**
     * Returns null when the header is absent; with duplicate names it is the indexed header, the
     * one added or replaced last.
     */
    public String getHeaderValue(String name)
    {
        MimeHeader header = getHeader(name);
        if (header == null)
            return null;
        return header.getValue();
    }

    /**
    * returns header value.
    * @param name name of the header.
    * @return MimeHeader value
    */    
    public MimeHeader getHeader(String name)
    {
        // Keys are stored lower-cased, so the direct lookup usually succeeds; otherwise each key
        // is compared ignoring case, and null is returned when none matches.
        MimeHeader header = (MimeHeader)headerIndex.get(name.toLowerCase());
        if (header == null)
        {
            Enumeration keysEnum = headerIndex.keys();
            for (; keysEnum.hasMoreElements(); )
            {
                String key = (String)keysEnum.nextElement();
                if (key.equalsIgnoreCase(name))
                {
                    header = (MimeHeader)headerIndex.get(key);
                    break;
                }
            }
            
        }

        return header;
    }

    /**
     * gets body as string.
     * @return String value
     * @throws MimeException MimeException
     */    
    public String getBody() throws MimeException
    {
        // The charset comes from the strings[3] attribute of the strings[2] header, falling back
        // to strings[4] when either is missing.
        String body = null;
        byte[] data = null;
        try
        {
            String characterEnc = null;
            MimeHeader header = getHeader(strings[2]);
            if (header != null)
            {
                MimeHeaderAttr charset = header.getAttribute(strings[3]);
                characterEnc = (charset == null ? null: charset.getValue());
            }
            if (characterEnc == null)
                characterEnc = strings[4];

            data = getBodyData();
            if (data != null)
                body = new String(data, characterEnc);
        }
        catch (UnsupportedEncodingException e)
        {
            // data is already set whenever this exception is reached, so an unknown charset falls
            // back to platform default decoding.
            body = new String(data);
        }
        catch (Exception e)
        {
        }
        // No data, or any other failure swallowed above, yields an empty string rather than null.
        if (body == null)
            body = "";

        return body;
    }

    /**
     * returns mime message body in byte array.
     * @return byte array of message`s body
     * @throws MimeException MimeException
     */
    public byte[] getBodyData() throws MimeException
    {
        byte[] data = null;
        try
        {
            // Parsed bodies are decoded through the codec picked by the strings[0] header after
            // turning the bytes into chars with strings[1]; without a codec the raw parsed bytes
            // are returned.
            if (messageBody != null)
            {
                Codec codec = null;
                MimeHeader transferHeader = getHeader(strings[0]);
                if (transferHeader != null)
                {
                    codec =
                        CodecFactory.getCodec(transferHeader.getValue());
                }

                return (codec != null ?
                        codec.decode(new String(messageBody,
                            strings[1]).toCharArray()) : messageBody);

            }
            // Locally set bodies are stored unencoded, so definedBody is returned without
            // decoding.
            data = definedBody;
        }
        catch (UnsupportedEncodingException e)
        {
            // Errors are printed and swallowed, and the method then returns null because data is
            // still unset.
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * Gets the mime body raw data
     * Internally, there are two separate places where body data can be stored.
     * If it was parsed from message data, it will be in messageBody array, if set locally
     * then definedBody array will be initialized.
     * @return raw data
     */

    public byte[] getRawBodyData()
    {
        // Prefers messageBody, still transfer-encoded, and never decodes either array.
        byte[] data = null;
        if (messageBody != null)
        {
            data = messageBody;
        }
        else
        {
            data = definedBody;
        }
        return data;
    }


    /**
     * Returns mime boundary`s value.
     * @return mime boundary`s value
     * @throws MimeException MimeException
     */
    public String getBoundary() throws MimeException
    {
        // Returns null when the strings[2] header or its strings[5] attribute is missing; the
        // value is trimmed but, unlike in parseBody, its quotes are kept.
        String result = null;
        MimeHeader header = getHeader(strings[2]);
        if (header == null)
            return null;

        MimeHeaderAttr attr = header.getAttribute(strings[5]);

        if (attr == null || attr.value == null)
            return null;
        result = attr.getValue().trim();

        return result;
    }

    /**
     * generates mime boundary`s value.
     * @return generated mime boundary`s value
     */    
    private String generateBoundary()
    {
        // Returns the text of a random double in the range 0 to 1000, such as "123.456", used as
        // the tail of a new boundary.
        return Double.toString(Math.random() * 1000D);
    }

    /**
     * Adds mime part into message.
     * @param part mime part`s value
     * @throws MimeException MimeException
     */
    public void addPart(MimeMessage part) throws MimeException
    {
        // Adding a part marks the message changed and, only the first time, creates a boundary
        // from strings[12], the current time in milliseconds and generateBoundary.
        synchronized (this)
        {
            changed = true;
            parts.addElement(part);
            String boundary = getBoundary();
            if (boundary == null)
            {
                boundary = new String(strings[12]) +
                    Long.toString(System.currentTimeMillis()) +
                    "" + generateBoundary();
                MimeHeader contenttype = getHeader(strings[2]);
                MimeHeader cttype =
                    new MimeHeader(strings[2], strings[11]);

                // An existing header is reused, with the boundary attribute added to it, only when
                // its value starts with strings[8] (checked case-sensitively); otherwise a new
                // strings[11] header replaces it and its old attributes are lost.
                if (contenttype != null)
                    if (contenttype.getValue().startsWith(strings[8]))
                    {
                        cttype = contenttype;
                    }

                cttype.addAttribute(
                    new MimeHeaderAttr(strings[5], boundary));
                addReplaceHeader(cttype);
                // contentType is set to strings[11] even when an existing header was reused with a
                // different value.
                contentType = new String(strings[11]);
            }
            // The header read by getContentTransferEncoding is removed on every call, so after a
            // part is added getMessage writes definedBody without a codec.
            removeHeader(strings[0]);
        }
    }

    /**
     * returns list of parts.
     * @return Enumeration list of parts`s values
     */
    public Enumeration getParts()
    {
        // The enumeration reads the live Vector, so parts added or removed meanwhile are seen by
        // it.
        return parts.elements();

    }

    /**
     * removes mime part.
     * @param index part`s index number
     */
    public void removePart(int index)
    {
        synchronized (this)
        {
            changed = true;
            // An index outside 0 to size-1 throws ArrayIndexOutOfBoundsException from Vector.
            parts.removeElementAt(index);
        }

    }

    /**
     * removes mime parts.
     */
    public void removeParts()
    {
        synchronized (this)
        {
            changed = true;
            parts.clear();
        }

    }

    /**
     * appends new header to the mime message.
     * @param header mime`s header object
     */
    public void addHeader(MimeHeader header)
    {

        synchronized (this)
        {
            changed = true;
            // A header whose lower-cased name equals strings[6] also updates the cached
            // contentType.
            String key = header.name.toLowerCase();
            if (key.equals(strings[6]))
                contentType = header.value;
            // Duplicate names are all kept in order in headers, while headerIndex keeps only the
            // most recent one per lower-cased name.
            headers.addElement(header);
            headerIndex.put(header.getName().toLowerCase(), header);
        }

    }

    /**
     * adds or replaces header.
     * @param header header value
     */
    public void addReplaceHeader(MimeHeader header)
    {
        synchronized (this)
        {
            changed = true;
            // Only the first header with that name is replaced in place, keeping its position;
            // later duplicates stay in the Vector.
            int index = indexOfHeader(header.name);
            if (index != -1)
                headers.set(index, header);
            else
                addHeader(header);

            // Points the index at the new header in both branches, so lookups by name see it.
            headerIndex.put(header.name.toLowerCase(), header);
        }

    }

    /**
     * adds or replaces header.
     * @param name name value
     * @param value value of the header
     * @throws MimeException MimeException
     */
    public void addReplaceHeader(String name, String value) throws MimeException
    {
        synchronized (this)
        {
            // Builds the header before replacing; a MimeException from the MimeHeader constructor
            // leaves the message unchanged.
            MimeHeader header = new MimeHeader(name, value);
            addReplaceHeader(header);
        }

    }

    /**
     * Returns the index of the first header with the given name.
     *
     * @param name header name, compared case-insensitively
     * @return index of the header, or -1 if not found
     */
    private int indexOfHeader(String name)
    {

        // Compares lower-cased names and returns -1 when no header matches.
        int index = -1;

        for (int i = 0; i < headers.size(); i++)
        {
            MimeHeader header =
                        (MimeHeader)headers.elementAt(i);
            if (header.name.toLowerCase().equals(name.toLowerCase()))
            {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * adds header to the mime.
     * @param name header name
     * @param value header value
     * @throws MimeException MimeException
     */
    public void addHeader(String name, String value) throws MimeException
    {
        // Appends without replacing, so the same name can appear several times in the output.
        addHeader(new MimeHeader(name, value));
    }

    /**
     * deletes header from the mime.
     * @param name name of the removable header
     */
    public void removeHeader(String name)
    {
        // Returns without setting changed when the name is not indexed.
        if (!headerIndex.containsKey(name.toLowerCase()))
        {
            return;
        }

        changed = true;
        headerIndex.remove(name.toLowerCase());
        // Matches are collected first and removed afterwards, so removal does not skip entries
        // while the Vector is being walked; every header with that name goes.
        Vector v = new Vector();
        for (int i = 0; i < headers.size(); i++)
        {
            MimeHeader old =
                        (MimeHeader)headers.elementAt(i);
            if (old.getName().equalsIgnoreCase(name))
            {
                v.add(old);
            }
        }
        for (int i = 0; i < v.size(); i++)
            headers.remove( (MimeHeader)v.elementAt(i));
    }

    /**
     * returns Enumeration list of all stored headers.
     * @return Enumeration list of all stored headers
     */
    public Enumeration getHeaders()
    {
        // Yields every header, duplicates included, in insertion order, reading the live Vector.
        return headers.elements();
    }

    /**
     * Returns a snapshot of the headers whose name matches ignoring case, in order; the
     * enumeration is empty when none match.
     */
    public Enumeration getHeaders(String name)
    {
        Vector vector = new Vector();
        for (int i = 0; i < headers.size(); i++)
        {
            MimeHeader mimeheader = (MimeHeader)headers.elementAt(i);
            String nm = mimeheader.getName();
            if (nm.equalsIgnoreCase(name))
                vector.addElement(mimeheader);
        }

        return vector.elements();
    }


    /**
     * returns part by it`s index
     * @param i index of the returnable part
     * @return MimeMessage found by it`s index
     */
    public MimeMessage getPart(int i)
    {
        // An index out of range throws ArrayIndexOutOfBoundsException.
        return (MimeMessage)parts.elementAt(i);
    }

    /**
    * strings for runtime decryption
    */
    private static String[] strings;
    /**
     * check flag used by the no-argument constructor
     */
    public static boolean initialized;
    /**
     * Fills the string table when the class is initialized, before any constructor or method can
     * use it; each character is XORed with one of five constants chosen by its index modulo 5.
     */
    static
    {

        // The array holds exactly twenty entries and n0 advances once per block, so each block's
        // position fixes the index other code uses.
        strings = new String[20];
        int n0 = 0;
        char[] objs0 = "".toCharArray();
        int j0 = objs0.length;
        for (int i0 = 0;j0 > i0;i0++)
            objs0[i0] = (char)((int)objs0[i0] ^
                ((i0 % 5) == 0 ? 0x66 : ((i0 % 5) == 1 ? 0x16 :
                ((i0 % 5) == 2 ? 0x73 : ((i0 % 5) == 3 ? 0x12 : 0x6d)))));
        // Interning makes equal table entries share one String instance.
        strings[n0++] = new String(objs0).intern();

        char[] objs1 = "".toCharArray();
        int j1 = objs1.length;
        for (int i1 = 0;j1 > i1;i1++)
            objs1[i1] = (char)((int)objs1[i1] ^
                ((i1 % 5) == 0 ? 0x66 : ((i1 % 5) == 1 ? 0x16 :
                ((i1 % 5) == 2 ? 0x73 : ((i1 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs1).intern();

        char[] objs2 = "".toCharArray();
        int j2 = objs2.length;
        for (int i2 = 0;j2 > i2;i2++)
            objs2[i2] = (char)((int)objs2[i2] ^
                ((i2 % 5) == 0 ? 0x66 : ((i2 % 5) == 1 ? 0x16 :
                ((i2 % 5) == 2 ? 0x73 : ((i2 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs2).intern();

        char[] objs3 = "".toCharArray();
        int j3 = objs3.length;
        for (int i3 = 0;j3 > i3;i3++)
            objs3[i3] = (char)((int)objs3[i3] ^
                ((i3 % 5) == 0 ? 0x66 : ((i3 % 5) == 1 ? 0x16 :
                ((i3 % 5) == 2 ? 0x73 : ((i3 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs3).intern();

        char[] objs4 = "".toCharArray();
        int j4 = objs4.length;
        for (int i4 = 0;j4 > i4;i4++)
            objs4[i4] = (char)((int)objs4[i4] ^
                ((i4 % 5) == 0 ? 0x66 : ((i4 % 5) == 1 ? 0x16 :
                ((i4 % 5) == 2 ? 0x73 : ((i4 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs4).intern();

        char[] objs5 = "".toCharArray();
        int j5 = objs5.length;
        for (int i5 = 0;j5 > i5;i5++)
            objs5[i5] = (char)((int)objs5[i5] ^
                ((i5 % 5) == 0 ? 0x66 : ((i5 % 5) == 1 ? 0x16 :
                ((i5 % 5) == 2 ? 0x73 : ((i5 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs5).intern();

        char[] objs6 = "".toCharArray();
        int j6 = objs6.length;
        for (int i6 = 0;j6 > i6;i6++)
            objs6[i6] = (char)((int)objs6[i6] ^
                ((i6 % 5) == 0 ? 0x66 : ((i6 % 5) == 1 ? 0x16 :
                ((i6 % 5) == 2 ? 0x73 : ((i6 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs6).intern();

        char[] objs7 = "".toCharArray();
        int j7 = objs7.length;
        for (int i7 = 0;j7 > i7;i7++)
            objs7[i7] = (char)((int)objs7[i7] ^
                ((i7 % 5) == 0 ? 0x66 : ((i7 % 5) == 1 ? 0x16 :
                ((i7 % 5) == 2 ? 0x73 : ((i7 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs7).intern();

        char[] objs8 = "".toCharArray();
        int j8 = objs8.length;
        for (int i8 = 0;j8 > i8;i8++)
            objs8[i8] = (char)((int)objs8[i8] ^
                ((i8 % 5) == 0 ? 0x66 : ((i8 % 5) == 1 ? 0x16 :
                ((i8 % 5) == 2 ? 0x73 : ((i8 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs8).intern();

        char[] objs9 = "".toCharArray();
        int j9 = objs9.length;
        for (int i9 = 0;j9 > i9;i9++)
            objs9[i9] = (char)((int)objs9[i9] ^
                ((i9 % 5) == 0 ? 0x66 : ((i9 % 5) == 1 ? 0x16 :
                ((i9 % 5) == 2 ? 0x73 : ((i9 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs9).intern();

        char[] objs10 = "".toCharArray();
        int j10 = objs10.length;
        for (int i10 = 0;j10 > i10;i10++)
            objs10[i10] = (char)((int)objs10[i10] ^
                ((i10 % 5) == 0 ? 0x66 : ((i10 % 5) == 1 ? 0x16 :
                ((i10 % 5) == 2 ? 0x73 : ((i10 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs10).intern();

        char[] objs11 = "".toCharArray();
        int j11 = objs11.length;
        for (int i11 = 0;j11 > i11;i11++)
            objs11[i11] = (char)((int)objs11[i11] ^
                ((i11 % 5) == 0 ? 0x66 : ((i11 % 5) == 1 ? 0x16 :
                ((i11 % 5) == 2 ? 0x73 : ((i11 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs11).intern();

        char[] objs12 = "".toCharArray();
        int j12 = objs12.length;
        for (int i12 = 0;j12 > i12;i12++)
            objs12[i12] = (char)((int)objs12[i12] ^
                ((i12 % 5) == 0 ? 0x66 : ((i12 % 5) == 1 ? 0x16 :
                ((i12 % 5) == 2 ? 0x73 : ((i12 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs12).intern();

        char[] objs13 = "".toCharArray();
        int j13 = objs13.length;
        for (int i13 = 0;j13 > i13;i13++)
            objs13[i13] = (char)((int)objs13[i13] ^
                ((i13 % 5) == 0 ? 0x66 : ((i13 % 5) == 1 ? 0x16 :
                ((i13 % 5) == 2 ? 0x73 : ((i13 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs13).intern();

        char[] objs14 = "".toCharArray();
        int j14 = objs14.length;
        for (int i14 = 0;j14 > i14;i14++)
            objs14[i14] = (char)((int)objs14[i14] ^
                ((i14 % 5) == 0 ? 0x66 : ((i14 % 5) == 1 ? 0x16 :
                ((i14 % 5) == 2 ? 0x73 : ((i14 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs14).intern();

        char[] objs15 = "".toCharArray();
        int j15 = objs15.length;
        for (int i15 = 0;j15 > i15;i15++)
            objs15[i15] = (char)((int)objs15[i15] ^
                ((i15 % 5) == 0 ? 0x66 : ((i15 % 5) == 1 ? 0x16 :
                ((i15 % 5) == 2 ? 0x73 : ((i15 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs15).intern();

        char[] objs16 = "".toCharArray();
        int j16 = objs16.length;
        for (int i16 = 0;j16 > i16;i16++)
            objs16[i16] = (char)((int)objs16[i16] ^
                ((i16 % 5) == 0 ? 0x66 : ((i16 % 5) == 1 ? 0x16 :
                ((i16 % 5) == 2 ? 0x73 : ((i16 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs16).intern();

        char[] objs17 = "".toCharArray();
        int j17 = objs17.length;
        for (int i17 = 0;j17 > i17;i17++)
            objs17[i17] = (char)((int)objs17[i17] ^
                ((i17 % 5) == 0 ? 0x66 : ((i17 % 5) == 1 ? 0x16 :
                ((i17 % 5) == 2 ? 0x73 : ((i17 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs17).intern();

        char[] objs18 = "".toCharArray();
        int j18 = objs18.length;
        for (int i18 = 0;j18 > i18;i18++)
            objs18[i18] = (char)((int)objs18[i18] ^
                ((i18 % 5) == 0 ? 0x66 : ((i18 % 5) == 1 ? 0x16 :
                ((i18 % 5) == 2 ? 0x73 : ((i18 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs18).intern();

        char[] objs19 = ("").
            toCharArray();
        int j19 = objs19.length;
        for (int i19 = 0;j19 > i19;i19++)
            objs19[i19] = (char)((int)objs19[i19] ^
                ((i19 % 5) == 0 ? 0x66 : ((i19 % 5) == 1 ? 0x16 :
                ((i19 % 5) == 2 ? 0x73 : ((i19 % 5) == 3 ? 0x12 : 0x6d)))));
        strings[n0++] = new String(objs19).intern();

    }

}
