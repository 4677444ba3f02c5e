package cn.briroza.robot.app.czbb.netty;

import java.io.Closeable;

/**
 * @描述 自定义反序列化接口
 */
public interface MineDeserializer<T> extends Closeable{
	/**
	 * 反序列化
	 * @param data
	 * @return
	 */
	T deserialize(byte[] data);

	/**
	 * Narrowed from Closeable so that callers need not handle IOException.
	 */
	@Override
	void close();
}
