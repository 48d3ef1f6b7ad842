package com.zendalix.admin.ui.views;

import com.zendalix.admin.ui.UACWindow;
import com.zendalix.adminserver.FileAndFolderManager;
import com.zendalix.adminserver.UploadManager;
import com.zendalix.util.FileUtils;
import com.vaadin.server.ExternalResource;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Link;
import com.vaadin.ui.Panel;
import com.vaadin.ui.ProgressIndicator;
import com.vaadin.ui.Upload;
import com.vaadin.ui.VerticalLayout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class UploadWindow extends UACWindow implements PropertyChangeListener {

	// Standard administration objects.
	private Upload upload;
	private Button cancelProcessing;
	
	// File info
	private String folderName;
	private String folderPath;
	
	// Layouts
	VerticalLayout windowContent;
	private StatusPanel statusPanel;
	private BundlePanel bundlePanel;
	
	// Various UI Components
	private Label state = new Label();
	private Label result = new Label();
	private Label fileName = new Label();
	private Label textualProgress = new Label();
	private ProgressIndicator pi = new ProgressIndicator();
	
	// Error handling
	private String message;
	
	// Parser to extract Header information from the database file.
	private HBAMHeaderParser parser;
	
	private static final String ZIP_EXT = ".fmsz";
	private static final String FMP_EXT = ".fmp12";
	
	/**
	 * Create an Upload Dialog
	 */
	public UploadWindow(String folderName, String folderPath) {
		super("Upload Database Window");
		this.setModal(true);
		this.setWidth("450px");
		this.windowContent = new VerticalLayout();
		this.windowContent.setSizeFull();
		this.setContent(windowContent);
		this.folderName = folderName;
		this.folderPath = folderPath;

		cancelProcessing = new Button("Cancel");
		cancelProcessing.addClickListener(new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				upload.interruptUpload();
			}
		});
		
		cancelProcessing.setVisible(false);
		cancelProcessing.setStyleName("small");
		
		Button close = new Button("Close", new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				UploadWindow.this.close();
			}
		});

		// Create the upload component
		Component comp = createUploadComponent();

		windowContent.addComponent(new Label("Target folder: " + folderName));
		windowContent.addComponent(comp);
		windowContent.addComponent(statusPanel = new StatusPanel(cancelProcessing));
		windowContent.addComponent(close);

		VerticalLayout l = (VerticalLayout)getContent();
		l.setMargin(true);
		l.setComponentAlignment(comp, Alignment.MIDDLE_RIGHT);
		l.setComponentAlignment(close, Alignment.MIDDLE_RIGHT);

		this.bundlePanel = new BundlePanel();
	}
	
	/**
	 * Respond to state change information sent from the Upload Manager.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		String propName = evt.getPropertyName();
		UploadManager.UploadInfo info = (UploadManager.UploadInfo)evt.getNewValue();

		System.out.format("Upload Event: property=%s, UploadInfo=%s\n", propName, info);

		if ( propName.equals("-info") ) {
			fileName.setValue(info.getFilename());

		} else if ( propName.equals("-start") ) {
			result.setVisible(false);
			pi.setValue(new Float(0.0));
			pi.setVisible(true);
			pi.setPollingInterval(500);
			textualProgress.setVisible(true);
			state.setValue("Uploading");
			cancelProcessing.setVisible(true);
			
		} else if ( propName.equals("-transfer") ) {
			int readBytes = info.getBytes();
			int filesize = info.getFilesize();				
			pi.setValue(new Float((float)readBytes/filesize));
			textualProgress.setValue("Processed " + readBytes + " bytes of " + filesize);
			
		} else if ( propName.equals("-end") ) {
			state.setValue("Idle");
			pi.setVisible(false);
			textualProgress.setVisible(false);
			cancelProcessing.setVisible(false);
			result.setCaption("Upload Succeeded");
			result.setValue(info.getFilename());
			result.setVisible(true);
		}
	}
	
	/**
	 * Register this window with the UploadManager when it's attached to an application.
	 */
	public void attach() {
		UploadManager mgr = UploadManager.getInstance();
		mgr.addPropertyChangeListener(this);
		super.attach();
	}

	/**
	 * Unregister with the UploadManager when it's detached from an application.
	 */
	public void detach() {
		UploadManager mgr = UploadManager.getInstance();
		mgr.removePropertyChangeListener(this);
		super.detach();
	}

	/**
	 * Create, configure and return the Upload component to be used by this window.
	 */
	private Upload createUploadComponent() {
		parser = new HBAMHeaderParser();
		upload = new Upload(null, parser);
		upload.setImmediate(true);
		upload.setButtonCaption("Select Database");
		
		/*
		 * Add a listener to the Upload component that gets called immediately after upload starts.
		 */
		upload.addStartedListener(new Upload.StartedListener() {			
			public void uploadStarted(Upload.StartedEvent event) {
				if ( ! UploadWindow.this.statusPanel.isAttached() )
					UploadWindow.this.windowContent.replaceComponent(UploadWindow.this.bundlePanel, UploadWindow.this.statusPanel);
				
				String name = event.getFilename();
				UploadWindow.this.message = null;
				if (! (name.endsWith(FMP_EXT) || name.endsWith(ZIP_EXT)) ) {
					UploadWindow.this.message = String.format("%s is not a valid FileMaker Pro file", name);
					UploadWindow.this.upload.interruptUpload();
					return;
				}
				
				UploadWindow.this.result.setVisible(false);
				UploadWindow.this.pi.setValue(new Float(0.0));
				UploadWindow.this.pi.setVisible(true);
				UploadWindow.this.pi.setPollingInterval(500);
				UploadWindow.this.textualProgress.setVisible(true);
				UploadWindow.this.state.setValue("Uploading");
				UploadWindow.this.fileName.setValue(name);
				UploadWindow.this.cancelProcessing.setVisible(true);
			}
		});
		
		/*
		 * Add a listener for upload progress.
		 */
		upload.addProgressListener(new Upload.ProgressListener() {
			public void updateProgress(long readBytes, long contentLength) {
				// The progress indicator is shown below the upload.
				UploadWindow.this.pi.setValue(new Float((float)readBytes/contentLength));
				UploadWindow.this.textualProgress.setValue("Processed " + readBytes + " bytes of " + contentLength);
			}
		});
		
		/*
		 * This listener is called if the file upload is successful.
		 */
		upload.addSucceededListener(new Upload.SucceededListener() {
			public void uploadSucceeded(Upload.SucceededEvent event) {
				File f = UploadWindow.this.parser.getFile();
				String filename = f.getName();
				String filepath = f.getAbsolutePath();
				
				if ( filename.endsWith(ZIP_EXT) ) {
					try {
						if (FileUtils.unarchive(f)) {
							FileUtils.deleteFile(f);
							filename = filename.replace(ZIP_EXT, "");
							filepath = filepath.replace(ZIP_EXT, "");
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						UploadWindow.this.result.setCaption("Upload Failed");
						UploadWindow.this.result.setValue(String.format("Unable to unpack %s: %s", filename, ex.getMessage()));
						UploadWindow.this.result.setVisible(true);
						return;
					}
				}
				
				FileAndFolderManager.setPermissions(filepath);
				UploadWindow.this.result.setCaption("Upload Succeeded");
				UploadWindow.this.result.setValue(filename);
				UploadWindow.this.result.setVisible(true);
			}
		});
		
		/*
		 * This listener is called every time Upload generates an exception.
		 */
		upload.addFailedListener(new Upload.FailedListener() {
			public void uploadFailed(Upload.FailedEvent event) {
				if ( ! UploadWindow.this.parser.hasBaseDirectories() ) {
					String reason = UploadWindow.this.message;
					if ( reason == null && event.getReason() != null )
						reason = event.getReason().getMessage();
					UploadWindow.this.result.setCaption("Upload Failed");
					UploadWindow.this.result.setValue(reason);
					UploadWindow.this.result.setVisible(true);
				}
				FileUtils.deleteFile(UploadWindow.this.parser.getFile());
			}
		});
		
		/*
		 * This listener is called when the upload has finished. 
		 */
		upload.addFinishedListener(new Upload.FinishedListener() {
			public void uploadFinished(Upload.FinishedEvent event) {
				if ( UploadWindow.this.parser.hasBaseDirectories() ) {
					String filename = UploadWindow.this.fileName.getValue().toString();
					UploadWindow.this.bundlePanel.setFilename(filename);
					if ( ! UploadWindow.this.bundlePanel.isAttached() )
						UploadWindow.this.windowContent.replaceComponent(UploadWindow.this.statusPanel, UploadWindow.this.bundlePanel);
				} else {
					UploadWindow.this.state.setValue("Idle");
					UploadWindow.this.pi.setVisible(false);
					UploadWindow.this.textualProgress.setVisible(false);
					UploadWindow.this.cancelProcessing.setVisible(false);
				}
			}
		});
		
		return upload;
	}
	
	/**
	 * This class is used to provide a button that acts as a link to an external resource. 
	 */
	public class ButtonLink extends Label {
		
		public ButtonLink(String caption, ExternalResource er) {
			super("<a href='" + er.getURL() + "' style='text-decoration: display: block;'>" +
					"<div class='v-button' tabindex='0' style='width: 100%;'>" +
					"<span class='v-button-wrap'>" +
		            "<span class='v-button-caption'>"+caption+"</span>" +
		            "</span>" +
		            "</div>"+
					"</a>", CONTENT_XHTML);
			super.setWidth(null);
		}	
	}
	
	/**
	 * This panel provides information for uploading the new FileMaker (.fmp12) database file and the all the information associated with via .fmsz tar-gzip file.
	 */
	private class BundlePanel extends AttachedPanel {
		
		private Label instructions;
		
		public BundlePanel() {
			super("Additional Processing Required");
			this.setSizeFull();
			VerticalLayout l = new VerticalLayout();
			l.setMargin(true);
			this.setContent(l);
			
			// Link to download fmsbundle.py.
			Link link = new Link("fmsbundle.py", new ExternalResource("http://203.0.113.10/fmsbundle.py"));
			link.setTargetName("_blank");
			
			instructions = new Label();
			instructions.setContentMode(Label.CONTENT_XHTML);
			l.addComponent(instructions);
			l.addComponent(link);
		}
		
		public void setFilename(String filename) {
			this.setCaption(String.format("Processing Required for %s", filename));
			String filenamez = String.format("%s.fmsz", filename);
			String instr = String.format("<ol>" +
					"<li>Right click on the link below and select <b>Save As...</b></li>" +
					"<li>Place the script in the same directory as the %1$s file</li>" +
					"<li>Make the script executable: <i>chmod +x fmsbundle.py</i></li>" +
					"<li>Run the script on the database: <i>fmsbundle.py %1$s</i></li>" +
					"<li>Press the <b>Select Database</b> button and choose the <b>%2$s</b> file.</li>" +
					"</ol>", filename, filenamez);
			instructions.setValue(instr);
		}
	}
	
	/**
	 * This class is used to help provide information as to whether the embedded component has been attached and added to the content window of the UploadWindow.
	 */
	private class AttachedPanel extends Panel {
		boolean attached = false;
		
		private AttachedPanel(String caption) {
			super(caption);
		}
		
		public void attach() {
			attached = true;
			super.attach();
		}
		
		public void detach() {
			super.detach();
			attached = false;
		}
		
		public boolean isAttached() {
			return attached;
		}
	}
	
	/** 
	 * This panel contains the textual and graphic progress that occurs after the upload button is hit.
	 */
	private class StatusPanel extends AttachedPanel {

		public StatusPanel(Button cancelButton) {
			super("Status");
			this.setSizeFull();
			FormLayout l = new FormLayout();
			l.setMargin(true);
			this.setContent(l);
			
			HorizontalLayout stateLayout = new HorizontalLayout();
			stateLayout.setSpacing(true);
			stateLayout.addComponent(state);
			stateLayout.addComponent(cancelButton);
			stateLayout.setCaption("Current state");
			state.setValue("Idle");
			l.addComponent(stateLayout);
			
			fileName.setCaption("File name");
			l.addComponent(fileName);
			
			result.setCaption("Base Directories");
			result.setVisible(false);
			l.addComponent(result);
			
			pi.setCaption("Progress");
			pi.setVisible(false);
			l.addComponent(pi);
			
			textualProgress.setVisible(false);
			l.addComponent(textualProgress);
		}
	}
	
	/**
	 * The Upload.receiveUpload method must return an OutputStream.
	 * The OutputStream writes data either to a file or a database in order to create a file.
	 * 
	 * This implementation parses the header of the OutputStream for "baseDirectories" in order to parse for additional content information.
	 */
	private class HBAMHeaderParser implements Upload.Receiver {
		private File file;
		private List<FileUtils.BaseDirectory> baseDirectories;

		/**
		 * Creates the target file in the selected folder and returns a stream that parses the header while writing.
		 */
		public OutputStream receiveUpload(String filename, String MIMEType) {
			baseDirectories = null;
			FileOutputStream fos = null;

			String name = new File(filename).getName();
			String path = FileAndFolderManager.getFileSystemPathFromDBSPath(folderPath) + name;
			file = new File(path);
			try {
				fos = new HeaderFileOutputStream(file);
			} catch (final FileNotFoundException ex) {
				ex.printStackTrace();
			}
			return fos;
		}
		
		/**
		 * Given a byte array with the FileMaker header information, this method retrieves the "baseDirectories" content information list.
		 * If the list has already been generated for this particular HBAM header file, return that copy instead.
		 */
		List<FileUtils.BaseDirectory> getBaseDirectories(byte[] headerData) {
			if ((baseDirectories == null) && (headerData != null)) {
				baseDirectories = FileUtils.getBaseDirectories(headerData);
			}
			return baseDirectories;
		}

		/**
		 * Determines whether the file has additional base content.
		 */
		public boolean hasBaseDirectories() {
			return (baseDirectories != null) && ! baseDirectories.isEmpty();
		}

		public File getFile() {
			return file;
		}
		
		/**
		 * This class takes files being upload and parses the HBAM header to find out if there is additional base content.
		 */
		private class HeaderFileOutputStream extends FileOutputStream {
			private int total;
			private boolean headerParsed = false;
			private byte[] headerData = new byte[1024];

			public HeaderFileOutputStream(File file) throws FileNotFoundException {
				super(file);
			}
			
			
			/**
			 * Method that takes the writable bytes.
			 */
			public void write(byte[] b, int off, int length) throws IOException {
				for (int i = off; i < off + length && ! headerParsed; i++) {
					total++;
					if ( (total > 0x0C00) && (total <= 0x0C00 + headerData.length) )
						headerData[total - 0x0C00 - 1] = b[i];
					if ( total >= 0x0C00 + headerData.length ) {
						headerParsed = true;
						if ( ! HBAMHeaderParser.this.getBaseDirectories(headerData).isEmpty() )
							upload.interruptUpload();
					}
				}
				super.write(b, off, length);
			}

			/**
			 * If this method actually gets called, trace so we can see the OutputStream uses this.
			 */
			public void write(byte[] b) throws IOException {
				System.out.println("Write byte array: " + b);
				super.write(b);
			}

			/**
			 * Collects the header bytes one at a time when single-byte writes are used.
			 */
			public void write(int b) throws IOException {
				super.write(b);
				if ( ! headerParsed ) {
					total++;
					if ( (total > 0x0C00) && (total <= 0x0C00 + headerData.length) )
						headerData[total - 0x0C00 - 1] = (byte) b;
					if ( (total > 0x0C00 + headerData.length) ) {
						headerParsed = true;
						if ( ! HBAMHeaderParser.this.getBaseDirectories(headerData).isEmpty() )
							upload.interruptUpload();
					}
				}
			}
		}
	}
}
