/*
 * Pass-through deserializer: it returns the same byte array it is given, null stays null, and
 * close releases nothing.
 */
package cn.briroza.robot.app.czbb.netty;

public class ByteArrayMineDeserializer implements MineDeserializer<byte[]> {
    @Override
    public byte[] deserialize(byte[] data) {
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
