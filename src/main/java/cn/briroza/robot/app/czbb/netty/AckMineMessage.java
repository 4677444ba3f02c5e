/*
 * Message variant that carries its own byte-array serializer, which both encoders apply to the
 * payload before writing it.
 */
package cn.briroza.robot.app.czbb.netty;

/**
 * @描述 自定义的ack消息
 */
public class AckMineMessage extends MineMessage {

	ByteArrayMineSerializer mMineSerializer = new ByteArrayMineSerializer();

	public AckMineMessage(MineFixHeader header, Object payload) {
		super(header, payload);
	}

	public ByteArrayMineSerializer getSerializer() {
		return mMineSerializer;
	}
}
