/*
 * Receives a Net request's decrypted body, its failure, or its cancellation.
 */
package evtenia.net.mobile.qimooclive.utils;

public interface NetListener {

	public void onFinish(byte[] bzBuf);
	public void onError();
	public void onCancel();
}
