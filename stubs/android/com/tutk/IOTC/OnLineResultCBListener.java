// Stand-in for com.tutk.IOTC.OnLineResultCBListener (TUTK IOTC P2P SDK), written for this project from its callers.
package com.tutk.IOTC;

public interface OnLineResultCBListener {
    void onLineResultCB(int nResult, byte[] userData);
}
