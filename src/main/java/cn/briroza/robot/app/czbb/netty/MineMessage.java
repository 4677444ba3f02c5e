/*
 * Pairs a header with an untyped payload, both fixed at construction; the handlers here cast the
 * payload to byte[].
 */
package cn.briroza.robot.app.czbb.netty;

public class MineMessage {
	private final MineFixHeader mHeader;
	private final Object mPayload;

	public MineMessage(MineFixHeader header, Object payload) {
		mHeader = header;
		mPayload = payload;
	}

	public MineFixHeader getFixHeader() {
		return mHeader;
	}

	public Object getPayload() {
		return mPayload;
	}
}
