// Stand-in for com.tutk.IOTC.St_SInfo (TUTK IOTC P2P SDK), written for this project from its callers: the session
// information that IOTC_Session_Check fills in; the stand-in has no sessions and fills nothing.
package com.tutk.IOTC;

public class St_SInfo {
}
