package com.ibm.it.rome.slm.runtime.license;

/**
 * The answer to a license request or release: a status (0 or more when it succeeded), the
 * over-use flag and the transaction id of a granted license, and a text for the trace.
 */
public class LicStatus {

	public static final int GRANTED = 0;
	/** No license of the component for the agent's division. */
	public static final int DENIED = -13;
	/** Every license of the component is used up to its quantity. */
	public static final int CAPACITY_EXCEEDED = -14;
	/** The released transaction is not in use. */
	public static final int UNKNOWN_TRANSACTION = -15;

	private final int status;
	private final int flag;
	private final long transactionID;
	private final String errMsg;

	LicStatus(int status, int flag, long transactionID, String errMsg) {
		this.status = status;
		this.flag = flag;
		this.transactionID = transactionID;
		this.errMsg = errMsg;
	}

	public int getStatus() {
		return status;
	}

	public boolean isGranted() {
		return status >= 0;
	}

	/** 1 when the license was granted beyond the quantity of a soft license, else 0. */
	public int getFlag() {
		return flag;
	}

	public long getTransactionID() {
		return transactionID;
	}

	public String getErrMsg() {
		return errMsg;
	}
}
