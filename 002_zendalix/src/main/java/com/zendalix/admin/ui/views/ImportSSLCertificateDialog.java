/*
 * Lets the user upload a certificate, its private key and an optional intermediate certificate
 * into a temporary folder created for each dialog, then runs the admin command-line tool to import
 * them. All three Upload components share this object as receiver and listener. receiveUpload
 * writes each file into the temporary folder under the name the client gives, and uploadSucceeded
 * finds which uploader finished by comparing references and records that file's name. The Import
 * button is enabled once both the certificate and the key have arrived. importCertificate then
 * builds the command array, adding the key password and the intermediate certificate only when
 * they are given, and reports the outcome through the owning module. close deletes the temporary
 * folder before closing the window.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.ui.UACWindow;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Form;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.Upload;
import com.vaadin.ui.VerticalLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog to import an SSL certificate with its private key and optional
 * intermediate certificate.
 *
 */
public class ImportSSLCertificateDialog extends UACWindow implements Upload.SucceededListener, Upload.FailedListener, Upload.Receiver {

    private Button okButton;

    private PasswordField privateKeyPassField;

    Upload certUpload;

    Upload privateKeyPathUploader;

    Upload intermediateCertUploader;

    private Form f;

    private AbstractModule module;

    /**
     * Set only after a successful upload, so null means not yet uploaded; the certificate and key
     * names together decide whether Import is enabled.
     */
    String certificateFileUploadedName;

    String privateKeyFileUploadedName;

    String intermediateCertFileUploadedName;

    Label certificateFileNameLabel;

    Label privateKeyFileNameLabel;

    Label intermediateCertFileNameLabel;

    /**
     * Temporary folder path ending in the platform separator, so a file name can be appended
     * directly. It stays null if the folder cannot be created, and then receiveUpload refuses
     * every file.
     */
    private String uploadPath;

    /**
     * Default public constructor.
     *
     * @param module base module.
     */
    public ImportSSLCertificateDialog(AbstractModule module) {
        super(stringX("Config_DBServer_ImportCertificateDialog_Title"));
        this.module = module;

        certificateFileUploadedName = null;
        privateKeyFileUploadedName = null;
        intermediateCertFileUploadedName = null;

        try {
            // A null prefix lets the system choose the folder name inside the default temporary
            // directory.
            Path p= Files.createTempDirectory(null);
            uploadPath = p.toAbsolutePath().toString() + File.separator;
        } catch (IOException e) {
            e.printStackTrace();
        }

        setWidth("550px");

        // The cast requires the window content to be a VerticalLayout.
        VerticalLayout l = (VerticalLayout) getContent();
        l.setMargin(true);
        l.setSpacing(true);

        Label lbl;
        Label info1 = new Label(string("Config_DBServer_ImportCertificateDialog_Info1"));
        info1.setWidth("100%");
        addComponent(info1);

        VerticalLayout vl = new VerticalLayout();
        addComponent(vl);

        lbl = new Label(string("Config_DBServer_ImportCertificateDialog_Label_CertFile"));
        Label redAsterisk = new Label(" *");
        redAsterisk.addStyleName("uac-label-asterisk");
        Label space = new Label("");
        space.setWidth("3px");

        HorizontalLayout withAsterick = new HorizontalLayout();
        withAsterick.addComponent(lbl);
        withAsterick.addComponent(space);
        withAsterick.addComponent(redAsterisk);
        vl.addComponent(withAsterick);

        HorizontalLayout hl = new HorizontalLayout();
        hl.setSpacing(true);
        vl.addComponent(hl);

        // All three uploads share the same receiver and listeners; uploadSucceeded tells them
        // apart by reference.
        certUpload = new Upload();
        certUpload.setDescription(string("FORM_VALIDATION_REQUIRED_FIELD"));
        certUpload.setReceiver(this);
        certUpload.setButtonCaption(string("Common_Browse"));
        certUpload.setImmediate(true);
        certUpload.addSucceededListener(this);
        certUpload.addFailedListener(this);
        hl.addComponent(certUpload);

        //add label to see file name
        certificateFileNameLabel = new Label();
        hl.addComponent(certificateFileNameLabel);
        hl.setComponentAlignment(certificateFileNameLabel, Alignment.BOTTOM_LEFT);

        vl = new VerticalLayout();
        addComponent(vl);

        lbl = new Label(string("Config_DBServer_ImportCertificateDialog_Label_PrivateKeyFile"));
        redAsterisk = new Label(" *");
        redAsterisk.addStyleName("uac-label-asterisk");
        space = new Label("");
        space.setWidth("3px");

        withAsterick = new HorizontalLayout();
        withAsterick.addComponent(lbl);
        withAsterick.addComponent(space);
        withAsterick.addComponent(redAsterisk);
        vl.addComponent(withAsterick);

        hl = new HorizontalLayout();
        hl.setSpacing(true);
        vl.addComponent(hl);

        privateKeyPathUploader = new Upload();
        privateKeyPathUploader.setDescription(string("FORM_VALIDATION_REQUIRED_FIELD"));
        privateKeyPathUploader.setReceiver(this);
        privateKeyPathUploader.setButtonCaption(string("Common_Browse"));
        privateKeyPathUploader.setImmediate(true);
        privateKeyPathUploader.addSucceededListener(this);
        privateKeyPathUploader.addFailedListener(this);
        hl.addComponent(privateKeyPathUploader);

        //add label to see file name
        privateKeyFileNameLabel = new Label();
        hl.addComponent(privateKeyFileNameLabel);
        hl.setComponentAlignment(privateKeyFileNameLabel, Alignment.BOTTOM_LEFT);

        Label spacer1 = new Label();
        spacer1.setHeight("18px");
        spacer1.setWidth(null);
        vl.addComponent(spacer1);

        Label info2 = new Label(string("Config_DBServer_ImportCertificateDialog_Info2"));
        info2.setWidth("100%");
        addComponent(info2);

        vl = new VerticalLayout();
        addComponent(vl);

        lbl = new Label(string("Config_DBServer_ImportCertificateDialog_Label_InterCertFile"));
        vl.addComponent(lbl);
        hl = new HorizontalLayout();
        hl.setSpacing(true);
        vl.addComponent(hl);

        // Optional upload; leaving it out only drops the --intermediateCA pair from the command.
        intermediateCertUploader = new Upload();
        intermediateCertUploader.setDescription(string("FORM_VALIDATION_OPTIONAL_FIELD"));
        intermediateCertUploader.setReceiver(this);
        intermediateCertUploader.setButtonCaption(string("Common_Browse"));
        intermediateCertUploader.setImmediate(true);
        intermediateCertUploader.addSucceededListener(this);
        intermediateCertUploader.addFailedListener(this);
        hl.addComponent(intermediateCertUploader);

        //add label to see file name
        intermediateCertFileNameLabel = new Label();
        hl.addComponent(intermediateCertFileNameLabel);
        hl.setComponentAlignment(intermediateCertFileNameLabel, Alignment.BOTTOM_LEFT);

        Label spacer2 = new Label();
        spacer2.setHeight("18px");
        spacer2.setWidth(null);
        vl.addComponent(spacer2);

        Label info3 = new Label(string("Config_DBServer_ImportCertificateDialog_Info3"));
        info3.setWidth("100%");
        addComponent(info3);

        // Optional field; a null or empty value leaves the --keyfilepass pair out of the command.
        privateKeyPassField = new PasswordField(string("Config_DBServer_ImportCertificateDialog_Label_PrivateKeyPassword"));
        privateKeyPassField.setDescription(string("FORM_VALIDATION_OPTIONAL_FIELD"));
        privateKeyPassField.setSizeFull();
        privateKeyPassField.setImmediate(true);
        addComponent(privateKeyPassField);

        okButton = new Button(string("Common_Import"),
                              new Button.ClickListener() {
                                  @Override
                                  public void buttonClick(Button.ClickEvent event) {
                                      importCertificate();
                                  }
                              });
        // Stays disabled until both required uploads have succeeded.
        okButton.setEnabled(false);

        Button cancelButton = new Button(string("Common_Cancel"),
                                         new Button.ClickListener() {
                                             @Override
                                             public void buttonClick(Button.ClickEvent event) {
                                                 close();
                                             }
                                         });

        hl = new HorizontalLayout();
        hl.setMargin(true);
        hl.setSpacing(true);
        hl.addComponent(cancelButton);
        hl.addComponent(okButton);
        hl.setComponentAlignment(cancelButton, Alignment.BOTTOM_RIGHT);
        hl.setComponentAlignment(okButton, Alignment.BOTTOM_RIGHT);
        addComponent(hl, Alignment.BOTTOM_RIGHT);
    }

    @Override
    /**
     * This is the implementation of the Receiver.receiver method. It MUST return an OutputStream
     * to which the uploading file can be copied to.
     * Returning null or throwing an exception here will cause an Upload.Failed event on the
     * Upload component.
     */
    public OutputStream receiveUpload(String filename, String mimeType) {
        // Create upload stream
        FileOutputStream fos = null; // Output stream to write to
        // Returning null makes the Upload report a failure, so a missing folder or a missing file
        // name fails the upload.
        if (uploadPath == null || filename == null) {
            return null;
        }
        try {
            // Open the file for writing; it has to stay inside the upload folder.
            Path base = Paths.get(uploadPath).toAbsolutePath().normalize();
            // Normalizing collapses .. segments before the check. With base /tmp/x, the name ../y
            // becomes /tmp/y, which is outside base and is refused. An empty name resolves to base
            // itself and is refused as well.
            Path target = base.resolve(filename).normalize();
            if (!target.startsWith(base) || target.equals(base)) {
                return null;
            }
            File file = target.toFile();
            fos = new FileOutputStream(file);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (final InvalidPathException e) {
            e.printStackTrace();
            return null;
        }

        return fos; // Return the output stream to write to
    }

    @Override
    public void uploadSucceeded(Upload.SucceededEvent event) {
        // This method gets called when the upload finished successfully

        Upload uploader = event.getUpload();

        // The reference comparison picks which of the three names to record; a later upload on the
        // same button replaces the earlier name.
        if (uploader == certUpload) {
            certificateFileUploadedName = event.getFilename();
            certificateFileNameLabel.setValue(certificateFileUploadedName);
        }
        else if (uploader == privateKeyPathUploader) {
            privateKeyFileUploadedName = event.getFilename();
            privateKeyFileNameLabel.setValue(privateKeyFileUploadedName);
        }
        else if (uploader == intermediateCertUploader) {
            intermediateCertFileUploadedName = event.getFilename();
            intermediateCertFileNameLabel.setValue(intermediateCertFileUploadedName);
        }
        // Upload order does not matter: the button is enabled by whichever of the two required
        // uploads finishes second, and nothing here disables it again.
        if ((privateKeyFileUploadedName != null) &&
            (certificateFileUploadedName != null)) {
            okButton.setEnabled(true);
        }
    }

    @Override
    public void uploadFailed(Upload.FailedEvent event) {
        // This method gets called when the upload failed

        logger.error(String.format("Certificate upload failed: %s", event.getFilename()), event.getReason());
    }

    private void importCertificate() {
        boolean privateKeyHasValue = ((privateKeyPassField.getValue() != null) &&
                                      !privateKeyPassField.getValue().isEmpty());
        boolean intermediateCertHasValue = ((intermediateCertFileUploadedName != null) &&
                                            !intermediateCertFileUploadedName.isEmpty());

        // The base command has seven entries: the tool path, CERTIFICATE, IMPORT, -y, the
        // certificate path, --keyfile and the key path.
        String[] cmd = { Util.getFMSAdminFilePath(), "CERTIFICATE", "IMPORT", "-y", uploadPath + certificateFileUploadedName,
                         "--keyfile", uploadPath + privateKeyFileUploadedName };

        // The size grows by two for each optional pair: with both a password and an intermediate
        // certificate, 7 becomes 11.
        int cmdSize = cmd.length;

        if (privateKeyHasValue) {
            cmdSize += 2;
        }
        if (intermediateCertHasValue) {
            cmdSize += 2;
        }
        if (cmdSize != cmd.length) {
            int iCmd = cmd.length;
            // copyOf pads the array with nulls, which the writes below fill starting at the old
            // length. The password pair comes first; with only an intermediate certificate, its
            // pair takes entries 7 and 8.
            cmd = Arrays.copyOf(cmd, cmdSize);
            if (privateKeyHasValue) {
                cmd[iCmd++] = "--keyfilepass";
                cmd[iCmd++] = privateKeyPassField.getValue();
            }
            if (intermediateCertHasValue) {
                cmd[iCmd++] = "--intermediateCA";
                cmd[iCmd++] = uploadPath + intermediateCertFileUploadedName;
            }
        }

        //execute CLI; an error code is taken from the first <...> in its output
        String result = Util.executeCLI(cmd);

        String msg = "";
        // Any output containing "error", in any letter case, counts as a failure; the first text
        // between angle brackets is appended to the message key, so output with <abc> selects the
        // key ending in abc, and output with no brackets selects the key with an empty suffix.
        if (result != null && result.toLowerCase().contains("error")) {
            // The non-greedy group stops at the first closing bracket, so in "<a> and <b>" only a
            // is captured.
            Pattern pattern = Pattern.compile("<(.*?)>");
            Matcher matcher = pattern.matcher(result);
            String errorCode = "";
            if (matcher.find()) {
                errorCode = matcher.group(1);
            }
            msg = string("Config_DBServer_ImportCertificateDialog_Import_Error") + " "  + string("Config_DBServer_CertificateDialog_Error" + errorCode);
            module.sendNotification(msg, Notification.Type.ERROR_MESSAGE);
        }
        else {
            // Only this path closes the dialog and deletes its temporary folder; after an error
            // the dialog stays open with its uploads kept.
            msg = string("Config_DBServer_ImportCertificateDialog_Import_Success") + " "  + string("Config_DBServer_ImportCertificateDialog_Restart_Db");
            module.sendNotification(msg, Notification.Type.ERROR_MESSAGE);
            close();
        }

    }

    @Override
    public void close() {
        // The temporary folder is removed before the window closes; Cancel and a successful import
        // both pass through here.
        deleteDir(uploadPath);
        super.close();
    }

    private void deleteDir(String sDir)
    {
        // A null or empty path, as left when folder creation failed, means there is nothing to
        // delete.
        if (sDir == null || sDir.isEmpty()) {
            return;
        }
        File dir = new File(sDir);
        if (dir == null || !dir.exists()) {
            return;
        }
        // Each entry is deleted directly. A directory that cannot be deleted is recursed into,
        // while a file that fails to delete ends the method early and leaves this folder in place.
        File[] fileList = dir.listFiles();
        for (File file : fileList) {
            if (!file.delete())
            {
                String sFileName = file.getAbsolutePath();
                if (!file.isDirectory())
                    return;
                deleteDir(sFileName);
            }
        }
        // Runs after the contents are gone, since File.delete fails on a directory that still has
        // entries.
        dir.delete();
    }
}
