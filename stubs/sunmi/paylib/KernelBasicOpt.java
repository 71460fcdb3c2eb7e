/*
 * Stand-in for the terminal's pay hardware kernel: its basic device functions. System parameters
 * are kept in a map; buzzer, LED and screen mode keep what they were told.
 */
package sunmi.paylib;

import com.sunmi.pay.hardware.aidl.system.BasicOpt;

import java.util.HashMap;
import java.util.Map;

public class KernelBasicOpt implements BasicOpt {

    public final Map<String, String> sysParams = new HashMap<>();
    public int buzzerTimes;
    /** LED index to its last flag. */
    public final Map<Integer, Integer> leds = new HashMap<>();
    public int screenMode;

    @Override
    public String getSysParam(String key) {
        return sysParams.get(key);
    }

    @Override
    public int setSysParam(String key, String value) {
        sysParams.put(key, value);
        return 0;
    }

    @Override
    public int buzzerOnDevice(int times) {
        // Only the count is kept and nothing sounds, where the real kernel beeps the terminal's
        // buzzer that many times.
        buzzerTimes = times;
        return 0;
    }

    @Override
    public int ledStatusOnDevice(int ledIndex, int flag) {
        leds.put(ledIndex, flag);
        return 0;
    }

    @Override
    public int setScreenMode(int mode) {
        screenMode = mode;
        return 0;
    }
}
