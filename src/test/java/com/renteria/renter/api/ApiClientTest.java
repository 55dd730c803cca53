package com.renteria.renter.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonParser;
import com.renteria.renter.MainApplication;
import com.renteria.renter.entity.message.AccountInfo;
import com.renteria.renter.entity.message.ChatMessage;
import com.renteria.renter.entity.profile.Credentials;
import com.renteria.renter.exception.CountExhaustedException;
import com.renteria.renter.exception.DeviceMismatchException;
import com.renteria.renter.exception.MaxException;
import com.renteria.renter.exception.NotLoggedException;
import com.renteria.renter.identity.Buyer;
import com.renteria.renter.identity.Commodity;
import com.renteria.renter.identity.MJAccount;
import com.renteria.renter.identity.QueryMFParam;
import com.renteria.renter.identity.RequestMFForOneParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private ApiClient api;

    @Before
    public void setUp() {
        FakeServer.start();
        FakeServer.reset();
        MainApplication.saveAccount(new Credentials("13800138000", "123456"));
        TokenStore.setToken(null);
        api = ApiClient.getInstance();
    }

    @Test
    public void signInChecksPasswordAndDevice() throws Exception {
        assertEquals("张三", api.login("13800138000", "123456").getName());
        assertTrue(!TokenStore.isTokenEmpty());
        try {
            api.login("13800138000", "654321");
            fail();
        } catch (MaxException e) {
            assertEquals("PasswordError", e.getCode());
        }
        try {
            api.login("13800138001", "123456"); // bound to another phone in the seed
            fail();
        } catch (DeviceMismatchException expected) {
        }
    }

    @Test
    public void unknownSessionSignsInAgainSilently() throws Exception {
        api.login("13800138000", "123456");
        FakeServer.reset(); // the server forgets its sessions: HasNotLogin
        assertEquals(2, api.listDoors().length);
        FakeServer.reset();
        MainApplication.saveAccount(null);
        try {
            api.listDoors();
            fail();
        } catch (NotLoggedException expected) {
        }
    }

    @Test
    public void openingDoorCountsDownToLimit() throws Exception {
        for (int left = 2; left >= 0; left--) {
            assertEquals(left, api.openDoor("S001", 1));
        }
        try {
            api.openDoor("S001", 1);
            fail();
        } catch (CountExhaustedException expected) {
        }
        assertEquals(-1, api.openDoor("S001", 2)); // no limit
    }

    @Test
    public void sentMessageReachesReceiver() throws Exception {
        ChatMessage message = new ChatMessage().setTo(new AccountInfo("13900139000", "王房东")).setContent("水管漏水了");
        api.sendMessage(message);
        assertTrue(message.getId() > 0);
        api.login("13900139000", "123456");
        assertEquals(1, api.listNotices("13900139000")[0].getId());
        List<ChatMessage> unread = api.listConversations("13900139000", "13800138000");
        assertEquals("水管漏水了", unread.get(0).getContent());
        assertEquals(0, api.listNotices("13900139000")[0].getId());
    }

    @Test
    public void chargeOrderStaysUnpaid() throws Exception {
        RequestMFForOneParam param = new RequestMFForOneParam();
        param.setServiceGuid("S001");
        Buyer buyer = new Buyer(param);
        MJAccount person = new MJAccount(param);
        person.setAccountId("11");
        buyer.setMjAccount(person);
        param.setBuyer(buyer);
        Commodity commodity = new Commodity(param);
        commodity.setBuildingId(101);
        commodity.setExtensionAmount(2);
        param.setCommodity(commodity);
        String orderNo = field(api.queryRooms(param).getUnifiedOrderResult(), "out_trade_no");
        QueryMFParam query = new QueryMFParam();
        query.setOrderNo(orderNo);
        query.setServiceGuid("S001");
        assertEquals("NOTPAY", field(api.queryBuildings(query).getUnifiedOrderResult(), "trade_state"));
        FakeServer.markPaid(orderNo);
        assertEquals("SUCCESS", field(api.queryBuildings(query).getUnifiedOrderResult(), "trade_state"));
    }

    private static String field(String json, String name) {
        return JsonParser.parseString(json).getAsJsonObject().get(name).getAsString();
    }
}
