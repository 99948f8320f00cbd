package com.vivo.unionsdk.callback;

import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vivo.unionsdk.UnionController;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VivoUnionTest {
    private final RemoteServiceConnection connection = new RemoteServiceConnection(
            RuntimeEnvironment.getApplication(), new Intent(), "key", "id", 600, null);

    private static OrderResultInfo order(String transNo) {
        return argThat(info -> info != null && transNo.equals(info.getTransNo()));
    }

    @Test
    public void payResultsReachTheControllerOnTheMainThreadByOutcome() throws Exception {
        UnionController controller = mock(UnionController.class);
        try (MockedStatic<UnionController> statics = mockStatic(UnionController.class)) {
            statics.when(UnionController::getInstance).thenReturn(controller);
            connection.payCallBack.payResult("paid", true, "card", null, null);
            connection.payCallBack.payResult("cancelled", false, "", null, null);
            connection.singlePayCallBack.payResult("failed", false, "card", null, null);
            connection.payCallBack.rechargeResult("recharge", false, "card", null, null);
            shadowOf(Looper.getMainLooper()).idle();

            verify(controller).notifyPayResult(order("paid"), eq(false));
            verify(controller).notifyPayResult(order("cancelled"), eq(false), eq(false));
            verify(controller).notifyPayResult(order("failed"), eq("card"), eq(false));
            verify(controller).notifyPayResult(isNull(), eq("card"), eq(false));
        }
    }
}
