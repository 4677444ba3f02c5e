/*
 * Converts a typed value to bytes; close is redeclared without the checked IOException.
 */
package cn.briroza.robot.app.czbb.netty;

import java.io.Closeable;

public interface MineSerializer<T> extends Closeable {
	byte[] serialize(T data);
	
	@Override
	void close();
}
