/*
 * Checks two things the jobs rely on: that each client bean comes out of a Parcel with every field
 * equal, and that a kernel error is passed on to the client's callback or listener. crossed writes
 * a bean, rewinds the Parcel and reads it back with the bean's CREATOR. Any mismatch in field
 * order between writeToParcel and the Parcel constructor shows up here.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import sunmi.paylib.KernelEMVOpt;
import sunmi.paylib.KernelReadCardOpt;

/**
 * What the jobs rest on: beans that cross a process, and errors that reach the client.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultsTest {

    private static <T extends Parcelable> T crossed(T bean, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Without the rewind, createFromParcel would start reading after the written data and get
        // back zeros and nulls.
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
        // Nothing was presented to the kernel's reader, so the check must end in onError with
        // ERR_NO_CARD, and onCardDetected must never set a card.
        reader.checkCard(JobsTest.IC, none, 0);
        // Waits up to five seconds, in case the error is delivered from another thread.
        assertTrue(none.done.await(5, TimeUnit.SECONDS));
        assertEquals(KernelReadCardOpt.ERR_NO_CARD, none.error);
        assertNull(none.card);
    }

    @Test
    public void transactionWithoutAidReachesTheClientsListener() throws Exception {
        EMVOpt emv = Client.bind().getEMVOpt();
        JobsTest.Emv noAid = new JobsTest.Emv();
        // With no AID loaded, the transaction must stop before asking for a PIN, which leaves the
        // error as the listener's only event.
        emv.transactProcess(noAid);
        assertEquals(List.of("error " + KernelEMVOpt.ERR_NO_AID), noAid.events);
    }
}
