package com.sunmi.pay.usdk;

import static com.sunmi.pay.usdk.Client.assertSameFields;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.sunmi.pay.usdk.aidl.bean.CardInfo;
import com.sunmi.pay.usdk.aidl.bean.EmvTermParam;
import com.sunmi.pay.usdk.aidl.bean.PinPadConfig;
import com.sunmi.pay.usdk.aidl.bean.PinPadData;
import com.sunmi.pay.usdk.aidl.bean.TransData;
import com.sunmi.pay.usdk.aidl.emv.EMVOpt;
import com.sunmi.pay.usdk.aidl.readcard.ReadCardOpt;
import com.sunmi.pay.usdk.aidl.security.SecurityOpt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import sunmi.paylib.KernelEMVOpt;
import sunmi.paylib.KernelReadCardOpt;
import sunmi.paylib.KernelSecurityOpt;
import sunmi.paylib.SunmiPayKernel;

/**
 * What the jobs rest on: beans that cross a process, and errors that reach the client.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultsTest {

    private static <T extends Parcelable> T crossed(T bean, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void beansComeBackFieldForFieldThroughAParcel() throws Exception {
        CardInfo card = new CardInfo(Client.card(2));
        assertSameFields(card, crossed(card, CardInfo.CREATOR));
        TransData transData = Client.transData();
        assertSameFields(transData, crossed(transData, TransData.CREATOR));
        PinPadConfig config = Client.pinPadConfig();
        assertSameFields(config, crossed(config, PinPadConfig.CREATOR));
        PinPadData layout = Client.pinPadData();
        assertSameFields(layout, crossed(layout, PinPadData.CREATOR));
        EmvTermParam param = Client.termParam();
        assertSameFields(param, crossed(param, EmvTermParam.CREATOR));
    }

    @Test
    public void cardReaderErrorsReachTheClientsCallback() throws Exception {
        ReadCardOpt reader = Client.bind().getReadCardOpt();
        JobsTest.Cards none = new JobsTest.Cards();
        reader.checkCard(JobsTest.IC, none, 0);
        assertTrue(none.done.await(5, TimeUnit.SECONDS));
        assertEquals(KernelReadCardOpt.ERR_NO_CARD, none.error);
        assertNull(none.card);

        KernelReadCardOpt terminal = (KernelReadCardOpt) SunmiPayKernel.getInstance().mReadCardOpt;
        terminal.present(Client.card(4));
        JobsTest.Cards otherType = new JobsTest.Cards();
        reader.checkCard(JobsTest.IC, otherType, 60);
        assertEquals(KernelReadCardOpt.ERR_CARD_TYPE, otherType.error);
        assertEquals(KernelReadCardOpt.ERR_AUTH, reader.mifareAuth(0, 4, new byte[6]));
        assertEquals(KernelReadCardOpt.ERR_AUTH, reader.mifareReadBlock(4, new byte[16]));
    }

    @Test
    public void transactionWithoutAidOrCapkReachesTheClientsListener() throws Exception {
        EMVOpt emv = Client.bind().getEMVOpt();
        JobsTest.Emv noAid = new JobsTest.Emv();
        emv.transactProcess(noAid);
        assertEquals(List.of("error " + KernelEMVOpt.ERR_NO_AID), noAid.events);
        emv.insertAID(List.of("A000000333010101"));
        JobsTest.Emv noCapk = new JobsTest.Emv();
        emv.transactProcess(noCapk);
        assertEquals(List.of("error " + KernelEMVOpt.ERR_NO_CAPK), noCapk.events);
    }

    @Test
    public void missingKeyOrWrongCheckValueGivesAnErrorCode() throws Exception {
        SecurityOpt security = Client.bind().getSecurityOpt();
        assertEquals(KernelSecurityOpt.ERR_NO_KEY, security.dataEncrypt(3, new byte[8], new byte[8]));
        assertEquals(KernelSecurityOpt.ERR_NO_KEY, security.calcMac(3, 0, new byte[8], new byte[8]));
        assertEquals(KernelSecurityOpt.ERR_NO_KEY, security.getEncryptTUSN("x", new byte[8]));
        byte[] key = new byte[]{1, 35, 69, 103, -119, -85, -51, -17};
        assertEquals(KernelSecurityOpt.ERR_CHECK_VALUE, security.saveKey(1, key, new byte[3], 8, 0, 3, false));
        assertEquals(KernelSecurityOpt.ERR_NO_KEY, security.dataEncrypt(3, new byte[8], new byte[8]));
    }
}
