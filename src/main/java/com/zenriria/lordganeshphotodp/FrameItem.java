package com.zenriria.lordganeshphotodp;

/**
 * One frame listed by the server: its id, its file name in the frames folder and its path on the
 * server.
 */
class FrameItem {
    private String frameId;
    private String frameName;
    private String framePath;

    void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    String getFrameName() {
        return frameName;
    }

    void setFrameName(String frameName) {
        this.frameName = frameName;
    }

    String getFramePath() {
        return framePath;
    }

    void setFramePath(String framePath) {
        this.framePath = framePath;
    }
}
