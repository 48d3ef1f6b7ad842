/*
 * Holds a snapshot of one worker built from a WebPubEngInfo record, and unpacks CORBA Any values
 * into worker notifications or master list replies. The constructor copies the record's fields and
 * decodes the host and public key through DataConverter; after that only the status can change.
 * Both static helpers check the Any's TypeCode before extracting. For a null Any, an error payload
 * or any other type they log and return null.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.ErrorDataHelper;
import com.zendalix.idl.FMSTypes.WebPubCompanionData;
import com.zendalix.idl.FMSTypes.WebPubEngInfo;
import com.zendalix.idl.FMSTypes.WebPubMasterListReplyHelper;
import com.zendalix.idl.FMSTypes.WebPubMasterListReplyHolder;
import com.zendalix.idl.FMSTypes.WebPubWorkerNotification;
import com.zendalix.idl.FMSTypes.WebPubWorkerNotificationHelper;
import com.zendalix.idl.FMSTypes.eWebPubEngStatus;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

public class WpeWorker {

	private static Logger logger = Logger.getLogger(Client.class);

	protected int mId;
	protected String mHost;
	protected String mPublicKey;
	protected boolean mUseSecureConnection;
	protected int mLoad;
	protected eWebPubEngStatus mStatus;
	protected int mClientCount;
	
	public WpeWorker(WebPubEngInfo workerInfo) {
		WebPubCompanionData wc = workerInfo.mWC;
		mId = wc.mIndex;
		// Host and public key arrive in compressed form and are decoded to plain strings here.
		mHost = DataConverter.fromCompressedString(wc.mHost);
		mPublicKey = DataConverter.fromCompressedString(wc.mPublicKey);
		mUseSecureConnection = wc.mUseSecureConnection;
		mClientCount = workerInfo.mClientCount;
		mLoad = workerInfo.mLoad;
		mStatus = workerInfo.mStatus;
	}
	
	public int getId() {
		return mId;
	}

	public String getHost() {
		return mHost;
	}

	public String getPublicKey() {
		return mPublicKey;
	}

	public boolean useSecureConnection() {
		return mUseSecureConnection;
	}

	public int getLoad() {
		return mLoad;
	}

	public eWebPubEngStatus getStatus() {
		return mStatus;
	}

	/**
	 * This is the only mutator, so a caller can update status without rebuilding the worker.
	 */
	public void setStatus(eWebPubEngStatus status) {
		mStatus = status;
	}

	public int getClientCount() {
		return mClientCount;
	}
	
	public String toString() {
		return 
		"id = " + getId() + 
		", status = " + getStatus() + 
		", host = " + getHost() + 
		", useSecureConnection = " + useSecureConnection() + 
		", load = " + getLoad() + 
		", client count = " + getClientCount() + 
		", public key = " + getPublicKey();
	}

	public static WebPubWorkerNotification getWebPubWorkerNotification(Any param) {
		WebPubWorkerNotification toReturn = null;
		if (param != null) {
			TypeCode paramType = param.type();
			// Checking the TypeCode first decides which helper can read the Any.
			if (paramType.equal(WebPubWorkerNotificationHelper.type())) {
				toReturn = WebPubWorkerNotificationHelper.extract(param);
			} else if (paramType.equal(ErrorDataHelper.type())) {
				// An error payload carries a numeric code, which is turned into an FMSError for
				// the log; the method still returns null.
				logger.error("getWebPubWorkerNotification() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));
			} else {
				logger.error("getWebPubWorkerNotification() unknown param type: " + paramType.toString());
			}
		} else {
			logger.error("getWebPubWorkerNotification() param is null.");
		}
		return toReturn;
	}
	
	public static WebPubMasterListReplyHolder getWebPubMasterListReply(Any param) {
		WebPubMasterListReplyHolder wpeList = null;
		if (param != null) {
			TypeCode paramType = param.type();
			if (paramType.equal(WebPubMasterListReplyHelper.type())) {
				// Unlike the notification helper, this one wraps the extracted reply in a new
				// Holder instead of returning it directly.
				wpeList = new WebPubMasterListReplyHolder(WebPubMasterListReplyHelper.extract(param));
			} else if (paramType.equal(ErrorDataHelper.type())) {
				logger.error("getWebPubMasterListReply() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));
			} else {
				logger.error("getWebPubMasterListReply() unknown param type: " + paramType.toString());
			}
		} else {
			logger.error("getWebPubMasterListReply() param is null.");
		}
		// Null here means the Any was missing, carried an error or had an unexpected type, so
		// callers must check.
		return wpeList;
	}
	
}
