/*
 * Stand-in for the terminal's pay hardware kernel: its card reader. The person at the terminal
 * holds a card to it with present(); a Mifare card's key and blocks are public fields.
 */
package sunmi.paylib;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.bean.CardInfo;
import com.sunmi.pay.hardware.aidl.bean.TransData;
import com.sunmi.pay.hardware.aidl.readcard.ReadCardCallback;
import com.sunmi.pay.hardware.aidl.readcard.ReadCardOpt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class KernelReadCardOpt implements ReadCardOpt {

    public static final int ERR_NO_CARD = -1;
    public static final int ERR_CARD_TYPE = -2;
    public static final int ERR_AUTH = -3;

    /** The card on the reader, null for none. */
    public CardInfo card;
    public byte[] mifareKey = {-1, -1, -1, -1, -1, -1};
    public final byte[][] mifareBlocks = new byte[64][16];
    public TransData transData;

    private ReadCardCallback pending;
    private int pendingFlag;
    private boolean powered;
    private int authSector = -1;

    @Override
    public int initTransData(TransData transData) {
        this.transData = transData;
        return 0;
    }

    @Override
    public void checkBankCard(int flag, ReadCardCallback callback, int timeout) throws RemoteException {
        checkCard(flag, callback, timeout);
    }

    /** Ends at once with the card on the reader; with none, waits timeout seconds for one. */
    @Override
    public void checkCard(int flag, final ReadCardCallback callback, int timeout) throws RemoteException {
        callback.onStartCheckCard();
        synchronized (this) {
            pending = callback;
            pendingFlag = flag;
        }
        if (card != null) {
            end(callback);
            return;
        }
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    end(callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }, timeout * 1000L);
    }

    /** The person at the terminal holds a card to the reader. */
    public void present(CardInfo card) throws RemoteException {
        this.card = card;
        ReadCardCallback callback = pending;
        if (callback != null) {
            end(callback);
        }
    }

    private void end(ReadCardCallback callback) throws RemoteException {
        synchronized (this) {
            if (pending != callback) {
                return;
            }
            pending = null;
        }
        if (card == null) {
            callback.onError(ERR_NO_CARD, "no card");
        } else if ((card.cardType & pendingFlag) == 0) {
            callback.onError(ERR_CARD_TYPE, "card type not checked for");
        } else {
            powered = true;
            callback.onCardDetected(card);
        }
    }

    @Override
    public synchronized void cancelCheckCard() {
        pending = null;
    }

    /** The card answers each command with the command itself and status 90 00. */
    @Override
    public int smartCardExchange(int slot, byte[] command, byte[] response) {
        if (card == null || !powered) {
            return ERR_NO_CARD;
        }
        System.arraycopy(command, 0, response, 0, command.length);
        response[command.length] = (byte) 0x90;
        response[command.length + 1] = 0x00;
        return command.length + 2;
    }

    @Override
    public int cardOff(int slot) {
        powered = false;
        return 0;
    }

    @Override
    public int mifareAuth(int mode, int block, byte[] keyValue) {
        if (card == null) {
            return ERR_NO_CARD;
        }
        // The mode is ignored and one key opens every sector, where a Mifare Classic card keeps a
        // key A and a key B for each sector.
        if (!Arrays.equals(keyValue, mifareKey)) {
            return ERR_AUTH;
        }
        authSector = block / 4;
        return 0;
    }

    /** The block, once its sector is authenticated. */
    private byte[] authed(int block) {
        return card != null && block / 4 == authSector ? mifareBlocks[block] : null;
    }

    @Override
    public int mifareReadBlock(int block, byte[] blockData) {
        byte[] data = authed(block);
        if (data == null) {
            return ERR_AUTH;
        }
        System.arraycopy(data, 0, blockData, 0, 16);
        return 16;
    }

    @Override
    public int mifareWriteBlock(int block, byte[] blockData) {
        byte[] data = authed(block);
        if (data == null) {
            return ERR_AUTH;
        }
        System.arraycopy(blockData, 0, data, 0, 16);
        return 0;
    }

    @Override
    public int mifareIncValue(int block, byte[] value) {
        return addValue(block, value, 1);
    }

    @Override
    public int mifareDecValue(int block, byte[] value) {
        return addValue(block, value, -1);
    }

    /** The value is kept little-endian in the block's first four bytes. */
    private int addValue(int block, byte[] value, int sign) {
        byte[] data = authed(block);
        if (data == null) {
            return ERR_AUTH;
        }
        ByteBuffer kept = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Any block is taken as a value block and only its first four bytes change, where a Mifare
        // Classic card keeps the value three times, once inverted, and refuses a block not in that
        // format.
        kept.putInt(0, kept.getInt(0) + sign * ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN).getInt());
        return 0;
    }
}
