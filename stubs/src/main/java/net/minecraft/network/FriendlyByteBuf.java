// Stand-in for Minecraft's FriendlyByteBuf: a growable big-endian byte buffer with a read index.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
	private byte[] data;
	private int writerIndex;
	private int readerIndex;

	public FriendlyByteBuf() {
		this.data = new byte[64];
	}

	/** A buffer ready to read the given bytes. */
	public FriendlyByteBuf(byte[] bytes) {
		this.data = bytes.clone();
		this.writerIndex = bytes.length;
	}

	public FriendlyByteBuf writeInt(int value) {
		ensure(4);
		for (int shift = 24; shift >= 0; shift -= 8) {
			data[writerIndex++] = (byte) (value >>> shift);
		}
		return this;
	}

	public int readInt() {
		check(4);
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | (data[readerIndex++] & 0xFF);
		}
		return value;
	}

	public FriendlyByteBuf writeLong(long value) {
		writeInt((int) (value >>> 32));
		return writeInt((int) value);
	}

	public long readLong() {
		long high = readInt();
		return (high << 32) | (readInt() & 0xFFFFFFFFL);
	}

	public FriendlyByteBuf writeFloat(float value) {
		return writeInt(Float.floatToIntBits(value));
	}

	public float readFloat() {
		return Float.intBitsToFloat(readInt());
	}

	/** The UTF-8 byte count as an int, then the bytes. */
	public FriendlyByteBuf writeUtf(String value) {
		// The length goes as a 4-byte int here, where Minecraft's writeUtf writes a VarInt and
		// readUtf rejects strings over 32767 characters.
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		writeInt(bytes.length);
		ensure(bytes.length);
		System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
		writerIndex += bytes.length;
		return this;
	}

	public String readUtf() {
		int length = readInt();
		check(length);
		String value = new String(data, readerIndex, length, StandardCharsets.UTF_8);
		readerIndex += length;
		return value;
	}

	private void ensure(int count) {
		if (writerIndex + count > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + count));
		}
	}

	private void check(int count) {
		if (count < 0 || readerIndex + count > writerIndex) {
			throw new IndexOutOfBoundsException("Reading " + count + " bytes at " + readerIndex + " of " + writerIndex);
		}
	}
}
