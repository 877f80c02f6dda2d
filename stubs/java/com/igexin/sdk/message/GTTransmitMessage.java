// Stand-in for the Getui (个推) push SDK's com.igexin.sdk.message.GTTransmitMessage: a pushed
// transparent message; the app reads only its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
