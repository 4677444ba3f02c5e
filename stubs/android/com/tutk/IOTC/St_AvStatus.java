// Stand-in for com.tutk.IOTC.St_AvStatus (TUTK IOTC P2P SDK), written for this project from its callers.
package com.tutk.IOTC;

public class St_AvStatus {
    public int RoundTripTime;
}
