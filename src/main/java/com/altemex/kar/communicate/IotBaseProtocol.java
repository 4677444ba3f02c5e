/*
 * Holds the MT and V strings; the push manager parses every incoming message into it to read MT.
 */
package com.altemex.kar.communicate;

public class IotBaseProtocol{
	private String MT;
	private String V;

	public String getMT() {
		return MT;
	}

	public void setMT(String MT) {
		this.MT = MT;
	}

	public String getV() {
		return V;
	}

	public void setV(String v) {
		V = v;
	}
}
