/* Stand-in for the chat service's SDK (a server SDK no registry serves): messages that others send to the tribe are handed to the listener on the main thread. */
package com.alivc.im;

import android.os.Handler;
import android.os.Looper;

public class TribeChannel {
    public interface MessageListener {
        void onMessage(String nick, String msg);
    }

    private MessageListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Signs the user into the tribe's chat with the app key and chat password. */
    public TribeChannel(String appKey, String uid, String password, String tribeId) {
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    /** What the chat service does when another member writes to the tribe. */
    public void deliver(final String nick, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMessage(nick, msg);
                }
            }
        });
    }

    public void close() {
        listener = null;
    }
}
