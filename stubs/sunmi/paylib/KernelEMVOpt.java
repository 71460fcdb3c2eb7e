/*
 * Stand-in for the terminal's pay hardware kernel: its EMV kernel. AID and CAPK lists, the
 * terminal parameters and a log in memory; tag data is kept by hex tag for readKernelData.
 */
package sunmi.paylib;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.bean.EmvTermParam;
import com.sunmi.pay.hardware.aidl.emv.EMVListener;
import com.sunmi.pay.hardware.aidl.emv.EMVOpt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

public class KernelEMVOpt implements EMVOpt {

    public static final int ERR_NO_AID = -1;
    public static final int ERR_NO_CAPK = -2;
    public static final int ERR_PARAM = -3;

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    public final List<String> aids = new ArrayList<>();
    public final List<String> capks = new ArrayList<>();
    public EmvTermParam termParam;
    /** One entry a transaction: "amount,card number". */
    public final List<String> transLog = new ArrayList<>();
    private final Map<String, byte[]> tags = new HashMap<>();
    private EMVListener listener;
    private String transaction;

    /** opMode 0 adds the entry, 1 removes it, 2 clears the list. */
    private static int update(List<String> list, int opMode, String entry) {
        switch (opMode) {
            case 0:
                list.add(entry);
                return 0;
            case 1:
                list.remove(entry);
                return 0;
            case 2:
                list.clear();
                return 0;
            default:
                return ERR_PARAM;
        }
    }

    @Override
    public int updateAID(int opMode, String aidList) {
        return update(aids, opMode, aidList);
    }

    @Override
    public int updateCAPK(int opMode, String capkList) {
        return update(capks, opMode, capkList);
    }

    @Override
    public int insertAID(List<String> aidList) {
        aids.addAll(aidList);
        return 0;
    }

    @Override
    public int insertCAPK(List<String> capkList) {
        capks.addAll(capkList);
        return 0;
    }

    @Override
    public int syncParam() {
        return 0;
    }

    @Override
    public int setTerminalParam(EmvTermParam emvTermParam) {
        termParam = emvTermParam;
        tags.put("9F1A", HEX.parseHex(emvTermParam.countryCode));
        tags.put("5F2A", HEX.parseHex(emvTermParam.currencyCode));
        tags.put("9F35", HEX.parseHex(emvTermParam.terminalType));
        tags.put("9F33", HEX.parseHex(emvTermParam.capability));
        return 0;
    }

    @Override
    public int isExistCapkAndAID() {
        return aids.isEmpty() ? ERR_NO_AID : capks.isEmpty() ? ERR_NO_CAPK : 0;
    }

    /** Runs on the card that the reader found, for the reader's transaction data. */
    @Override
    public void transactProcess(EMVListener listener) throws RemoteException {
        // Here, asking for the PIN is the only step of the transaction, where a real EMV kernel
        // first exchanges APDU commands with the card to choose the application and read its
        // records.
        int ret = isExistCapkAndAID();
        if (ret != 0) {
            listener.onError(ret);
            return;
        }
        KernelReadCardOpt reader = (KernelReadCardOpt) SunmiPayKernel.getInstance().mReadCardOpt;
        String pan = reader.card.cardNo;
        tags.put("9F02", HEX.parseHex(String.format("%012d", reader.transData.amount)));
        tags.put("9C", new byte[]{(byte) reader.transData.transType});
        tags.put("5A", HEX.parseHex(pan.length() % 2 == 0 ? pan : pan + "F"));
        transaction = reader.transData.amount + "," + pan;
        this.listener = listener;
        // 0: online PIN
        listener.requestShowPinPad(0);
    }

    @Override
    public void importPinInputStatus(int type, int pinLen) throws RemoteException {
        EMVListener current = listener;
        if (current == null) {
            return;
        }
        listener = null;
        transLog.add(transaction);
        // Here every transaction ends in offline approval whatever PIN status was given, where a
        // real EMV kernel decides offline approval, online authorisation or decline from its card
        // and terminal risk checks.
        current.offlineApproval();
        current.onProcessEnd();
    }

    /** Writes BER-TLV of the tags that it holds data for and returns its length. */
    @Override
    public int readKernelData(String[] tagList, byte[] outData) {
        ByteArrayOutputStream tlv = new ByteArrayOutputStream();
        for (String tag : tagList) {
            byte[] value = tags.get(tag.toUpperCase());
            if (value != null) {
                tlv.writeBytes(HEX.parseHex(tag));
                if (value.length > 127) {
                    tlv.write(0x81);
                }
                tlv.write(value.length);
                tlv.writeBytes(value);
            }
        }
        System.arraycopy(tlv.toByteArray(), 0, outData, 0, tlv.size());
        return tlv.size();
    }

    /** Takes the host's BER-TLV tag data and answers with the tags that it took. */
    @Override
    public int importResponseData(int onlineResult, byte[] tagInData, int tagInDataLen, byte[] outData) {
        List<String> taken = new ArrayList<>();
        int i = 0;
        while (i < tagInDataLen) {
            int start = i;
            // EMV's tags take one byte, or two where the first ends in 1F
            if ((tagInData[i++] & 0x1F) == 0x1F) {
                i++;
            }
            String tag = HEX.formatHex(tagInData, start, i);
            int len = tagInData[i++] & 0xFF;
            if (len == 0x81) {
                len = tagInData[i++] & 0xFF;
            }
            if (i + len > tagInDataLen) {
                return ERR_PARAM;
            }
            tags.put(tag, Arrays.copyOfRange(tagInData, i, i + len));
            taken.add(tag);
            i += len;
        }
        return readKernelData(taken.toArray(new String[0]), outData);
    }

    @Override
    public int readTransLog(int i, List<String> list) {
        list.addAll(transLog);
        return transLog.size();
    }
}
