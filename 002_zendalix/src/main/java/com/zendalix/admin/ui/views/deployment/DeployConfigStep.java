/*
 * Builds the wizard step where the user picks the helper worker machine for a two-machine
 * deployment, looks up or rescans worker addresses, and enters a setup code so the worker can be
 * key-exchanged and authenticated. createContent lays out the worker list, a manual lookup that
 * runs WorkerLookupThread and waits on the lookup button's monitor, a rescan button and the setup
 * code panel, whose listeners call the DeploymentManager. The flags mWSkeyExchanged and
 * mWSauthenticated carry results between those listeners, setData and onAdvance, which retries
 * whichever step is still missing. setData, onAdvance and the helper methods use the components
 * createContent creates, so it must have run first.
 */
package com.zendalix.admin.ui.views.deployment;

import com.zendalix.admin.ui.Step;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.Messages;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.deployment.DeploymentManager;
import com.zendalix.deployment.HelperInfo;
import com.zendalix.util.StringUtils;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItem;
import com.vaadin.event.FieldEvents;
import com.vaadin.server.UserError;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.vaadin.teemu.wizards.Wizard;

/**
 * Wizard step bound to DeploymentData; its outcome is the worker address written into the data's
 * config properties and the authenticated state held in DeploymentManager.
 */
public class DeployConfigStep extends Step<DeploymentData> {

    /**
     * Used three ways for the setup code field: visible columns, maximum input length, and the
     * exact length a code must have to be accepted.
     */
    private static final int SETUP_CODE_LENGTH = 8;
    /**
     * Milliseconds the click handler waits on the lookup button, so a lookup blocks the request
     * for at most 15 seconds.
     */
    private static final int WORKER_LOOKUP_TIMEOUT = 15000;

    private Wizard mWizard;
    private Button mNextButton;
    private DeploymentData mData;
    private BeanItem<DeploymentData> model;

    private boolean mInitialDeployment;
    /**
     * Both flags start false and are updated by the list listener, the setup code listener,
     * setData and onAdvance; onAdvance skips a key exchange once mWSkeyExchanged is true and skips
     * everything once mWSauthenticated is true.
     */
    private boolean mWSkeyExchanged;
    private boolean mWSauthenticated;
    /**
     * Last setup code that parsed as digits, or null after a failed parse; an entry of the wrong
     * length leaves it unchanged.
     */
    private String mWorkerCode = null;
    private DeploymentManager mDmMgr = null;

    private NativeSelect mWSlist = null;
    private TextField mIpField = null;
    private TextField mSetupCodeField = null;
    VerticalLayout mContent = null;
    VerticalLayout mSetupLayout = null;
    private Button mLookupButton = null;
    private Thread mLookupThread = null;

    /**
     * Looks up one worker address in the background. It adds the address to the shared worker list
     * when lookupHelper returns properties, keeps any exception message in mErrMsg, and notifies the
     * button's monitor so the waiting click handler can wake before the timeout.
     */
    public class WorkerLookupThread extends Thread {
        private String mWorkerIP;
        private DeploymentManager mMgr;
        private NativeSelect mList;
        private Button mButton;
        boolean mComplete;
        private String mErrMsg;

        public WorkerLookupThread(String addr, DeploymentManager mgr, NativeSelect list, Button button) {
            mWorkerIP = addr;
            mMgr = mgr;
            mList = list;
            mButton = button;
            mComplete = false;
            mErrMsg = null;
        }

        public boolean IsComplete() {
            return mComplete;
        }

        public String getErrorMsg() {
            return mErrMsg;
        }

        @Override
        public void run() {
            try {
                logger.debug("run() calls lookupHelper() ");
                Properties props = mMgr.lookupHelper(mWorkerIP);
                // Set as soon as lookupHelper returns, even if it returned null or the address turns
                // out to be a duplicate; the click handler then relies on getErrorMsg alone to
                // tell success from failure.
                mComplete = true;
                logger.debug("run() returns from lookupHelper() ");
                if (props != null) {
                    // A worker that answers but is already in the list becomes an error message
                    // through the catch below instead of a second entry.
                    if (mList.containsId(mWorkerIP)) {
                        logger.debug("run() worker " + mWorkerIP + " already exist.");
                        String msg = Messages.getMessage("ERROR_ADDRESS_ALREADY_LISTED", new Object[]{mWorkerIP});
                        throw new AdminServerException(msg);
                    } else {
                        mList.addItem(mWorkerIP);
                    }
                }
            } catch (Exception e) {
                logger.debug("run() gets an Exception: " + e.getClass().getName() + ", error = " + e.getMessage());
                mErrMsg = e.getMessage();
            } finally {
                // The notify runs after the list is updated or the message is kept, so the click
                // handler wakes at once, also when an exception was thrown.
                if (mButton != null) {
                    // notify may only be called while holding the button's monitor; this block
                    // cannot enter until the click handler's wait releases it.
                    synchronized (mButton) {
                        mButton.notify();
                    }
                }
            }
        }
    }

    public DeployConfigStep(Wizard wizard, DeploymentData data, BeanItem<DeploymentData> model) {
        super(string("Deploy_Config"), data, "Config");

        mWizard = wizard;
        mNextButton = mWizard.getNextButton();
        mData = data;
        this.model = model;

        // When no manager is available mInitialDeployment keeps its default of false.
        mDmMgr = AdminServer0.getDeployment();
        if (mDmMgr != null) {
            mInitialDeployment = mDmMgr.getDeploymentData().isInitialDeployment();
        }
        mWSkeyExchanged = false;
        mWSauthenticated = false;
    }

    @Override
    public Component createContent() {

        final String dbsipaddr = AdminServer0.getInstance().getIPAddress();
        List<String> addressList = getAddressList();
        mContent = new VerticalLayout();
        mContent.setSizeFull();
        mContent.setSpacing(true);

        Label intro = new Label(string("Wizards_Deployment_MachineSelection_Instruction"));
        mContent.addComponent(intro);

        // The list starts with the unassigned placeholder followed by each available worker
        // address.
        mWSlist = new NativeSelect(string("Wizards_Deployment_MachineSelection_WS"), addressList);
        mWSlist.focus();
        mWSlist.setNullSelectionAllowed(false);
        mWSlist.setImmediate(true);
        // Set before the listener is added below, so this first selection triggers no
        // authentication.
        mWSlist.setValue(string("Wizards_Deployment_Unassigned_Worker"));
        mWSlist.setWidth("50%");
        mWSlist.addValueChangeListener(new Property.ValueChangeListener() {
            @Override
            public void valueChange(Property.ValueChangeEvent event) {
                boolean foundWS = false;
                String workerIP = (String) event.getProperty().getValue();
                // Only a real worker address chosen under the two_machine or two_machine_alt
                // configuration counts as found; any other configuration hides the setup code
                // panel like the placeholder does.
                if (! workerIP.equals(string("Wizards_Deployment_Unassigned_Worker"))) {
                    if ("two_machine".equals(mData.getConfiguration()) || "two_machine_alt".equals(mData.getConfiguration())) {
                        //If worker configuration is available set them here
                        mData.setConfigProperty ("two_machine_dbs_address", dbsipaddr);
                        mData.setConfigProperty ("two_machine_ws_address", workerIP);
                        mDmMgr.setMultiMachineDeploy(true);
                        foundWS = true;
                    }
                }
                if (foundWS) {
                    // available web service address found
                    mWSlist.setComponentError(null);
                    mWizard.getNextButton().setComponentError(null);
                    // Authentication is tried at once on selection; success hides the setup panel,
                    // failure shows the setup code field so the user can enter a code.
                    mWSauthenticated = mDmMgr.authenticate(workerIP);
                    logger.debug ("DeployConfigStep() authenticate of worker " + workerIP + " with setup code " + mWorkerCode + ", result = " + mWSauthenticated);
                    if (mWSauthenticated) {
                        // hide setup code field and clear error if authenticated
                        mSetupLayout.setVisible(false);
                        clearErrors();
                    } else {
                        showSetupcodeError();
                    }
                } else {
                    // no option found
                    showSetupcodeField(false);
                }
            }
        });
        mContent.addComponent(mWSlist);

        Label dbsLabel = new Label(string("Wizards_Deployment_MachineSelection_DBSMaster") + dbsipaddr);
        mContent.addComponent(dbsLabel);

        // Manual worker lookup.
        Label findLabel = new Label(string("Wizards_Deployment_MachineSelection_LookupInstruction"));
        mContent.addComponent(findLabel);

        HorizontalLayout horiz = new HorizontalLayout();
        horiz.setSpacing(true);

        mIpField = new TextField(string("Wizards_Deployment_MachineSelection_IPAdd"));
        horiz.addComponent(mIpField);
        mIpField.addTextChangeListener(new FieldEvents.TextChangeListener() {
            @Override
            public void textChange(FieldEvents.TextChangeEvent event) {
                String ip = event.getText();
                // The error from a failed lookup is cleared only when the field is emptied; other
                // edits leave it in place until the next lookup.
                if ((ip == null) || (ip.isEmpty())) {
                    mIpField.setComponentError(null);
                }
            }

        });

        mLookupButton = new Button(string("Wizards_Deployment_MachineSelection_Lookup"));
        mLookupButton.addClickListener(new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event) {
                String errMsg = null;
                String addr = mIpField.getValue();
                // An empty or null address makes the click do nothing and leaves any previous
                // error shown.
                if ((addr != null) && (addr.length() > 0)) {
                    // A worker IP address has been entered.
                    mLookupThread = new WorkerLookupThread(addr, mDmMgr, mWSlist, mLookupButton);

                    logger.debug("buttionClick() disable button.");

                    // Starting the thread while holding the monitor means its notify cannot happen
                    // before wait is entered: the thread's synchronized block stays blocked until
                    // wait releases the lock, so the wakeup is never lost.
                    synchronized (mLookupButton) {
                        try {
                            logger.debug("buttionClick() start for lookup thread.");
                            mLookupThread.start();
                            logger.debug("buttionClick() wait for lookup thread.");
                            // Returns either when the thread notifies or after the timeout; both
                            // cases continue the same way.
                            mLookupButton.wait(WORKER_LOOKUP_TIMEOUT);
                            logger.debug("buttionClick() wake up from waiting, interrupt lookup thread.");
                            // The interrupt is sent on every wakeup, also after a finished lookup;
                            // the result is then read without joining the thread.
                            mLookupThread.interrupt();
                        } catch (InterruptedException e) {
                            logger.debug("buttionClick() notified by lookukp thread.");
                        }
                    }

                    // Not complete means lookupHelper did not return in time or threw; the thread's
                    // message is used if it has one, otherwise a generic not-found error naming
                    // the address.
                    boolean done = ((WorkerLookupThread) mLookupThread).IsComplete();
                    logger.debug("buttionClick() lookup thread completed = " + done);
                    if (!done) {
                        String msg = ((WorkerLookupThread) mLookupThread).getErrorMsg();
                        if (msg == null) {
                            errMsg = Messages.getMessage("ERROR_CONFIG", new Object[]{addr + Messages.getMessage("ERROR_CONFIG_NOT_FOUND")});
                        } else {
                            errMsg = msg;
                        }
                    } else {
                        // A completed lookup with no message clears the error, even when lookupHelper
                        // returned null and nothing was added.
                        errMsg = ((WorkerLookupThread) mLookupThread).getErrorMsg();
                    }

                    // The outcome is shown only on the address field: a message marks it as an
                    // error, null clears it.
                    if (errMsg != null) {
                        mIpField.setComponentError(new UserError(errMsg));
                    } else {
                        mIpField.setComponentError(null);
                    }
                }
            }
        });
        horiz.addComponent(mLookupButton);
        horiz.setComponentAlignment(mLookupButton, Alignment.BOTTOM_CENTER);

        Button rescan = new Button(string("Wizards_Deployment_MachineSelection_Rescan"));
        rescan.addClickListener(new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event) {
                // add available workers that are not listed yet
                List<String> addressList = getAddressList();
                // Only adds addresses not yet listed; addresses no longer available stay in the
                // list.
                for (String addr : addressList) {
                    if (!mWSlist.containsId(addr)) {
                        mWSlist.addItem(addr);
                    }
                }
            }
        });
        horiz.addComponent(rescan);
        horiz.setComponentAlignment(rescan, Alignment.BOTTOM_CENTER);

        mContent.addComponent(horiz);

        // Setup code used to register and authenticate this helper worker.
        mSetupLayout = new VerticalLayout();
        Label setupCodeInfo = new Label(string("Wizards_Deployment_SetupCode_Info"));
        mSetupCodeField = new TextField(string("Wizards_Deployment_SetupCode"));
        // With setMaxLength the user cannot type more than eight characters, so the length check
        // below mainly catches shorter entries.
        mSetupCodeField.setColumns(SETUP_CODE_LENGTH);
        mSetupCodeField.setMaxLength(SETUP_CODE_LENGTH);
        mSetupCodeField.setRequired(true);
        mSetupCodeField.setImmediate(true);
        mSetupCodeField.addValueChangeListener(new Property.ValueChangeListener() {
            @Override
            public void valueChange(Property.ValueChangeEvent event) {
                String codeStr = (String) event.getProperty().getValue();
                if (codeStr != null) {
                    mSetupCodeField.setComponentError(null);
                    int codeLength = codeStr.length();
                    // For example a six-digit entry lands here and shows the error only if an
                    // earlier code had been accepted, because mWorkerCode is not reset on this
                    // path.
                    if (codeLength != SETUP_CODE_LENGTH) {
                        // invalid length
                        showSetupcodeError();
                        logger.info("valueChange() invalid setup code length " + codeLength);
                    } else {
                        int code = -1;
                        try {
                            // Accepts only unsigned decimal text; eight digits are at most
                            // 99999999, which always fits in an int, and any letter throws and
                            // clears mWorkerCode.
                            code = Integer.parseUnsignedInt(codeStr);
                            mWorkerCode = codeStr;
                        } catch (NumberFormatException e) {
                            mWorkerCode = null;
                            logger.info("valueChange() invalid setup code: " + codeStr);
                        }

                        if (mWorkerCode != null) {
                            // Pass in setup code for this worker, and exchange keys, authenticate this worker with it.
                            mDmMgr.setWorkerSetupCode(mWorkerCode);
                            // The address comes from the config property written by the list
                            // listener, so without a worker chosen under a two-machine
                            // configuration it is null and the code is not used.
                            String workerIp = mData.getConfigProperty("two_machine_ws_address");
                            if (workerIp != null) {
                                // worker field set up.
                                mWSkeyExchanged = mDmMgr.exchangeKeys(workerIp);
                                if (mWSkeyExchanged) {
                                    mWSauthenticated = mDmMgr.authenticate(workerIp);
                                    if (mWSauthenticated) {
                                        /**
                                         * clear possible setup code error guide user for next
                                         * step.
                                         */
                                        clearErrors();
                                    } else {
                                        showSetupcodeError();
                                        logger.info("valueChange() authenticate( " + workerIp + ") failed.");
                                    }
                                } else {
                                    showSetupcodeError();
                                    logger.info("valueChange() exchangeKeys( " + workerIp + ") failed.");
                                }
                            } else {
                                // worker IP field is empty.
                                mSetupCodeField.setComponentError(new UserError(string("Wizards_Deployment_WS_NoWorkersFound")));
                            }
                        } else { // invalid setup code
                            showSetupcodeError();
                            logger.info("valueChange() setup code format error.");
                        }
                    }
                }
            }
        });
        mSetupLayout.addComponent(setupCodeInfo);
        mSetupLayout.addComponent(mSetupCodeField);
        mContent.addComponent(mSetupLayout);

        return mContent;
    }

    /**
     * Hides or shows the whole setup panel and disables the field along with it, so a hidden field
     * cannot take input.
     */
    private void showSetupcodeField(boolean show) {
        mSetupLayout.setVisible(show);
        mSetupCodeField.setEnabled(show);
    }

    /**
     * Always reveals the setup panel, but puts the error text on the field only when
     * StringUtils.isValidText accepts mWorkerCode; before any code is accepted the field just
     * appears without an error.
     */
    private void showSetupcodeError() {
        showSetupcodeField(true);
        if (StringUtils.isValidText(mWorkerCode)) {
            mSetupCodeField.setComponentError(new UserError(string("Wizards_Deployment_SetupCode_Error")));
        } else {
            mSetupCodeField.setComponentError(null);
        }
    }

    /**
     * Clears the error marks on all four components a failed step can mark, including the wizard's
     * Next button.
     */
    private void clearErrors() {
        // clear all message guide user to next step
        mWSlist.setComponentError(null);
        mIpField.setComponentError(null);
        mSetupCodeField.setComponentError(null);
        mNextButton.setComponentError(null);
    }

    @Override
    protected void setData(DeploymentData data) {
        // Falls back to the placeholder when the data holds no worker address, and adds a stored
        // address missing from the list so it can be selected.
        String address = DeploymentData.getWSHelperAddress(data);
        if ((address != null) && (address.length() != 0)) {
            if (!mWSlist.containsId(address)) {
                mWSlist.addItem(address);
            }
        } else {
            address = string("Wizards_Deployment_Unassigned_Worker");
        }
        // If this changes the selection, the list's value change listener runs as well, which may
        // authenticate before the lines below do it again.
        mWSlist.setValue(address); // select the text in combo box

        if (address.equals(string("Wizards_Deployment_Unassigned_Worker"))) {
        	showSetupcodeField(false);
        } else {
            // been selected already. hide setup code.
            mWSauthenticated = mDmMgr.authenticate(address);
            if (!mWSauthenticated) {
                // authentication failed with original key. needs new setup code.
                showSetupcodeError();
            } else {
                // worker config has been selected.
                showSetupcodeField(false);
            }
        }
    }

    /**
     * Without a manager the list holds only the placeholder, so the user can still look up
     * addresses by hand.
     */
    private List<String> getAddressList() {
        List<String> addressList = new ArrayList<>();
        addressList.add(string("Wizards_Deployment_Unassigned_Worker"));

        List<HelperInfo> workerList = (mDmMgr != null) ? mDmMgr.getAvailableWorkers() : new ArrayList<HelperInfo>();
        for (HelperInfo info : workerList) {
            addressList.add(info.getIPAddress());
        }
        return addressList;
    }

    @Override
    public boolean onAdvance() {
        // Stays false when the placeholder is selected, so the wizard does not advance.
        boolean result = false;
        String address = (String) mWSlist.getValue();
        // The placeholder marks the Next button with an error and blocks advancing.
        if (!address.equals(string("Wizards_Deployment_Unassigned_Worker"))) {
            // worker web service address has been selected. Needs to authenticate it.
            String workerAddr = mData.getConfigProperty("two_machine_ws_address");
            if (!mWSauthenticated) {
                // Example: keys exchanged by the setup code listener but authentication failed;
                // the exchange is skipped and only authentication is retried.
                if (!mWSkeyExchanged) {
                    mWSkeyExchanged = mDmMgr.exchangeKeys(workerAddr);
                    result = mWSkeyExchanged;
                    if (!result) {
                        logger.info("onAdvance() exchangeKeys( " + workerAddr + ") failed.");
                    }
                }

                // Authentication is attempted only after a successful key exchange, and its result
                // replaces the exchange result as the return value.
                if (mWSkeyExchanged) {
                    mWSauthenticated = mDmMgr.authenticate(workerAddr);
                    result = mWSauthenticated;
                    if (!result) {
                        logger.info("onAdvance() authenticate( " + workerAddr + ") failed.");
                    }
                }

                if (mWSauthenticated) {
                    // Hide and clear setup code message.
                    mSetupLayout.setVisible(false);
                    clearErrors();
                } else {
                    // set error message so user can enter setup code again.
                    showSetupcodeError();
                }
            } else {
                // worker successfully authenticated already.
                logger.info("onAdvance() worker " + workerAddr + " has been verfied.");
                result = true;
            }
        } else {
            // no worker has been selected.
            mWizard.getNextButton().setComponentError(new UserError(string("Wizards_Deployment_WS_NoWorkersFound")));
        }

        return result;
    }

    @Override
    public boolean onBack() {
        // Going back always succeeds and removes the no-worker error that onAdvance may have put
        // on the Next button.
        mWizard.getNextButton().setComponentError(null);
        return true;
    }

}
