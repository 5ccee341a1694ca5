/*
 * Builds a Swing launcher window with one column of buttons that start the server, add, start or
 * remove it as a Windows service, change the key, registration and port, and check for updates,
 * while subclasses supply the server start, service wrapper, update manager and about panel.
 * graphicsEnvironment is the entry point: it runs the key check first, which may exit the process,
 * then builds and shows the frame, and runs the registration prompt only outside god mode. One
 * version-manager object is created lazily and shared by every handler. The register button's
 * label and visibility are refreshed from the license after each key or registration change.
 */
package com.quadalin.ui;

import com.quadalin.b.g;
import com.quadalin.license.c.p;
import com.quadalin.license.h;
import com.quadalin.license.k;
import com.quadalin.license.tracking.b;
import com.quadalin.license.u;
import com.quadalin.runtime.ApplicationExitedException;
import com.quadalin.runtime.RuntimeEnvironment;
import com.quadalin.runtime.RuntimeUIConstants;
import com.quadalin.utils.JavaNTService;
import com.quadalin.utils.exec.ProcessOutput;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public abstract class BaseServerGUI
{
	/**
	 * Current server port; it is shown in the change-port prompt and updated through setPort,
	 * which subclasses may override.
	 */
	protected int mPort;
	private String mFrameTitle;
	private Image mIcon;
	/**
	 * Created on the first getVersionManager call and reused afterwards; every handler reads
	 * license state through it.
	 */
	private k mVersionManager;
	/**
	 * Kept as a field because updateRegisterButton relabels or hides it later; gui assigns it
	 * before the first updateRegisterButton call.
	 */
	private JButton mRegisterButton;
	/**
	 * Created once in the constructor through the subclass hook, so a subclass's
	 * createJavaNTService runs before that subclass's own field initialisers.
	 */
	private JavaNTService mNTService;
	
	public BaseServerGUI(int port, String frameTitle)
	{
		mPort = port;
		mFrameTitle = frameTitle;

		mIcon = RuntimeUIConstants.WINDOWICON.getImage();
		
		mNTService = createJavaNTService();
	}

	/**
	 * Returns false whenever the lookup fails in any way, because res keeps its initial false.
	 */
	public static boolean isGraphicsEnvironment() 
	{
        boolean res = false;
        try
 	    {
        	//check GraphicsEnvironment (if GraphicsEnvironment.getLocalGraphicsEnvironment()
        	//would return <i>null</i> or if this method would throw <i>HeadlessException</i>
        	//or even <i>UnsatisfiedLinkError</i> we suppose that GUI isn't available).
 	    	res = GraphicsEnvironment.getLocalGraphicsEnvironment() != null;
 	    }
 	    catch (Throwable t)
 	    {
 	    }
        return res;
	}

	/**
	 * The key check runs before any window exists and passes a null frame, so the version manager
	 * may be created with no owner; later calls pass the real frame through getVersionManager's
	 * else branch.
	 */
	public Frame graphicsEnvironment() 
	{
		checkKey();
		final JFrame frame = gui();
		final k vm = getVersionManager(frame);
		if (!isGodMode())
		{
			// The constructed object is not stored; only its construction is used here.
			new b(vm, true);
			suggesToRegister(frame);
		}
		vm.j(vm.c());
		return frame;
	}
	
	public abstract String getInstallationDirectory();

	/**
	 * Lays out ten buttons in rows 0 to 9 of a single-column GridBagLayout, each handler using
	 * this frame as the owner of its dialogs.
	 */
	private JFrame gui()
	{
		final JFrame frame = new JFrame(mFrameTitle);
		frame.setIconImage(mIcon);
		frame.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					quit();
				}
			});
		final GridBagLayout layout = new GridBagLayout();
		frame.getContentPane().setLayout(layout);
		final PredefinedConstraints pc = new PredefinedConstraints(layout);
		JButton button;
		button = addButton(0, "Start Server", frame, pc, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The window closes only when the subclass reports a successful start; on false it
				// stays open so the user can retry or change settings.
				if (startServer(frame))
				{
					frame.setVisible(false);
					frame.dispose();
				}
			}
		});
		button = addButton(1, "Add Windows Service", frame, pc, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String error = addNTService();
				if (error == null)
				{
					ntServiceAdded(frame);
				}
				else
				{
					showError(frame, "Service was not added!", error);
				}
			}
		});
		// Service buttons are disabled unless running on Windows with a non-null installation
		// directory.
		button.setEnabled(canUseNTService());
		button = addButton(2, "Remove Windows Service", frame, pc, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String error = removeNTService();
				showResult(frame, "Service was successfully removed.", "Service was not removed!", error);
			}
		});
		button.setEnabled(canUseNTService());
		button = addButton(3, isNeedRegistration(frame) ? "Unlock/Registration Key" : "Unlock Key", frame, pc, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				changeKey(frame);
			}
		});

	    // Created with empty text; updateRegisterButton sets its label or hides it.
	    mRegisterButton = addButton(4, "", frame, pc, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				register(frame);
			}
		});
	    updateRegisterButton(frame);
		
		button = addButton(5, "Change Server Port", frame, pc, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				changePort(frame);
			}
		});
		
		button = addButton(6, "Repository Configuration", frame, pc, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				configureServer(frame);
			}
		});
		button.setVisible(isConfigureServerVisible());
		
		button = addButton(7, "Check for Updates", frame, pc, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				checkForUpdates(frame);
			}
		});
		final String versionName = getVersionManager(frame).r();
		button = addButton(8, "About " + versionName, frame, pc, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				about(frame);
			}
		});
		// Quit gets a top inset of 20 instead of the default 10, which sets it apart from the rows
		// above.
		button = addButton(9, "Quit", frame, pc, 20, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				quit();
			}
		});
		frame.pack();
		{
			final Dimension ps = frame.getPreferredSize();
			// Packs first, then widens to at least 250 pixels: a preferred width of 180 becomes
			// 250, while 300 stays 300.
			ps.width = Math.max(ps.width, 250);
			frame.setSize(ps);
		}
		updateRegisterButton(frame);
		// A null reference component centres the window on the screen.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}
	
	protected void configureServer(JFrame frame)
	{
	}

	protected boolean isConfigureServerVisible()
	{
		return false;
	}

	private JButton addButton(final int n, final String buttonText, final JFrame frame, final PredefinedConstraints pc, final ActionListener listener)
	{
		return addButton(n, buttonText, frame, pc, 10, listener);
	}

	private JButton addButton(final int n, final String buttonText, final JFrame frame, final PredefinedConstraints pc, final int topInset, final ActionListener listener)
	{
		final JButton button = new JButton(buttonText);
		button.addActionListener(listener);
		// Every button fills its cell with 20-pixel side insets and weightx 1, so all buttons
		// share the frame's full width.
		pc.setXY(0, n).setInsets(topInset, 20, 10, 20)
			.setWeightXY(1f,0f).setAnchorFill(GridBagConstraints.CENTER, GridBagConstraints.BOTH);
		pc.setConstraintsFor(button);
		frame.getContentPane().add(button);
		return button;
	}

	private void checkForUpdates(final Frame frame)
	{
		final g manager = getAutoUpdateManager();
		manager.a(getVersionManager(frame));
		// The update check runs on a new thread so the event-dispatch thread stays free; the
		// version manager is passed in before the thread starts.
		new Thread(new Runnable()
		{
			public void run()
			{
				manager.a(true);
			}
		}).start();
	}	
	
	protected abstract g getAutoUpdateManager();

	protected void changePort(JFrame frame)
	{
		final String defaultMessage = "Enter port number, current is:" + mPort;
		final String userPort = JOptionPane.showInputDialog(frame, defaultMessage, "Enter Port", JOptionPane.QUESTION_MESSAGE);
		// Cancel returns null and leaves the port unchanged; text that parseInt rejects, such as
		// "80a", shows an error and also leaves it unchanged.
		if (userPort != null)
		{
			try
			{
				setPort(Integer.parseInt(userPort));
			}
			catch (NumberFormatException e)
			{
				JOptionPane.showMessageDialog(frame, "Port [" + userPort + "] is invalid", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void about(JFrame frame)
	{
		final AboutDialog dlg = new AboutDialog(frame, createAboutComponent(getVersionManager(frame).c()));
		dlg.setVisible(true);
	}
	
	protected abstract JComponent createAboutComponent(h info);
	
	private void quit()
	{
		// Ends the whole JVM with status 0; both the Quit button and the window close box come
		// here.
		System.exit(0);
	}

	protected void setPort(int port)
	{
		mPort = port;
	}

	protected final int getPort()
	{
		return mPort;
	}

	protected abstract JavaNTService createJavaNTService();
	
	protected String addNTService()
	{
		return 
		executeNTServiceTask(new NTServiceTask()
		{    
		    public ProcessOutput execute(JavaNTService service) throws Exception
		    {
		    	return service.addNTService();
		    }
		});
	}
	
	protected void ntServiceAdded(final JFrame frame)
	{
		// The service is started only after the user answers Yes; No skips starting it.
		if (showYesNoDlg(frame, "Windows Service", "Service has been successfully added.\nDo you want to start the service?"))
		{
			String result = executeNTServiceTask(new NTServiceTask()
			{    
			    public ProcessOutput execute(JavaNTService service) throws Exception
			    {
			    	return service.startNTService();
			    }
			});
			showResult(frame, "Service was successfully started.", "Service was not started!", result);
		}
	}
		
	/**
	 * Maps one service command to a string: null when the exit code is 0, otherwise the process's
	 * error output; an exception is printed and turned into its message, or its toString when the
	 * message is null.
	 */
	private String executeNTServiceTask(final NTServiceTask task)
	{
		try
		{
			final ProcessOutput result = task.execute(mNTService);
			if (result.exit == 0)
			{
				return null; //succeeded
			}
			return result.err.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}
	
	/**
	 * A null result means success and shows onSucceess; any other string is shown as the error
	 * detail.
	 */
	private static void showResult(final JFrame frame, final String onSucceess, final String onError, String result)
	{
		if (result == null)
		{
			showMessage(frame, onSucceess);
		}
		else
		{
			showError(frame, onError, result);
		}
	}
	
	protected static boolean showYesNoDlg(final JFrame frame, final String title, final String message)
	{
		return (JOptionPane.showConfirmDialog(frame, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION);    	
	}
	
	protected static void showMessage(final JFrame frame, final String message)
	{
		JOptionPane.showMessageDialog(frame, message);
	}
	
	private static void showError(final JFrame frame, final String message, final String error)
	{
        final String msg = message  + "\n" + "Error:\n" + error;
		JOptionPane.showMessageDialog(frame, msg, "Error", JOptionPane.ERROR_MESSAGE);
	}

	protected String removeNTService()
	{
		return 
		executeNTServiceTask(new NTServiceTask()
		{    
		    public ProcessOutput execute(JavaNTService service) throws Exception
		    {
		    	return service.removeNTService();
		    }
		});
	}
		
	protected abstract boolean startServer(JFrame frame);
    
    public abstract k createVersionManager(Frame frame);
    
    protected abstract boolean isGodMode();
    
	/**
	 * On later calls the existing object is kept and the new frame is handed to the object its a()
	 * returns, cast to p.
	 */
	protected k getVersionManager(Frame frame)
	{
		if (mVersionManager == null)
		{
			mVersionManager = createVersionManager(frame);
		}
		else
		{
			((p)mVersionManager.a()).a(frame);
		}
		return mVersionManager;
	}
    
	private void checkKey()
	{
		// An ApplicationExitedException from the check is caught and ignored, so
		// graphicsEnvironment goes on to build the window.
		try
		{
			//this method calls b(), which will return false if we fail to obtain valid key
			//and therefore we can exit the server
			if (!getVersionManager(null).b())
			{
				System.exit(0);
			}
		}
		catch (ApplicationExitedException e)
		{
		}
	}
	
	protected void changeKey(JFrame frame)
	{
		try
		{
			// The key kind depends on registration state: u.b when isNeedRegistration is true,
			// otherwise u.a.
			final u type = isNeedRegistration(frame) ? u.b : u.a;
			getVersionManager(frame).a(type);
		}
		catch (ApplicationExitedException e)
		{			
		}
		// Runs even after the key dialog throws ApplicationExitedException, so the register button
		// is refreshed in both cases.
		updateRegisterButton(frame);
	}
	
	private void register(final JFrame frame)
	{
		try
		{
			final k vm = getVersionManager(frame);
			final com.quadalin.license.g license = vm.c();
			// Toggles registration: when the license's v() is true it calls c(false), otherwise
			// g(); updateRegisterButton picks its label from the same v() test.
			if(license.v())
			{
				vm.c(false);
			}
			else
			{
				vm.g();
			}
			updateRegisterButton(frame);
		}
		catch (ApplicationExitedException e)
		{			
		}
	}

	private boolean canUseNTService()
	{
		// Both conditions are required: a non-Windows runtime or a null installation directory
		// disables the service buttons.
		return RuntimeEnvironment.getRuntime().isWindows() && getInstallationDirectory() != null;
	}

	private void suggesToRegister(final JFrame frame)
	{
		try
		{
			getVersionManager(frame).f();
			updateRegisterButton(frame);
		}
		catch (ApplicationExitedException e)
		{			
		}
	}
	
	private void updateRegisterButton(JFrame frame)
	{
		final com.quadalin.license.g li = getVersionManager(frame).c();
		// When s() is false the button is hidden rather than disabled; when true, its label
		// follows v().
		if(li.s())
		{
			mRegisterButton.setText(li.v() ? "Unregister Server" : "Register Server");
			mRegisterButton.setEnabled(li.s());
		}
		else
		{
			mRegisterButton.setVisible(false);
		}
	}
	
	private boolean isNeedRegistration(JFrame frame)
	{
		final com.quadalin.license.g li = getVersionManager(frame).c();
		// True only when s() is true and v() is false; this same test chooses the unlock button's
		// label and the key kind in changeKey.
		return li.s() && !li.v();
	}
	
	/**
	 * Lets add, start and remove share the error handling in executeNTServiceTask, each as an
	 * anonymous class calling one JavaNTService method.
	 */
	interface NTServiceTask
	{
		public ProcessOutput execute(JavaNTService service) throws Exception;
	}
}
