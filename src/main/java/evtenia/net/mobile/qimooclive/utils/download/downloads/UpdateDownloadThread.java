/*
 * A thread named "UpdateDownloadThread" that holds a Context; its run method is empty, so a
 * started thread ends at once.
 */
package evtenia.net.mobile.qimooclive.utils.download.downloads;

import android.content.Context;

public class UpdateDownloadThread extends Thread {

    private Context context;

    public UpdateDownloadThread(Context context) {
        super("UpdateDownloadThread");
        this.context = context;
    }

    @Override
    public void run() {
    }

}
