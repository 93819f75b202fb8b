package bits;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 *
 */
public final class BitArray implements Cloneable {

    /**
     * Bit i lives in bits[i / 32] at position i & 31, lowest bit first. For example, bit 37 is bit
     * 5 of bits[1].
     */
    private int size;
    private int[] bits;

    public BitArray() {
        this.size = 0;
        this.bits = new int[1];
    }

    /**
     * Takes the array as given, without copying it, so the caller and this object share it.
     */
    BitArray(int[] bits, int size) {
        this.bits = bits;
        this.size = size;
    }

    /**
     * bits.length << 5 is the capacity in bits. Growing allocates exactly the ints needed: 33 bits
     * in a 1-int array grows it to 2 ints.
     */
    private void ensureCapacity(int size) {
        if (size > bits.length << 5) {
            int[] newBits = intsForSize(size);
            System.arraycopy(bits, 0, newBits, 0, bits.length);
            bits = newBits;
        }
    }

    private static int[] intsForSize(int size) {
        return new int[(size + 31) / 32];
    }

    /**
     * @param bit bit to set
     */
    public void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            bits[size / 32] |= 1 << (size & 0x1F);
        }
        size++;
    }

    /**
     * Appends the least-significant bits, from value, in order from most-significant to
     * least-significant. For example, appending 6 bits from 0x000001E will append the bits
     * 0, 1, 1, 1, 1, 0 in that order.
     *
     * @param value {@code int} containing bits to append
     * @param numBits bits from value to append
     */
    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        // Reserves room for all the bits at once, so the appendBit calls below never need to grow
        // the array.
        ensureCapacity(size + numBits);
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    public void appendBitArray(BitArray other) {
        int otherSize = other.size;
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++) {
            appendBit(other.get(i));
        }
    }

    /**
     * Both arrays must hold the same number of bits. Every backing int is combined, including
     * unused bits past size.
     */
    public void xor(BitArray other) {
        if (size != other.size) {
            throw new IllegalArgumentException("Sizes don't match");
        }
        for (int i = 0; i < bits.length; i++) {
            bits[i] ^= other.bits[i];
        }
    }

    /**
     * @param bitOffset position of bit to return
     * @return true iff bit i is set
     */
    public boolean get(int bitOffset) {
        // Only the array bounds limit bitOffset, not size.
        return (bits[bitOffset / 32] & (1 << (bitOffset & 0x1F))) != 0;
    }

    /**
     * @return size of {@code bitArray}, in bits
     */
    public int getSize() {
        return size;
    }

    /**
     * @return size of {@code bitArray}, in bytes
     */
    public int getSizeInBytes() {
        // Rounds up, so 9 bits need 2 bytes.
        return (size + 7) / 8;
    }

    @Override
    public int hashCode() {
        // Hashes the whole backing array, so it stays consistent with equals.
        return 31 * size + Arrays.hashCode(bits);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        // Arrays that hold the same bits but have different lengths compare unequal.
        return size == other.size && Arrays.equals(bits, other.bits);
    }

    /**
     * Returns a copy backed by a copy of the int array.
     */
    @Override
    public BitArray clone() {
        // Copies the int array, so changes to the clone never reach this object.
        return new BitArray(bits.clone(), size);
    }

    /*
     * Writes numBytes bytes into array starting at offset, reading bits from bitOffset,
     * most significant bit of each byte first.
     */
    public void toBytes(int bitOffset, byte[] array, int offset, int numBytes) {
        for (int i = 0; i < numBytes; i++) {
            int theByte = 0;
            for (int j = 0; j < 8; j++) {
                if (get(bitOffset)) {
                    // The first bit read becomes the top bit: j = 0 sets 0x80.
                    theByte |= 1 << (7 - j);
                }
                bitOffset++;
            }
            array[offset + i] = (byte) theByte;
        }

    }

    @Override
    public String toString() {
        // Capacity is one char per bit plus one space per group of 8.
        StringBuilder result = new StringBuilder(size + size / 8 + 1);
        for (int i = 0; i < size; i++) {
            // A space goes before every group of 8 bits, including the first.
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(get(i) ? 'X' : '.');
        }
        return result.toString();
    }
}
