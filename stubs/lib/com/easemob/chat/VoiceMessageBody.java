package com.easemob.chat;

import java.io.File;

/**
 * Stand-in for the chat SDK's voice body (the real SDK is not served by any registry). The length
 * is in seconds.
 */
public class VoiceMessageBody extends FileMessageBody {

    int length;

    VoiceMessageBody() {
    }

    public VoiceMessageBody(File file, int length) {
        this.fileName = file.getName();
        this.localUrl = file.getAbsolutePath();
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "voice:" + fileName + "," + length + "s";
    }
}
