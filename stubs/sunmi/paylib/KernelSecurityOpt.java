/*
 * Stand-in for the terminal's pay hardware kernel: its security module. Keys are kept in memory by
 * index and used with DES (8-byte keys) or 3DES (16 or 24 bytes) from javax.crypto.
 */
package sunmi.paylib;

import android.os.Build;

import com.sunmi.pay.hardware.aidl.security.SecurityOpt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KernelSecurityOpt implements SecurityOpt {

    public static final int ERR_NO_KEY = -1;
    public static final int ERR_CHECK_VALUE = -2;
    /** The TUSN is MACed under the key saved at this index. */
    public static final int TUSN_KEY_INDEX = 0;

    private final Map<Integer, byte[]> keys = new HashMap<>();

    /** The check value is the start of the key's encryption of eight zero bytes. */
    @Override
    public int saveKey(int keyUseId, byte[] key, byte[] checkValue, int keyLen, int firstFlag, int keyIndex, boolean mk) {
        byte[] value = Arrays.copyOf(key, keyLen);
        if (checkValue != null && !Arrays.equals(checkValue, Arrays.copyOf(crypt(value, new byte[8], false), checkValue.length))) {
            return ERR_CHECK_VALUE;
        }
        keys.put(keyIndex, value);
        return 0;
    }

    @Override
    public int dataEncrypt(int keyIndex, byte[] data, byte[] out) {
        byte[] key = keys.get(keyIndex);
        if (key == null) {
            return ERR_NO_KEY;
        }
        byte[] cipher = crypt(key, data, false);
        System.arraycopy(cipher, 0, out, 0, cipher.length);
        return cipher.length;
    }

    /** CBC-MAC: the last block of the data's CBC encryption. */
    @Override
    public int calcMac(int keyIndex, int mode, byte[] dataIn, byte[] dataOut) {
        byte[] key = keys.get(keyIndex);
        if (key == null) {
            return ERR_NO_KEY;
        }
        // The mode is ignored, so every MAC here is this one CBC-MAC, where the real kernel
        // chooses the MAC algorithm by mode.
        byte[] cipher = crypt(key, dataIn, true);
        System.arraycopy(cipher, cipher.length - 8, dataOut, 0, 8);
        return 8;
    }

    @Override
    public int getEncryptTUSN(String s, byte[] mac) {
        return calcMac(TUSN_KEY_INDEX, 0, (Build.SERIAL + s).getBytes(StandardCharsets.UTF_8), mac);
    }

    /** Data is padded with zeros to whole blocks. */
    private static byte[] crypt(byte[] key, byte[] data, boolean cbc) {
        String algorithm = key.length == 8 ? "DES" : "DESede";
        byte[] value = key.length == 16 ? Arrays.copyOf(key, 24) : key;
        if (key.length == 16) {
            System.arraycopy(key, 0, value, 16, 8);
        }
        try {
            Cipher cipher = Cipher.getInstance(algorithm + (cbc ? "/CBC/NoPadding" : "/ECB/NoPadding"));
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(value, algorithm), cbc ? new IvParameterSpec(new byte[8]) : null);
            return cipher.doFinal(Arrays.copyOf(data, (data.length + 7) / 8 * 8));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
