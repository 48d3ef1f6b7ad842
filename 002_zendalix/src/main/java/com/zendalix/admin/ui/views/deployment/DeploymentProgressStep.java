package com.zendalix.admin.ui.views.deployment;

import com.zendalix.admin.ui.NameValueTableComponent;
import com.zendalix.admin.ui.Step;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.deployment.DeploymentManager;
import com.fmi.net.NameValuePair;
import com.vaadin.data.util.BeanItem;
import com.vaadin.server.VaadinSession;
import com.vaadin.ui.Component;
import com.vaadin.ui.Label;
import com.vaadin.ui.ProgressIndicator;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.List;

import org.vaadin.teemu.wizards.Wizard;

/**
 * Final step: runs the deployment on a background thread and polls the manager for progress,
 * enabling Finish once it reports completion.
 */
public class DeploymentProgressStep extends Step<DeploymentData>
{
  private DeploymentData data;
  BeanItem<DeploymentData> model;
  private NameValueTableComponent details;

  private ProgressIndicator indicator = null;

  private DeploymentManager dm = null;

  private boolean deploymentDone = false;

  private Wizard wizard = null;
  
  public DeploymentProgressStep (Wizard wizard, DeploymentData data, BeanItem<DeploymentData> model)
  {
    super (string ("Wizards_Deployment_Admin_Progress_Label2"), data, "Deployment");
    this.data  = data;
    this.model = model;

    this.dm = AdminServer0.getDeployment ();
    
    this.wizard = wizard;
  }

  @Override
  public Component createContent ()
  {
    VerticalLayout content = new VerticalLayout ();
    content.setSizeFull ();
    content.setSpacing (true);

    Label intro = new Label (string ("Wizards_Deployment_Admin_Progress_Status"));
    content.addComponent (intro);

    indicator = new ProgressIndicator (new Float (0));
    // The browser polls every 1000 ms, so values set from CheckThread reach the page.
    indicator.setPollingInterval (1000);
    indicator.setHeight ("15px");
    indicator.setWidth ("100%");
    content.addComponent (indicator);

    Label results = new Label (string ("Wizards_Deployment_Admin_Heading"));
    content.addComponent (results);

    details = new NameValueTableComponent ();
    details.setSortEnabled (false);
    details.getTable ().setPageLength (20);
    content.addComponent (details);

    WorkThread workthread = new WorkThread ();
    workthread.start ();

    // wait briefly while the manager still reports a finished deployment
    int count = 0;
    int max = 4;
    // Waits at most 4 × 500 ms = 2 s for isDeployed to turn false, so CheckThread does not see an
    // earlier finished deployment and stop at once.
    while ((count < max) && dm.isDeployed ()) {
      try {
        count++;
        Thread.sleep (500);
      } catch (InterruptedException e) {}
    }

    CheckThread checkthread = new CheckThread ();
    checkthread.start ();


    wizard.getFinishButton ().setEnabled(false);
    wizard.getFinishButton ().setCaption (string ("Common_Please_Wait"));

    return content;
  }

  @Override
  protected void setData (DeploymentData context)
  {
    List<NameValuePair> nvd = new ArrayList<NameValuePair> ();
    details.setData (nvd);
  }

  @Override
  public boolean onAdvance ()
  {
    // Finish is accepted only after CheckThread has seen the deployment complete.
    return deploymentDone;
  }

  @Override
  public boolean onBack ()
  {
    // Going back is never allowed once deployment has started.
    return false;
  }

  class WorkThread extends Thread
  {
    // The session of the request that starts the thread (see CheckThread).
    private final VaadinSession session = VaadinSession.getCurrent ();

    @Override
    public void run ()
    {
      // Cancel is disabled while the session is locked, once that request lets it go, and is never
      // enabled again here. The deployment starts at once: it does not wait for the lock.
      session.access (new Runnable () {
        @Override
        public void run () {
          wizard.getCancelButton ().setEnabled(false);
        }
      });
      dm.setDeploymentData (data);
    }
  }

  class CheckThread extends Thread
  {
    // The session of the request that starts the thread: the values are set while it is locked, as
    // they would be during a request, not while a response is written.
    private final VaadinSession session = VaadinSession.getCurrent ();

    @Override
    public void run ()
    {
      double current = 0;
      // Base number of expected deployment stages.
      double count = 15;
      List<NameValuePair> nvd = null;
      // More stages are expected for each enabled component.
      if (data.isWSEnabled ())
        count += 15;

      if (data.isWPEEnabled ())
        count += 30;

      while (dm.isDeployed () == false) {
        try { sleep (2000); } catch (InterruptedException e) {}
        nvd = dm.getDeploymentModel ().getModelData ();
        current = nvd.size () / count;
        session.lock ();
        try {
        // More entries than expected are clamped to a full bar.
        if (current > 1.0) {
          indicator.setValue (new Float (1.0));
        }
        else {
          indicator.setValue (new Float (current));
        }
        details.add (nvd);
        } finally {
          session.unlock ();
        }
      }

      if (dm.isDeployed () == true) {
        session.lock ();
        try {
        nvd = dm.getDeploymentModel ().getModelData ();
        indicator.setValue (new Float (1.0));
        // The blank row separates the stage entries from the completion note.
        nvd.add (new NameValuePair ("", ""));
        nvd.add (new NameValuePair ("Deployment completed.", "Results written to Logs/deployment.log on the master machine."));
        details.add (nvd);
        deploymentDone = true;
        
        wizard.getFinishButton ().setEnabled(true);
        wizard.getFinishButton ().setCaption (string ("Wizards_Common_Finish"));
        } finally {
          session.unlock ();
        }
      }
    }
  }

}
