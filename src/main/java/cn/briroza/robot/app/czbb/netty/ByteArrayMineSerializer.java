/*
 * Pass-through serializer that returns the same byte array it is given, or null for null input.
 */
package cn.briroza.robot.app.czbb.netty;

public class ByteArrayMineSerializer implements MineSerializer<byte[]> {
	@Override
	public byte[] serialize(byte[] data) {
		if (data == null) {
			return null;
		} else {
			return data;
		}
	}

	@Override
	public void close() {
		// nothing to do
	}

}
