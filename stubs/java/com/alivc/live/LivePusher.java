/* Stand-in for the live-push SDK (camera capture, encoding and sending; a device SDK no registry serves): it keeps the state the live screen sets. */
package com.alivc.live;

import android.view.SurfaceView;

public class LivePusher {
    private String pushUrl;
    private boolean pushing;
    private boolean flashOn;
    private boolean mute;
    private boolean frontCamera = true;

    /** Shows the camera in the preview and starts sending to the push address. */
    public void start(String url, SurfaceView preview) {
        this.pushUrl = url;
        pushing = true;
    }

    public void setFlash(boolean on) {
        flashOn = on;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void stop() {
        pushing = false;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public boolean isPushing() {
        return pushing;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
