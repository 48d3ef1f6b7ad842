package com.elrorio.inet.email;

import javax.activation.MimetypesFileTypeMap;

import com.elrorio.inet.mime.Attachment;
import com.elrorio.inet.mime.MimeException;
import com.elrorio.inet.mime.MimeHeader;
import com.elrorio.inet.mime.MimeMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An email message with a text body, an HTML body and embedded resources (files or URLs
 * referenced by an id). The MIME parts are built the first time the message is requested.
 */

public class HtmlEmailMessage extends EmailMessage {


    private Hashtable embeddedResources;
    private String textBody, htmlBody;
    private boolean pendingBuild;
    private static String[] constants;

    static {
        String[] s = new String[7];

        char[] chars0 = "".toCharArray();
        for (int x = 0; x < chars0.length; x++){
            chars0[x] = (char)(chars0[x] ^ (x % 5 == 0 ? ')' : x % 5 == 1 ? 'd' : x % 5 == 2 ? '\u0011' : x % 5 == 3 ? '\u0004' : '*'));
        }
        s[0] = new String(chars0).intern();

        char[] chars1 = "".toCharArray();
        for (int x = 0; x < chars1.length; x++){
            chars1[x] = (char)(chars1[x] ^ (x % 5 == 0 ? ')' : x % 5 == 1 ? 'd' : x % 5 == 2 ? '\u0011' : x % 5 == 3 ? '\u0004' : '*'));
        }
        s[1] = new String(chars1).intern();

        char[] chars2 = "".toCharArray();
        for (int x = 0; x < chars2.length; x++){
            chars2[x] = (char)(chars2[x] ^ (x % 5 == 0 ? ')' : x % 5 == 1 ? 'd' : x % 5 == 2 ? '\u0011' : x % 5 == 3 ? '\u0004' : '*'));
        }
        s[2] = new String(chars2).intern();

        char[] chars3 = "".toCharArray();
        for (int x = 0; x < chars3.length; x++){
            chars3[x] = (char)(chars3[x] ^ (x % 5 == 0 ? ')' : x % 5 == 1 ? 'd' : x % 5 == 2 ? '\u0011' : x % 5 == 3 ? '\u0004' : '*'));
        }
        s[3] = new String(chars3).intern();

        char[] chars4 = "".toCharArray();
        for (int x = 0; x < chars4.length; x++){
            chars4[x] = (char)(chars4[x] ^ (x % 5 == 0 ? ')' : x % 5 == 1 ? 'd' : x % 5 == 2 ? '\u0011' : x % 5 == 3 ? '\u0004' : '*'));
        }
        s[4] = new String(chars4).intern();

        char[] chars5 = "".toCharArray();
        for (int x = 0; x < chars5.length; x++){
            chars5[x] = (char)(chars5[x] ^ (x % 5 == 0 ? ')' : x % 5 == 1 ? 'd' : x % 5 == 2 ? '\u0011' : x % 5 == 3 ? '\u0004' : '*'));
        }
        s[5] = new String(chars5).intern();

        char[] chars6 = "".toCharArray();
        for (int x = 0; x < chars6.length; x++){
            chars6[x] = (char)(chars6[x] ^ (x % 5 == 0 ? ')' : x % 5 == 1 ? 'd' : x % 5 == 2 ? '\u0011' : x % 5 == 3 ? '\u0004' : '*'));
        }
        s[6] = new String(chars6).intern();

        constants = s;
    }

    public HtmlEmailMessage() throws MimeException{
        embeddedResources = new Hashtable();
        this.textBody = "";
        this.htmlBody = "";
        pendingBuild = true;
    }

    public void addAttachment(Attachment attachment) throws MimeException{
        super.addAttachment(attachment, false);
    }

    public void setTextBody(String body){
        this.textBody = body;
    }

    public void setHtmlBody(String body){
        this.htmlBody = body;
    }

    public void setHtmlBody(File htmlFileBody) throws IOException{
        byte[] bytes = readFile(htmlFileBody);
        this.htmlBody = new String(bytes);
    }

    public void setTextBody(File textFile) throws IOException{
        byte[] bytes = readFile(textFile);
        this.textBody = new String(bytes);
    }

    public void embed(URL url, String contentID){
        embeddedResources.put(contentID, url);
    }

    public void embed(File file, String contentID){

        embeddedResources.put(contentID, file);
    }

    /**
     * Overridden getMessage() method. On the first call it adds the text, HTML and embedded
     * parts to this message, then returns super.getMessage()
     */
    public byte[] getMessage() throws MimeException{

        if (pendingBuild){
            MimeMessage bodyParts = new MimeMessage();
            bodyParts.setContentType(constants[1]);

            try{
                MimeMessage textPart = new MimeMessage();
                textPart.setContentType(constants[3]);
                textPart.addHeader(new MimeHeader(constants[6], constants[4]));
                textPart.setBody(this.textBody);
                bodyParts.addPart(textPart);
            }catch (Exception e){
                System.out.println(e);
            }


            try{
                MimeMessage htmlPart = new MimeMessage();
                htmlPart.setContentType(constants[5]);
                htmlPart.addHeader(new MimeHeader(constants[6], constants[4]));

                htmlPart.setBody(this.htmlBody);
                bodyParts.addPart(htmlPart);
            }catch (Exception e){
                System.out.println(e);
            }

            try{
                String id, contentType;
                ByteArrayOutputStream stream;
                Enumeration e = embeddedResources.keys();
                while (e.hasMoreElements()){
                    id = (String)e.nextElement();
                    contentType = "";

                    stream = new ByteArrayOutputStream();
                    InputStream inline = null;

                    Object tmp = embeddedResources.get(id);
                    if (tmp instanceof URL){
                        URL url = (URL)embeddedResources.get(id);
                        URLConnection conn;
                        conn = url.openConnection();
                        contentType = conn.getContentType();
                        inline = conn.getInputStream();
                    }else{
                        File file = (File)embeddedResources.get(id);
                        inline = new FileInputStream(file);
                        contentType = new MimetypesFileTypeMap().getContentType(file.getName());
                    }

                    int x;
                    while ((x = inline.read()) != -1){
                        stream.write(x);
                    }
                    inline.close();
                    MimeMessage embeddedPart = new MimeMessage();

                    embeddedPart.setContentType((contentType == null) ? constants[0] : contentType);
                    embeddedPart.addHeader(constants[2], id);
                    embeddedPart.addHeader(new MimeHeader(constants[6], constants[4]));
                    embeddedPart.setBody(stream.toByteArray());
                    super.addPart(embeddedPart);
                }

            }catch (Exception e){
                throw new MimeException(e.getMessage(), e);
            }

            super.addPart(bodyParts);
            pendingBuild = false;
        }

        return super.getMessage();

    }

    private byte[] readFile(File f) throws IOException{

        FileInputStream fis = null;
        try{
            fis = new FileInputStream(f);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int x = 0;
            while ((x = fis.read()) != -1){
                baos.write(x);
            }
            return baos.toByteArray();
        }finally{
            if (fis != null){
                fis.close();
            }
        }
    }

}
