/*
 * Runs each job a client app can ask for through the DeviceProvide that Client.bind gives. Each
 * test then checks both what reached the kernel's objects from SunmiPayKernel.getInstance and what
 * came back to the client. The kernel objects are cast to their sunmi.paylib classes, either to
 * read what they were told or to act as the terminal, as present does for a card and typePin for
 * key presses. Cards and Emv are client callbacks that keep what they were told; FaultsTest uses
 * them too.
 */
package com.sunmi.pay.usdk;

import static com.sunmi.pay.usdk.Client.assertSameFields;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sunmi.pay.usdk.aidl.DeviceProvide;
import com.sunmi.pay.usdk.aidl.bean.CardInfo;
import com.sunmi.pay.usdk.aidl.bean.EmvTermParam;
import com.sunmi.pay.usdk.aidl.bean.PinPadConfig;
import com.sunmi.pay.usdk.aidl.bean.PinPadData;
import com.sunmi.pay.usdk.aidl.bean.TransData;
import com.sunmi.pay.usdk.aidl.emv.EMVListener;
import com.sunmi.pay.usdk.aidl.emv.EMVOpt;
import com.sunmi.pay.usdk.aidl.pinpad.PinPadListener;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardCallback;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardOpt;
import com.sunmi.pay.usdk.aidl.security.SecurityOpt;
import com.sunmi.pay.usdk.aidl.system.BasicOpt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import sunmi.paylib.KernelBasicOpt;
import sunmi.paylib.KernelEMVOpt;
import sunmi.paylib.KernelPinPadOpt;
import sunmi.paylib.KernelReadCardOpt;
import sunmi.paylib.SunmiPayKernel;

/**
 * Jobs 2 to 10, each as a client app runs it through the bound DeviceProvide.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * The IC card type bit. checkCard takes an OR of such bits, as in IC | 1 below.
     */
    static final int IC = 2;
    /**
     * Upper case, so formatted hex can be compared directly with the upper-case expected strings.
     */
    static final HexFormat HEX = HexFormat.of().withUpperCase();

    DeviceProvide device;
    SunmiPayKernel kernel;

    @Before
    public void bind() {
        // A new service and binder for each test. The kernel is read through getInstance so the
        // test reaches the same objects the service passes calls to.
        device = Client.bind();
        kernel = SunmiPayKernel.getInstance();
    }

    /** A client's ReadCardCallback, keeping what it was told. */
    static class Cards extends ReadCardCallback.Stub {
        /**
         * Counted down by either a card or an error, so a wait on it ends on whichever comes
         * first.
         */
        final CountDownLatch done = new CountDownLatch(1);
        boolean started;
        CardInfo card;
        /**
         * Also 0 by default, so it means something only after done has reached zero through
         * onError.
         */
        int error;

        @Override
        public void onStartCheckCard() {
            started = true;
        }

        @Override
        public void onCardDetected(CardInfo cardInfo) {
            card = cardInfo;
            done.countDown();
        }

        @Override
        public void onError(int code, String message) {
            error = code;
            done.countDown();
        }
    }

    /** A client's EMVListener, keeping what it was told in order. */
    static class Emv extends EMVListener.Stub {
        /**
         * Keeps events as short strings in call order, so a whole run can be checked against one
         * list.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void requestShowPinPad(int type) {
            events.add("pin");
        }

        @Override
        public void onProcessEnd() {
            events.add("end");
        }

        @Override
        public void onError(int code) {
            events.add("error " + code);
        }

        @Override
        public void offlineApproval() {
            events.add("approved");
        }
    }

    @Test
    public void basicSetsParamsAndDrivesTheDevice() throws Exception {
        BasicOpt basic = device.getBasicOpt();
        // Each call returns 0 on success.
        assertEquals(0, basic.setSysParam("Volume", "5"));
        assertEquals("5", basic.getSysParam("Volume"));
        assertEquals(0, basic.buzzerOnDevice(3));
        assertEquals(0, basic.ledStatusOnDevice(2, 1));
        assertEquals(0, basic.setScreenMode(1));
        // The kernel's BasicOpt keeps what the service passed on: 3 beeps, LED 2 set to 1 and
        // screen mode 1.
        KernelBasicOpt told = (KernelBasicOpt) kernel.mBasicOpt;
        assertEquals(3, told.buzzerTimes);
        assertEquals(1, (int) told.leds.get(2));
        assertEquals(1, told.screenMode);

        // before the kernel's connection completes
        SunmiUSDKKernelService.isConnect = false;
        // With the flag down and no BasicOpt, setSysParam must return ERR_NOT_CONNECT instead of
        // reaching the kernel or throwing.
        kernel.mBasicOpt = null;
        assertEquals(SunmiUSDKKernelService.ERR_NOT_CONNECT, basic.setSysParam("Volume", "6"));
    }

    @Test
    public void checkCardHandsTheCardOnTheReaderAndCancelEndsAWait() throws Exception {
        ReadCardOpt reader = device.getReadCardOpt();
        KernelReadCardOpt terminal = (KernelReadCardOpt) kernel.mReadCardOpt;
        TransData transData = Client.transData();
        // initTransData hands the bean on converted, so the kernel's copy must match it field for
        // field.
        assertEquals(0, reader.initTransData(transData));
        assertSameFields(transData, terminal.transData);

        Cards cancelled = new Cards();
        // No card is present yet, so this check waits; onStartCheckCard has already run, as the
        // assert below confirms.
        reader.checkBankCard(IC, cancelled, 60);
        reader.cancelCheckCard();
        // A card presented after the cancel must not reach the cancelled callback, so that
        // callback's latch stays at 1.
        terminal.present(Client.card(IC));
        assertTrue(cancelled.started);
        assertEquals(1, cancelled.done.getCount());

        Cards bank = new Cards();
        // The card now lies on the reader, so this check delivers it during the call, and
        // bank.card is read without waiting on done.
        reader.checkBankCard(IC, bank, 60);
        assertSameFields(terminal.card, bank.card);
        Cards any = new Cards();
        // A mask that has IC among other bits still finds the IC card.
        reader.checkCard(IC | 1, any, 60);
        assertTrue(any.started);
        assertSameFields(terminal.card, any.card);
    }

    @Test
    public void smartCardExchangesApdusUntilCardOff() throws Exception {
        ReadCardOpt reader = device.getReadCardOpt();
        ((KernelReadCardOpt) kernel.mReadCardOpt).present(Client.card(IC));
        // The card is found first, so the exchange below has a card to talk to.
        reader.checkCard(IC, new Cards(), 60);
        byte[] select = HEX.parseHex("00A404000E315041592E5359532E4444463031");
        byte[] response = new byte[64];
        // The kernel's reader echoes the command and appends status 9000. The length is therefore
        // the command's 19 bytes plus 2, which is 21.
        assertEquals(select.length + 2, reader.smartCardExchange(0, select, response));
        assertEquals(HEX.formatHex(select) + "9000", HEX.formatHex(response, 0, select.length + 2));
        assertEquals(0, reader.cardOff(0));
        // After cardOff, an exchange returns a negative code instead of a length.
        assertTrue(reader.smartCardExchange(0, select, response) < 0);
    }

    @Test
    public void mifareAuthenticatesThenReadsWritesAndChangesValues() throws Exception {
        ReadCardOpt reader = device.getReadCardOpt();
        KernelReadCardOpt terminal = (KernelReadCardOpt) kernel.mReadCardOpt;
        terminal.present(Client.card(4));
        // Authenticates with the key that the kernel's reader holds; all the later calls use block
        // 5.
        assertEquals(0, reader.mifareAuth(0, 5, terminal.mifareKey));
        byte[] block = new byte[16];
        block[0] = 100;
        block[15] = 7;
        assertEquals(0, reader.mifareWriteBlock(5, block));
        // The value changes act on byte 0: 100 + 20 - 5 = 115. The other 15 bytes, including byte
        // 15's 7, stay as written.
        assertEquals(0, reader.mifareIncValue(5, new byte[]{20, 0, 0, 0}));
        assertEquals(0, reader.mifareDecValue(5, new byte[]{5, 0, 0, 0}));
        byte[] read = new byte[16];
        // A read returns the block's 16 bytes and 16 as its length.
        assertEquals(16, reader.mifareReadBlock(5, read));
        block[0] = 115;
        assertArrayEquals(block, read);
    }

    @Test
    public void buzzerSwitchGoesToTheReservedParam() throws Exception {
        // The reader's buzzer switch is stored as JSON under the Reserved system param, with 1 for
        // on and 0 for off.
        device.getReadCardOpt().buzzerOn(true);
        assertEquals("{\"buzzer\":1}", device.getBasicOpt().getSysParam("Reserved"));
        device.getReadCardOpt().buzzerOn(false);
        assertEquals("{\"buzzer\":0}", device.getBasicOpt().getSysParam("Reserved"));
    }

    @Test
    public void pinPadHandsBackLengthAndPinBlockOrCancel() throws Exception {
        final List<String> events = new ArrayList<>();
        PinPadListener listener = new PinPadListener.Stub() {
            @Override
            public void onPinLength(int len) {
                events.add("length " + len);
            }

            @Override
            public void onConfirm(int type, byte[] pinBlock) {
                events.add("confirm " + type + " " + HEX.formatHex(pinBlock));
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onError(int code) {
                events.add("error " + code);
            }
        };
        PinPadConfig config = Client.pinPadConfig();
        // initPinPad returns the ten digits in an order the test does not depend on. Sorting them
        // checks that each digit from 0 to 9 appears exactly once.
        char[] keys = device.getPinPadOpt().initPinPad(config, listener).toCharArray();
        Arrays.sort(keys);
        assertEquals("0123456789", new String(keys));
        PinPadData layout = Client.pinPadData();
        // The layout follows initPinPad because its key positions go in the order that initPinPad
        // returned.
        device.getPinPadOpt().importPinPadData(layout);
        KernelPinPadOpt pinPad = (KernelPinPadOpt) kernel.mPinPadOpt;
        // Both beans reach the kernel's PIN pad converted but unchanged.
        assertSameFields(config, pinPad.config);
        assertSameFields(layout, pinPad.layout);

        // Each digit reports the length so far, and after four digits the PIN block is confirmed.
        // Its PAN part is 0000 followed by the 12 digits of 4111111111111111 before the check
        // digit, which are 111111111111.
        pinPad.typePin("1234");
        // A cancel after the confirm is still passed on, as a separate event.
        pinPad.cancel();
        // ISO 9564 format 0: 041234FFFFFFFFFF XOR 0000111111111111
        assertEquals(List.of("length 1", "length 2", "length 3", "length 4", "confirm 0 041225EEEEEEEEEE", "cancel"), events);
    }

    @Test
    public void emvParamsLoadRemoveAndClear() throws Exception {
        EMVOpt emv = device.getEMVOpt();
        // With nothing loaded, the result is ERR_NO_AID, so AIDs are checked before CAPKs.
        assertEquals(KernelEMVOpt.ERR_NO_AID, emv.isExistCapkAndAID());
        assertEquals(0, emv.updateAID(0, "A000000333010101"));
        assertEquals(0, emv.insertCAPK(List.of("A00000033308")));
        assertEquals(0, emv.isExistCapkAndAID());
        // opMode 1 removes the given CAPK, so the check now fails with ERR_NO_CAPK; opMode 0 adds
        // it back.
        assertEquals(0, emv.updateCAPK(1, "A00000033308"));
        assertEquals(KernelEMVOpt.ERR_NO_CAPK, emv.isExistCapkAndAID());
        assertEquals(0, emv.updateCAPK(0, "A00000033308"));
        // opMode 2 with a null list removes every AID.
        assertEquals(0, emv.updateAID(2, null));
        assertEquals(KernelEMVOpt.ERR_NO_AID, emv.isExistCapkAndAID());
        assertEquals(0, emv.insertAID(List.of("A000000333010101")));
        assertEquals(0, emv.isExistCapkAndAID());

        EmvTermParam param = Client.termParam();
        assertEquals(0, emv.setTerminalParam(param));
        assertSameFields(param, ((KernelEMVOpt) kernel.mEMVOpt).termParam);
        assertEquals(0, emv.syncParam());
    }

    @Test
    public void emvTransactionRunsToApprovalAndIsLogged() throws Exception {
        EMVOpt emv = device.getEMVOpt();
        // Loads everything that the transaction reads back below: AID, CAPK, terminal params,
        // amount and type, and a found card.
        emv.insertAID(List.of("A000000333010101"));
        emv.insertCAPK(List.of("A00000033308"));
        emv.setTerminalParam(Client.termParam());
        ReadCardOpt reader = device.getReadCardOpt();
        reader.initTransData(Client.transData());
        ((KernelReadCardOpt) kernel.mReadCardOpt).present(Client.card(IC));
        reader.checkCard(IC, new Cards(), 60);

        Emv listener = new Emv();
        emv.transactProcess(listener);
        // The run stops at the PIN request until the client reports how PIN entry went.
        assertEquals(List.of("pin"), listener.events);
        // Reporting type 0 with length 4 lets the run go on to offline approval and then to its
        // end, in that order.
        emv.importPinInputStatus(0, 4);
        assertEquals(List.of("pin", "approved", "end"), listener.events);

        byte[] out = new byte[64];
        // Each tag comes back as tag, one-byte length, value. The amount 1234 is a 6-byte BCD
        // value, the type is 0x31, the card number takes 8 bytes and the terminal params keep
        // their hex. 8A has no value yet, so it is left out.
        int len = emv.readKernelData(new String[]{"9F02", "9C", "5A", "9F1A", "5F2A", "9F35", "9F33", "8A"}, out);
        assertEquals("9F0206000000001234" + "9C0131" + "5A086212345678901234" + "9F1A020156" + "5F2A020840"
                + "9F350122" + "9F3303E0F8C8", HEX.formatHex(out, 0, len));
        // The host's response as TLV: 8A with 2 bytes and 91 with 3.
        byte[] response = HEX.parseHex("8A023030" + "9103A1B2C3");
        // The kernel copies the imported data into out and returns its length.
        assertEquals(response.length, emv.importResponseData(0, response, response.length, out));
        assertArrayEquals(response, Arrays.copyOf(out, response.length));
        List<String> log = new ArrayList<>();
        // One record, holding the amount and the card number joined by a comma.
        assertEquals(1, emv.readTransLog(0, log));
        assertEquals(List.of("1234,6212345678901234"), log);
    }

    @Test
    public void securityKeepsKeysAndEncryptsAndMacs() throws Exception {
        SecurityOpt security = device.getSecurityOpt();
        byte[] key = HEX.parseHex("0123456789ABCDEF");
        assertEquals(0, security.saveKey(1, key, HEX.parseHex("D5D44F"), 8, 0, 1, false));
        // The encryption at index 1 below still gives the 8-byte key's result, so this call must
        // leave what index 1 encrypts with unchanged.
        assertEquals(0, security.saveKey(1, HEX.parseHex("0123456789ABCDEFFEDCBA9876543210"), HEX.parseHex("08D7B4"), 16, 0, 0, true));
        // 24 bytes make three DES blocks, and no padding is added because the text is exactly 24
        // characters.
        byte[] out = new byte[24];
        // FIPS 81's DES example
        assertEquals(24, security.dataEncrypt(1, "Now is the time for all ".getBytes(), out));
        assertEquals("3FA40E8A984D48156A271787AB8883F9893D51EC4B563B53", HEX.formatHex(out));
        byte[] mac = new byte[8];
        // The MAC of one 8-byte block equals that block's encryption: the first 8 bytes of the
        // output above.
        assertEquals(8, security.calcMac(1, 0, "Now is t".getBytes(), mac));
        assertEquals("3FA40E8A984D4815", HEX.formatHex(mac));
        // The TUSN must equal calcMac at index 0 over the device serial followed by the given
        // string.
        assertEquals(8, security.getEncryptTUSN("20261216", mac));
        byte[] expected = new byte[8];
        security.calcMac(0, 0, (android.os.Build.SERIAL + "20261216").getBytes(), expected);
        assertArrayEquals(expected, mac);
    }
}
