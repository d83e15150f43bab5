/*
 * Ships an RPM file inside the installer archive and installs or removes it with the rpm command
 * at run time. build stores the package as an archive resource and keeps its entry number in
 * index. install copies that resource to a temporary file and runs an rpm install through sh.
 * uninstall checks the RPM database and runs an rpm erase only when the package is listed. While
 * either command runs, an Update thread drives the progress bar through updateProgress and
 * destroys the process once the operation timeout passes; executeProcess writes the exit-code
 * fields that install and uninstall then parse.
 */
package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linux.utils.RPM;
import com.installshield.archive.ArchiveWriter;
import com.installshield.archive.index.ResourceIndexRange;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.MemoryProcessOutputHandler;
import com.installshield.util.ProcessExec;
import com.installshield.util.ProcessExecException;
import com.installshield.wizard.service.MutableOperationState;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Dictionary;

public class LinuxRPMPackage extends ProductAction {

	/**
	 * Build-time path of the package; it is passed through resolveString before use, both in build
	 * and when the file is checked for existence.
	 */
	private String packageFile = ""; //$NON-NLS-1$
	private String rpmName = ""; //$NON-NLS-1$
	private String storageName = ""; //$NON-NLS-1$
	/**
	 * Stays -1 until build stores the archive entry number; install and
	 * getResourceIndicesForInstall read the resource by this value.
	 */
	private int index = -1;

	/**
	 * In seconds; updateProgress multiplies it by 1000 to get an absolute deadline after which a
	 * still-running rpm process is destroyed.
	 */
	private long operationTimeOut = 30;
	/**
	 * In seconds; it sets how long the progress bar keeps advancing, and times ten it is the
	 * estimated time reported to the installer.
	 */
	private int timeToInstall = 30;
	/**
	 * Kept as strings because executeProcess stores them with String.valueOf, and install and
	 * uninstall read them back with Integer.parseInt.
	 */
	private String installExitCode = "";
	private String uninstallExitCode = "";

	private static final String spaceSeparator = new String(new byte[]{0x20}); //String: " ";

	private static final String INSTALL = "INSTALL";
	private static final String UNINSTALL = "UNINSTALL";

	/**
	 * Prepares the package file for deployment.
	 *
	 * @param support Allows interaction with the builder.
	 */
	public void build(ProductBuilderSupport support) {
		// Nothing is added to the archive unless the package file exists at build time; otherwise
		// an error is logged and index stays -1.
		ArchiveWriter writer = support.getWriter();

		try {

			// Add this class and its Update class to the archive
			String packageName = resolveString(getPackageFile());
			File rpmPackage = new File(packageName);

			if (rpmPackage.exists()) {
				// The class and its inner Update class are both stored, because executeProcess
				// creates an Update thread on the target machine.
				writer.putClass(LinuxRPMPackage.class.getName());
				writer.putClass(
						"com.ibm.wizard.platform.linux.LinuxRPMPackage$Update");

				// For a package at /tmp/foo.rpm this gives linux/rpms/foo.rpm. The same name is
				// then excluded from the uninstaller, which removes the package by rpmName and
				// never needs the file.
				storageName = "linux/rpms/" + rpmPackage.getName();

				// Add the RPM package to the install archive
				index = writer.putNormalResource(new File(
					resolveString(getPackageFile())).getAbsolutePath(),
					storageName).entryNumber;

				// Exclude the RPM package from the Uninstaller archive
				support.excludeUninstallerResource(storageName);
			} else {
				support.logEvent(this, "err",
						"RPM package file " + packageName + " does not exist");
			}
		} catch (IOException e) {
			support.logEvent(this, "err", e);
		}
	}

	/**
	 * Registers categories to be used in the install.
	 *
	 * @return Dictionary A Dictionary of category names.
	 */
	public Dictionary buildCategories() {
		Dictionary dictionary = super.buildCategories();

		// Registers the linuxppk category with an empty value on top of the categories from the
		// superclass.
		dictionary.put("linuxppk", ""); //$NON-NLS-1$ //$NON-NLS-2$

		return dictionary;
	}

	// This routine will run a process using sh
	private String[] executeProcess(MutableOperationState mos, String command, String processType) throws ProcessExecException {
		// Returns the captured standard output in slot 0 and standard error in slot 1. The exit
		// code is not returned; it is written to the field chosen by processType.
		String[] processInfo = new String[2];
		ByteArrayOutputStream baosOut = new ByteArrayOutputStream();
		ByteArrayOutputStream baosErr = new ByteArrayOutputStream();

		try {
			// Running through sh -c lets the shell split the single command string into the rpm
			// program and its arguments.
			ProcessExec pe = new ProcessExec("sh", new String[]{"-c", command});
			pe.setProcessOutputHandler(new MemoryProcessOutputHandler(baosOut, baosErr));

			// The progress thread starts first and waits until the process status leaves 0, so it
			// does not miss the start of the process.
			Thread thread = new Thread(new Update(pe, mos, processType));
			thread.start();
			pe.executeProcess();

			if (processType.equals(INSTALL)) {
				// Only INSTALL selects installExitCode; any other processType, such as UNINSTALL,
				// writes uninstallExitCode.
				installExitCode = String.valueOf(pe.getExitCode());
			} else {
				uninstallExitCode = String.valueOf(pe.getExitCode());
			}

			baosOut.close();
			baosErr.close();
		}
		catch (IOException ee) {
		}

		GenericLinuxCommands.linuxPPKDebugPrint("process stdout = " + baosOut.toString());
		GenericLinuxCommands.linuxPPKDebugPrint("process stderr = " + baosErr.toString());
		GenericLinuxCommands.linuxPPKDebugPrint("process exitcode = " + (processType.equals(INSTALL) ? installExitCode : uninstallExitCode));
		// The buffers are read after the try block, so whatever output was captured is still
		// returned when an IOException is caught.
		processInfo[0] = baosOut.toString();
		processInfo[1] = baosErr.toString();

		return processInfo;
	}

	/**
	 * Builds rpm -e -v followed by the package name. A null name yields null, and uninstall then
	 * logs that no command could be made.
	 */
	private static String formatRPMRemoveCommand(String rpmName) {
		String rpmRemoveCommand = null;
		if (rpmName != null) {
			StringBuffer rpmRemoveCommandBuffer = new StringBuffer();
			rpmRemoveCommandBuffer.append("rpm").append(spaceSeparator); //$NON-NLS-1$
			rpmRemoveCommandBuffer.append("-e").append(spaceSeparator); //$NON-NLS-1$
			rpmRemoveCommandBuffer.append("-v").append(spaceSeparator); //$NON-NLS-1$
			rpmRemoveCommandBuffer.append(rpmName);

			rpmRemoveCommand = rpmRemoveCommandBuffer.toString();
		}
		 GenericLinuxCommands.linuxPPKDebugPrint("rpmRemoveCommand = "
				+ rpmRemoveCommand); //$NON-NLS-1$
		return rpmRemoveCommand;
	}

	/**
	 * For an existing temp file /tmp/x this yields rpm -i -v /tmp/x, using the absolute path. The
	 * result is null when the file does not exist.
	 */
	private static String formatRPMinstallCommand(String packageFile)
	    throws IOException {
	    String rpmInstallCommand = null;
	    File f = new File(packageFile);

	    if (packageFile != null && f.exists()) {
		StringBuffer rpmInstallCommandBuffer = new StringBuffer();
		rpmInstallCommandBuffer.append("rpm").append(spaceSeparator); //$NON-NLS-1$
		rpmInstallCommandBuffer.append("-i").append(spaceSeparator); //$NON-NLS-1$
		rpmInstallCommandBuffer.append("-v").append(spaceSeparator); //$NON-NLS-1$
		rpmInstallCommandBuffer.append(f.getAbsolutePath());

		rpmInstallCommand = rpmInstallCommandBuffer.toString();
	    }

	    GenericLinuxCommands.linuxPPKDebugPrint("rpminstallCommand = "
		    + rpmInstallCommand); //$NON-NLS-1$

	    return rpmInstallCommand;

	}

	/**
	 * Ends each line with a br tag and puts a p tag before and after; for example, a
	 * newline-separated a and b give a p tag, then a, br, b, br, then a closing p tag. If reading
	 * fails, the raw message is returned instead.
	 */
	private String formattedMesgForHTMLDisplay(String mesg) {
		StringBuffer msgBuffer = null;

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new ByteArrayInputStream(mesg.getBytes())));

			msgBuffer = new StringBuffer();
			msgBuffer.append("<p>");//$NON-NLS-1$
			String line;
			while ((line = reader.readLine()) != null) {
				msgBuffer.append(line).append("<br>");//$NON-NLS-1$
			}
			msgBuffer.append("<p>");//$NON-NLS-1$

			reader.close();
		} catch (Exception ee) {
			msgBuffer = new StringBuffer(mesg);
		}

		return msgBuffer.toString();
	}

	/**
	* Returns a approximate value of the time it takes to install the rpm package.
	*
	* @return The estimated time to install.
	*/
	public int getEstimatedTimeToInstall() {
		// With the default of 30 seconds this returns 300; updateProgress passes it to
		// updatePercentComplete as the total for each update.
		return timeToInstall * 10;
	}

	public int getIndex() {
		return index;
	}

	public String getInstallExitCode() {
		return installExitCode;
	}

	public long getOperationTimeOut() {
		return operationTimeOut;
	}

	/**
	 * Returns the location of the package file.
	 *
	 * @return The location of the package file
	 */
	public String getPackageFile() {
		return packageFile;
	}

	/**
	 * Indicates the resource index ranges to be used during the install
	 * operation.
	 *
	 * @return ResourceIndexRange[] The range of resource indexes
	 */
	public ResourceIndexRange[] getResourceIndicesForInstall() {
		// Reports only the single archive entry that build wrote, as a one-element range.
		return new ResourceIndexRange[]{new ResourceIndexRange(index)};
	}

	public String getRpmName() {
		return rpmName;
	}

	public String getStorageName() {
		return storageName;
	}

	public int getTimeToInstall() {
		return timeToInstall;
	}

	public String getUninstallExitCode() {
		return uninstallExitCode;
	}

	/**
	 * Installs the RPM package.
	 */
	public void install(ProductActionSupport support)
	    throws ProductException {

		InputStream in;
		OutputStream out;
		String errorMesg = "", formattedErrorMesgForHTMLDisplay = "";
		String tmpPackageFile = "";
		try {
			MutableOperationState mos = support.getOperationState();
			mos.setStatusDescription(LocalizedStringResolver.resolve(
					"com.ibm.wizard.platform.linux.LinuxResources",
			"LinuxRPMPackage.unarchivingRPMPackage") + "...");

			// The resource is checked before any temp file is made. The ProductException thrown
			// here is caught by the outer catch, logged, and thrown again with this message.
			if (getServices().getNormalResource(index) == null) {
				errorMesg = "RPM package " + getRpmName() + " is missing in the installer archive."; 
				throw new ProductException(601, errorMesg);
			}

			// Create a new, unique, temporary file
			tmpPackageFile = FileUtils.createTempFile();

			// Get the package stream from the installer resources
			in = getServices().getNormalResource(index).openStream();
			// Open an output stream to the temporary file
			out = new BufferedOutputStream(new FileOutputStream(tmpPackageFile));
			// The finally block closes both streams even when the copy fails; closing the buffered
			// output stream flushes it, so rpm reads the whole package.
			try {
				// Copy resource from the archive to the temporary file
				FileUtils.copy(in, out);
			} finally {
				in.close();
				// Flush all remaining data on the stream
				out.close();
			}

			String process = LocalizedStringResolver.resolve(
					"com.ibm.wizard.platform.linux.LinuxResources",
					"LinuxRPMPackage.installing");
			mos.setStatusDetail(process + resolveString(getRpmName()) + "...");
			mos.setStatusDescription(process);

			// This is null only if the temp file no longer exists at this point.
			String rpmInstallCommand = formatRPMinstallCommand(tmpPackageFile);

			if (rpmInstallCommand == null) {
				errorMesg = "Error creating RPM Install command." + getRpmName()
				+ " is not installed.";
				throw new ProductException(601, errorMesg);
			}

			String[] processInfo = executeProcess(mos, rpmInstallCommand, INSTALL);

			// On exit code 0 the RPM database is queried, and success is logged at debug level
			// only when the query output begins with the package name; a mismatch raises no error.
			if (Integer.parseInt(installExitCode) == 0) {
				String queryOutput = RPM.queryRPMDB(getRpmName());
				if (queryOutput.startsWith(getRpmName())) {
					logEvent(this, "dbg",
				"RPM Package " + getRpmName() + " is installed successfully.");
				}
			} else {

				// The HTML form built from stderr is used only for logging, while the exception
				// carries the plain message with the raw stderr.
				errorMesg = "Error installing the RPM package " + getRpmName() + ". ";
				formattedErrorMesgForHTMLDisplay = errorMesg
					+ formattedMesgForHTMLDisplay(processInfo[1]);

				throw new ProductException(601, errorMesg + processInfo[1]);
			}

		} catch (Exception e) {
			// An empty errorMesg means the exception did not come from the checks above, so a
			// generic message with the exception text is built.
			if (errorMesg.length() == 0) {
				errorMesg = "Exception occured installing RPM package " + getRpmName() + ". " + e;
			}

			// Log only the html format if it exists
			support
				.logEvent(
						this,
						"err",
						formattedErrorMesgForHTMLDisplay.length() > 0 ? formattedErrorMesgForHTMLDisplay
							: errorMesg);
			// Every failure leaves install as a ProductException with code 601, with the caught
			// exception attached as its cause.
			throw new ProductException(601, errorMesg, e);
		} finally {
			// When the is.debug system property is set, the extracted package is left on disk.
			if (System.getProperty("is.debug") == null) {
				FileUtils.deleteTempFile(tmpPackageFile);
			}
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setInstallExitCode(String installExitCode) {
		this.installExitCode = installExitCode;
	}

	public void setOperationTimeOut(long operationTimeOut) {
		this.operationTimeOut = operationTimeOut;
	}

	public void setPackageFile(String packageFile) {
		this.packageFile = packageFile;
	}

	public void setRpmName(String rpmName) {
		this.rpmName = rpmName;
	}

	public void setStorageName(String storageName) {
		this.storageName = storageName;
	}

	public void setTimeToInstall(int timeToInstall) {
		this.timeToInstall = timeToInstall;
	}

	public void setUninstallExitCode(String uninstallExitCode) {
		this.uninstallExitCode = uninstallExitCode;
	}

	/**
	 * Removes the RPM package.
	 */
	public void uninstall(ProductActionSupport support) {

		// uninstall does not throw; every failure path ends in a log entry.
		String errorMesg = "", formattedErrorMesgForHTMLDisplay = "";
		String rpmRemoveCommand = null;
		try {
			MutableOperationState mos = support.getOperationState();
			String process = LocalizedStringResolver.resolve(
					"com.ibm.wizard.platform.linux.LinuxResources",
					"LinuxRPMPackage.uninstalling");
			mos.setStatusDetail(process + resolveString(getRpmName()) + "...");
			mos.setStatusDescription(process);

			// The rpm erase command runs only when the query output begins with the package name;
			// otherwise the package is logged as not present.
			String queryOutput = RPM.queryRPMDB(getRpmName());

			if (queryOutput.startsWith(getRpmName())) {
				rpmRemoveCommand = formatRPMRemoveCommand(getRpmName());

				if (rpmRemoveCommand != null) {
					String[] processInfo = executeProcess(mos, rpmRemoveCommand, UNINSTALL);
					// On a nonzero exit the HTML form goes to the support log, and the plain text
					// with stderr goes to this action's own log.
					if (Integer.parseInt(uninstallExitCode) != 0) {
						errorMesg = "Error uninstalling the RPM package "
							+ getRpmName() + ". ";
						formattedErrorMesgForHTMLDisplay = errorMesg
							+ formattedMesgForHTMLDisplay(processInfo[1]);
						errorMesg = errorMesg + processInfo[1];
					support.logEvent(this, "err", formattedErrorMesgForHTMLDisplay);
					logEvent(this, "err", errorMesg);
					} else if (Integer.parseInt(uninstallExitCode) == 0) {
						queryOutput = RPM.queryRPMDB(getRpmName());
						if (!queryOutput.startsWith(getRpmName())) {
							logEvent(this, "dbg",
							"RPM Package " + getRpmName()
								+ " is uninstalled successfully.");
						}
					}
				} else {
					logEvent(this, "err",
							"Error creating RPM uninstall command. " + getRpmName()
								+ " package can not be removed.");

				}
			} else {
				logEvent(this, "dbg",
								"RPM Package " + getRpmName()
										+ " is not present.");
			}
		} catch (Exception e) {
			support.logEvent(this, "err",
					"Exception occured uninstalling RPM package " + getRpmName()
							+ ". " + "Package is not removed.");
			logEvent(this, "err", e);
		}
	}

	/**
	 * Runs on the Update thread while executeProcess waits for the process on the calling thread.
	 */
	private void updateProgress(ProcessExec pe, MutableOperationState mos,
		String type) {
		try {
			// This is an absolute deadline in milliseconds; for example, with a timeout of 30 it
			// is the current time plus 30000.
			long opTimeOut = System.currentTimeMillis() + operationTimeOut
			    * 1000;
			if (System.getProperty("is.debug") != null) {
				System.out.println(getClass().getName()
						+ ":operation time out set to = "
						+ operationTimeOut + " seconds");
				System.out.println(getClass().getName() + ":timeto" + type
						+ "set to = " + timeToInstall + " seconds");
			}
			boolean timedOut = false;
			long installEndTime;
			long timeLeft;
			long startTime;
			installEndTime = System.currentTimeMillis() + timeToInstall * 1000;
			// timeLeft is fixed here, at about timeToInstall times 1000 ms, and is passed
			// unchanged on every progress update.
			timeLeft = installEndTime - System.currentTimeMillis();
			startTime = System.currentTimeMillis();
			boolean userCancelled = false;

			// Resetting the counter lets the final update after the loop report the remaining part
			// of timeLeft.
			mos.resetUpdateCounter();

			// Wait until the process has started (status 1, or 2 if it has already finished)
			while (pe.getStatus() == 0) {
				Thread.sleep(100);
			}

			// The main loop update status on the progress bar until the process has finished (status 2)
			while (!timedOut && pe.getStatus() != 2) {
				// Update the progress bar unless the user has pressed the cancel button
				if (!userCancelled && System.currentTimeMillis() < installEndTime) {
					// Time spent in checkOperationState is added to the
					// install end time and the operation timeout
					long before = System.currentTimeMillis();
					if (!checkOperationState(mos)) {
						// A cancel only stops progress updates; the rpm process is left running.
						userCancelled = true;
					}
					long difference = System.currentTimeMillis() - before;
					// Time spent inside checkOperationState is added to all three times, so a
					// dialog shown during the check does not count toward the timeout.
					installEndTime += difference;
					startTime += difference;
					opTimeOut += difference;

					long current = System.currentTimeMillis();
					// Each call reports only the milliseconds since the previous update, which is
					// why startTime is reset right after it.
					mos.updatePercentComplete(getEstimatedTimeToInstall(), current
							- startTime, timeLeft);
					startTime = System.currentTimeMillis();
				}

				// Sleep the thread so we don't hog all the cpu.
				synchronized (this) {
					// Waiting on this object's monitor for 100 ms keeps the loop polling about ten
					// times a second; an interruption only shortens that wait.
					try {
						wait(100);
					} catch (InterruptedException e) {
					}
				}

				// Once past the deadline the error is logged, the process is destroyed only if it
				// is running, and timedOut ends the loop.
				if (System.currentTimeMillis() > opTimeOut) {
					logEvent(
							this,
							"err",
							"Timed out " + type + "ing RPM Package "
									+ getRpmName()
									+ ". Increase Operation timeout property of RPMPackage bean and try again.");
					// Kill the process if it takes longer than the configured
					// timeout and is neither not ready (status 0) nor finished
					if (pe.getStatus() != 0 && pe.getStatus() != 2) {
						pe.destroy();
					}
					timedOut = true;
				}
			}

			// Add any update information left over from the completion of the
			// sleep or the cancellation of the current action
			mos.updatePercentComplete(timeToInstall, timeLeft
					- mos.getUpdateCounter(), timeLeft);
			mos.setStatusDetail("");
		} catch (Throwable ee) {
			logEvent(this, "err", "Error happened while updating RPM package process progress. RPM Package " + type + "ation is not affected.");
			if (System.getProperty("is.debug") != null) {
				ee.printStackTrace();
			}
		}
	}

	/**
	 * Being an inner, non-static class, run can call the outer updateProgress, which uses this
	 * action's timeout and time-to-install fields.
	 */
	class Update implements Runnable {
		ProcessExec pe;
		MutableOperationState mos;
		String type;

		Update(ProcessExec pe, MutableOperationState mos, String type) {
			this.pe = pe;
			this.mos = mos;
			this.type = type;
		}

		public void run() {
			updateProgress(pe, mos, type);
		}
	}
}
