// Stand-in for the app's backend server: the endpoints the *Api interfaces declare (acc/, dev/, mes/, cnf/, Charge/).
package backend;

import backend.State.Account;
import backend.State.Bill;
import backend.State.Building;
import backend.State.Door;
import backend.State.Message;
import backend.State.Order;
import backend.State.Person;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Api {
    static final String DATE = "yyyy-MM-dd HH:mm:ss";
    static final String BUCKET = "renter";
    static final Object UNKNOWN = new Object();
    static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    static class Fail extends RuntimeException {
        final String reason;

        Fail(String reason, String msg) {
            super(msg);
            this.reason = reason;
        }
    }

    final State st;
    final String base;
    final Set<String> uploadTokens = new HashSet<>();
    final Random random = new Random();
    String refusal;

    Api(State st, String base) {
        this.st = st;
        this.base = base;
    }

    Object call(String path, String token, JsonObject p) {
        switch (path) {
            case "acc/login": return login(p, false);
            case "acc/loginExtDataV2": return login(p, true);
            case "acc/getAccessCode": return accessCode(s(p, "account"), i(p, "needCheck"));
            case "acc/registerPhone": return register(p);
            case "acc/resetPassword": return resetPassword(p);
            case "cnf/getUpdateInfo": return st.version;
            case "cnf/getUserAgreementUrl": return map("agreement", base + "/agreement.html");
            case "cnf/getLocalCustomInfo": return services(p.getAsJsonArray("services"));
        }
        Account me = session(token);
        switch (path) {
            case "acc/getUserInfo": return map("name", me.name, "phone", me.phone, "address", me.address, "certificate", me.idCardNo, "funcConfig", String.valueOf(me.funcConfig));
            case "acc/requestSetAccount": return setAccount(me, p);
            case "acc/getOCRAssume": return ossConfig(me, p);
            case "acc/getChildInfo": return children(me);
            case "acc/activeAccount": return activate(me, p);
            case "acc/logout":
                st.sessions.remove(token);
                me.token = null;
                return "";
            case "dev/open": return open(me, p);
            case "dev/getOperateDoors": return doors(me);
            case "dev/getAreasByIdCardNo": return buildings(null, s(p, "idCardNo"));
            case "dev/getCanOperateAreas": return buildings(me, null);
            case "dev/getBrushCardInfo": return swipe(s(p, "serverId"), i(p, "areaId"));
            case "dev/getAreaAuthInfo": return areaAuth(s(p, "serviceGuid"), i(p, "areaID"));
            case "mes/getUnreadMessageCount": return notices(me);
            case "mes/getUnreadMessage": return unread(me, s(p, "senderId"));
            case "mes/getAllNewMessageCount": return map("count", unreadCount(me, s(p, "senderId")));
            case "mes/getHistoryMessage": return history(me, s(p, "targetId"), p.get("start").getAsLong(), i(p, "count"));
            case "mes/getPushMessage": return st.popup;
            case "mes/sendMessage": return send(me, p);
            case "mes/submitFeedback":
                st.feedback.add(me.phone + " " + s(p, "phone") + ": " + s(p, "feedback"));
                return "";
            case "Charge/GetProfileInfo": return profile(me);
            case "Charge/OperateRule": return operateRule(me, i(p, "ruleType"), i(p, "ruleID"));
            case "Charge/GetBill": return bills(me, p);
            case "Charge/RequestReCharge": return recharge(me, i(p, "amount"), i(p, "payType"));
            case "Charge/RequestMFForOne": return requestMf(me, p);
            case "Charge/QueryMFResult": return queryMf(order(s(p, "orderNO")));
            case "Charge/GetMFBillSimpleFilterBuilding": return mfBills(p);
            case "Charge/GetMFBillSingle": return mfBill(order(s(p, "orderNO")));
        }
        return UNKNOWN;
    }

    // ---- accounts
    Account session(String token) {
        String phone = st.sessions.get(token);
        if (phone == null) {
            throw new Fail("HasNotLogin", "请先登录");
        }
        Account me = st.account(phone);
        if (!token.equals(me.token)) {
            throw new Fail("AccountHasPushout", "您的账号已在其他设备登录");
        }
        return me;
    }

    Object login(JsonObject p, boolean withCode) {
        Account a = existing(s(p, "account"));
        if (a.password == null || !a.password.equals(s(p, "password"))) {
            throw new Fail("PasswordError", "密码错误");
        }
        JsonObject ext = s(p, "extData").isEmpty() ? new JsonObject() : JsonParser.parseString(s(p, "extData")).getAsJsonObject();
        String device = s(ext, "IMEI") + "/" + s(ext, "Model");
        if (withCode) {
            checkCode(a.phone, i(p, "accessCode"));
            a.device = device;
        } else if (a.device == null) {
            a.device = device;
        } else if (!a.device.equals(device)) {
            throw new Fail("DeviceMismatch", "该账号已绑定其他设备，请通过短信验证后登录");
        }
        a.token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        st.sessions.put(a.token, a.phone);
        return map("token", a.token, "account", a.phone, "name", a.name, "type", a.type, "sex", a.sex,
                "phone", a.phone, "certificate", a.idCardNo, "funcConfig", a.funcConfig);
    }

    Account existing(String phone) {
        Account a = st.account(phone);
        if (a == null) {
            throw new Fail("AccountNotFound", "账号不存在");
        }
        return a;
    }

    Object accessCode(String phone, int needCheck) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("PhoneInvalid", "手机号格式不正确");
        }
        if (needCheck == 2 && st.account(phone) != null) {
            throw new Fail("AccountExists", "该手机号已注册");
        }
        if (needCheck == 1) {
            existing(phone);
        }
        // The code is kept only in smsCodes and printed to standard output; nothing is sent to the
        // phone.
        int code = 1000 + random.nextInt(9000);
        st.smsCodes.put(phone, code);
        System.out.println("[FakeServer] SMS to " + phone + ": 验证码 " + code);
        return "";
    }

    void checkCode(String phone, int code) {
        Integer issued = st.smsCodes.get(phone);
        if (issued == null || issued != code) {
            throw new Fail("AccessCodeError", "验证码不正确");
        }
        st.smsCodes.remove(phone);
    }

    void checkPassword(String password) {
        if (password.length() < 6) {
            throw new Fail("PasswordTooShort", "密码不能少于6位");
        }
    }

    Object register(JsonObject p) {
        String phone = s(p, "account");
        if (st.account(phone) != null) {
            throw new Fail("AccountExists", "该手机号已注册");
        }
        checkPassword(s(p, "password"));
        checkCode(phone, i(p, "accessCode"));
        Account a = new Account();
        a.phone = phone;
        a.password = s(p, "password");
        a.name = "";
        a.type = 1;
        a.userType = 1;
        st.accounts.add(a);
        return "";
    }

    Object resetPassword(JsonObject p) {
        Account a = existing(s(p, "account"));
        checkPassword(s(p, "password"));
        checkCode(a.phone, i(p, "accessCode"));
        a.password = s(p, "password");
        return "";
    }

    Object setAccount(Account me, JsonObject p) {
        me.name = s(p, "name");
        me.address = s(p, "address");
        me.idCardNo = s(p, "idCardNo");
        me.headPath = s(p, "headPath").isEmpty() ? me.headPath : s(p, "headPath");
        me.idCardPath = s(p, "idCardPath").isEmpty() ? me.idCardPath : s(p, "idCardPath");
        return "";
    }

    Object ossConfig(Account me, JsonObject p) {
        int imageType = i(p, "imageType");
        if (i(p, "roleType") == 1) {
            String token = Long.toHexString(random.nextLong());
            uploadTokens.add(token);
            return map("key", "AK" + me.phone, "secret", Long.toHexString(random.nextLong()), "token", token, "endpoint", base,
                    "bucket", BUCKET, "path", "user/" + me.phone + "/" + imageType + "_" + st.nextId++ + ".jpg",
                    "lastTime", fmt(DATE, System.currentTimeMillis() + 3600000));
        }
        Account who = me;
        for (Account a : st.accounts) {
            if (a.idCardNo != null && a.idCardNo.equalsIgnoreCase(s(p, "idCardNo"))) {
                who = a;
            }
        }
        String path = imageType == 5 ? who.headPath : who.idCardPath;
        if (path == null) {
            throw new Fail("ImageNotFound", "暂无身份证照片");
        }
        return map("url", base + "/" + BUCKET + "/" + path, "path", path);
    }

    Object children(Account me) {
        Map<String, Map<String, Object>> kids = new LinkedHashMap<>();
        for (Building b : st.buildings) {
            for (Person x : b.personnel) {
                if (me.phone.equals(x.guardian)) {
                    Map<String, Object> kid = kids.computeIfAbsent(x.idCardNo, k -> map("idCardNo", x.idCardNo, "name", x.name, "cards", new ArrayList<>()));
                    ((List<Object>) kid.get("cards")).add(map("cardNo", x.cardNo, "cardTypeText", x.cardTypeText, "buildings", List.of(map("name", b.name))));
                }
            }
        }
        return new ArrayList<>(kids.values());
    }

    Object activate(Account me, JsonObject p) {
        Person x = null;
        for (Building b : st.buildings) {
            x = x == null && b.serverId.equals(s(p, "serverId")) ? find(b, i(p, "personId")) : x;
        }
        if (x == null) {
            throw new Fail("PersonnelNotFound", "未找到该住户");
        }
        if (!x.idCardNo.equalsIgnoreCase(s(p, "idCardNo"))) {
            throw new Fail("IdCardNotMatch", "身份证号与卡片登记信息不符");
        }
        x.enabled = true;
        x.phone = me.phone;
        return "";
    }

    // ---- doors and buildings
    boolean mine(Account me, Person x) {
        return me.phone.equals(x.phone) || (me.idCardNo != null && me.idCardNo.equalsIgnoreCase(x.idCardNo));
    }

    Person enabledPerson(Account me, Building b) {
        for (Person x : b.personnel) {
            if (x.enabled && mine(me, x)) {
                return x;
            }
        }
        return null;
    }

    Building building(String serverId, String id) {
        Building b = st.building(serverId, id);
        if (b == null) {
            throw new Fail("BuildingNotFound", "楼栋不存在");
        }
        return b;
    }

    Person find(Building b, int id) {
        for (Person x : b.personnel) {
            if (x.id == id) {
                return x;
            }
        }
        return null;
    }

    Person person(Building b, int id) {
        Person x = find(b, id);
        if (x == null) {
            throw new Fail("PersonnelNotFound", "未找到该住户");
        }
        return x;
    }

    Object doors(Account me) {
        List<Object> list = new ArrayList<>();
        for (Building b : st.buildings) {
            if (enabledPerson(me, b) != null) {
                for (Door d : b.doors) {
                    list.add(map("serverId", b.serverId, "doorId", d.doorId, "doorName", d.doorName, "doorCanOpenCount", d.canOpen, "doorOpenRest", d.rest));
                }
            }
        }
        return list;
    }

    Object open(Account me, JsonObject p) {
        Building b = null;
        Door door = null;
        for (Building each : st.buildings) {
            for (Door d : each.doors) {
                if (each.serverId.equals(s(p, "serverId")) && d.doorId == i(p, "doorId")) {
                    b = each;
                    door = d;
                }
            }
        }
        Person x = door == null ? null : enabledPerson(me, b);
        if (x == null) {
            throw new Fail("NoDoorPermission", "您没有该门的开门权限");
        }
        long expired = parse(x.expired);
        if (expired > 0 && expired < System.currentTimeMillis()) {
            throw new Fail("AuthorizationExpired", "门禁授权已过期，请先缴费");
        }
        if (door.rest == 0) {
            throw new Fail("OpenDoorTimesOverLimited", "开门次数已用完");
        }
        if (door.rest > 0) {
            door.rest--;
        }
        return map("leftOver", door.rest);
    }

    Object buildings(Account me, String idCardNo) {
        List<Object> list = new ArrayList<>();
        for (Building b : st.buildings) {
            for (Person x : b.personnel) {
                if (me != null ? mine(me, x) : x.idCardNo.equalsIgnoreCase(idCardNo)) {
                    list.add(map("id", b.id, "serverId", b.serverId, "name", b.name, "des", b.name, "addressScope", b.address,
                            "inchargerName", b.inchargerName, "inchargerPhone", b.inchargerPhone));
                    break;
                }
            }
        }
        return list;
    }

    Object swipe(String serverId, int areaId) {
        Person x = st.swipes.get(serverId + "/" + areaId);
        return x == null ? null : map("cardNo", Long.parseLong(x.cardNo), "time", fmt(DATE, System.currentTimeMillis()),
                "cardTypeText", x.cardTypeText, "personId", x.id, "extendData", map("phoneNO", x.phone, "idCard", x.idCardNo));
    }

    Object areaAuth(String serverId, int areaId) {
        List<Object> list = new ArrayList<>();
        for (Person x : building(serverId, String.valueOf(areaId)).personnel) {
            list.add(map("id", x.id, "expired", x.expired, "enabled", x.enabled,
                    "personnel", map("FullName", x.name, "IDCardNO", x.idCardNo, "PhoneNO", x.phone, "ID", x.id)));
        }
        return map("res", true, "list", list);
    }

    // ---- messages
    String name(String account) {
        Account a = st.account(account);
        return a == null ? account : a.name;
    }

    Map<String, Object> info(Message m) {
        return map("id", m.id, "msgType", m.msgType, "senderAccount", m.from, "senderName", name(m.from),
                "receiverAccount", m.to, "receiverName", name(m.to), "content", m.content,
                "createTime", fmt(DATE, m.at), "expiredTime", fmt(DATE, m.at + 365L * 86400000));
    }

    Object notices(Account me) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Message m : st.messages) {
            String peer = me.phone.equals(m.to) ? m.from : me.phone.equals(m.from) ? m.to : null;
            if (peer != null) {
                Account a = st.account(peer);
                groups.put(peer, map("notifyCount", unreadCount(me, peer), "messageType", m.msgType, "userType", a == null ? 0 : a.userType,
                        "senderAccount", peer, "senderName", name(peer), "content", m.content, "time", fmt(DATE, m.at)));
            }
        }
        return new ArrayList<>(groups.values());
    }

    int unreadCount(Account me, String sender) {
        int count = 0;
        for (Message m : st.messages) {
            if (!m.read && me.phone.equals(m.to) && (m.from.equals(sender) || sender.isEmpty())) {
                count++;
            }
        }
        return count;
    }

    Object unread(Account me, String sender) {
        List<Object> list = new ArrayList<>();
        for (Message m : st.messages) {
            if (!m.read && me.phone.equals(m.to) && m.from.equals(sender)) {
                m.read = true;
                list.add(info(m));
            }
        }
        return list;
    }

    Object history(Account me, String peer, long start, int count) {
        List<Object> list = new ArrayList<>();
        for (int k = st.messages.size() - 1; k >= 0 && list.size() < count; k--) {
            Message m = st.messages.get(k);
            if (m.at <= start && (me.phone.equals(m.from) && peer.equals(m.to) || me.phone.equals(m.to) && peer.equals(m.from))) {
                list.add(info(m));
            }
        }
        return list;
    }

    Object send(Account me, JsonObject p) {
        if (s(p, "content").trim().isEmpty()) {
            throw new Fail("ContentEmpty", "消息内容不能为空");
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement r : p.getAsJsonArray("receivers")) {
            list.add(info(post(me.phone, existing(s(r.getAsJsonObject(), "account")).phone, s(p, "content"))));
        }
        return list;
    }

    Message post(String from, String to, String content) {
        Message m = new Message();
        m.id = st.nextId++;
        m.from = from;
        m.to = to;
        m.content = content;
        m.at = System.currentTimeMillis() / 1000 * 1000;
        st.messages.add(m);
        return m;
    }

    Object services(JsonArray ids) {
        List<Object> list = new ArrayList<>();
        for (JsonObject group : st.services) {
            if (!"local".equals(s(group, "type")) || ids == null || ids.contains(group.get("service"))) {
                list.add(group);
            }
        }
        return list;
    }

    // ---- charges
    Object profile(Account me) {
        int payAmount = 0;
        for (State.Rule r : me.rules) {
            payAmount += r.price;
        }
        return map("residualAmount", me.balance, "arrearsAmount", me.arrears, "payAmount", payAmount, "mfPayRecord", me.rules);
    }

    Object operateRule(Account me, int ruleType, int ruleId) {
        for (State.Rule r : me.rules) {
            if (r.ruleType == ruleType && r.ruleID == ruleId) {
                r.state = 1;
                return "";
            }
        }
        throw new Fail("RuleNotFound", "扣费规则不存在");
    }

    Object bills(Account me, JsonObject p) {
        long from = parse(s(p, "startTime")), to = parse(s(p, "endTime"));
        JsonArray types = p.getAsJsonArray("billTypeSet");
        List<Object> list = new ArrayList<>();
        for (Bill b : st.bills) {
            if (b.owner.equals(me.phone) && (from == 0 || b.created >= from) && (to == 0 || b.created <= to)
                    && (types == null || types.size() == 0 || types.contains(gson.toJsonTree(b.billType)))) {
                list.add(0, map("billType", b.billType, "orderNO", b.orderNo, "billName", b.billName, "description", b.description,
                        "amount", b.amount, "residualAmount", b.residualAmount, "createTime", fmt(DATE, b.created)));
            }
        }
        return list;
    }

    Order newOrder(String kind, Account me, int amount, int payType) {
        Order o = new Order();
        o.created = System.currentTimeMillis();
        o.orderNo = kind + fmt("yyyyMMddHHmmss", o.created) + String.format(Locale.US, "%04d", st.nextId++);
        o.kind = kind;
        o.owner = me.phone;
        o.amount = amount;
        o.payType = payType;
        st.orders.put(o.orderNo, o);
        return o;
    }

    // the WeChat unified-order answer for the app's pay request
    String prepay(Order o) {
        if (refusal != null) {
            return gson.toJson(map("return_code", "SUCCESS", "result_code", "FAIL", "err_code_des", refusal));
        }
        // appid and mch_id are fixed, and sign is just the upper-case hex hash code of the order
        // number, whereas WeChat Pay signs the sorted fields with the merchant key; prepay_id is
        // "wx" plus the order number, not an id WeChat issued.
        return gson.toJson(map("return_code", "SUCCESS", "result_code", "SUCCESS", "appid", "wx5d0a1b2c3d4e5f60", "mch_id", "1900000109",
                "prepay_id", "wx" + o.orderNo, "nonce_str", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(o.created / 1000),
                "package", "Sign=WXPay", "sign", Integer.toHexString(o.orderNo.hashCode()).toUpperCase(Locale.US),
                "code_url", "weixin://wxpay/bizpayurl?pr=" + o.orderNo, "out_trade_no", o.orderNo,
                "total_fee", String.valueOf(o.amount), "trade_state", o.tradeState));
    }

    Object recharge(Account me, int amount, int payType) {
        if (amount <= 0) {
            throw new Fail("AmountInvalid", "充值金额不正确");
        }
        return map("payData", prepay(newOrder("R", me, amount, payType)));
    }

    Object requestMf(Account me, JsonObject p) {
        JsonObject c = obj(p, "commodity"), buyer = obj(p, "buyer"), payer = obj(p, "payer");
        Building b = building(s(p, "serviceGuid"), s(c, "BuildingID"));
        if (!b.chargeEnabled) {
            throw new Fail("BuildingChargeNotEnabled", "该楼栋暂未开通缴费");
        }
        Person x = person(b, i(obj(buyer, "MJAccount"), "AccountID"));
        int months = i(c, "ExtensionAmount");
        if (months <= 0) {
            throw new Fail("ExtensionAmountInvalid", "请选择缴费月数");
        }
        Order o = newOrder("MF", me, months * b.monthFee, i(p, "payType"));
        o.serverId = b.serverId;
        o.buildingId = b.id;
        o.buildingName = b.name;
        o.months = months;
        o.personId = x.id;
        o.buyerType = i(buyer, "type");
        o.buyerName = s(buyer, "BuyerName");
        o.buyerPhone = s(buyer, "BuyerPhoneNO");
        o.payerName = s(payer, "name");
        o.payerPhone = s(payer, "phoneNumber");
        o.beginTime = x.expired;
        return map("TotalAmount", o.amount, "UnifiedOrderResult", prepay(o), "BuyerResponseList", "[]");
    }

    Order order(String orderNo) {
        Order o = st.orders.get(orderNo);
        if (o == null) {
            throw new Fail("OrderNotFound", "订单不存在");
        }
        return o;
    }

    Object queryMf(Order o) {
        boolean paid = o.finished > 0;
        // transaction_id is "42" followed by the order number rather than an id assigned by
        // WeChat.
        return map("UnifiedOrderResult", gson.toJson(map("return_code", "SUCCESS", "result_code", "SUCCESS", "out_trade_no", o.orderNo,
                "total_fee", String.valueOf(o.amount), "trade_state", o.tradeState, "time_end", paid ? fmt("yyyyMMddHHmmss", o.finished) : "",
                "transaction_id", paid ? "42" + o.orderNo : "")), "BuyerPurchaseResultList", "[]");
    }

    // only a test's own call pays an order
    boolean markPaid(String orderNo) {
        Order o = st.orders.get(orderNo);
        if (o == null || o.finished > 0) {
            return false;
        }
        o.tradeState = "SUCCESS";
        o.finished = System.currentTimeMillis();
        if (o.kind.equals("MF")) {
            Person x = person(building(o.serverId, o.buildingId), o.personId);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Math.max(o.finished, parse(x.expired)));
            o.beginTime = fmt(DATE, cal.getTimeInMillis());
            cal.add(Calendar.MONTH, o.months);
            x.expired = fmt(DATE, cal.getTimeInMillis());
        } else {
            Account a = st.account(o.owner);
            a.balance += o.amount;
            bill(a, 3, o, "账户充值", "微信充值", o.amount);
            int debt = Math.min(a.balance, a.arrears);
            if (debt > 0) {
                a.balance -= debt;
                a.arrears -= debt;
                bill(a, 1, o, "欠费扣除", "卡管理费欠费扣除", debt);
            }
        }
        return true;
    }

    void bill(Account a, int type, Order o, String name, String description, int amount) {
        Bill b = new Bill();
        b.owner = a.phone;
        b.billType = type;
        b.orderNo = o.orderNo;
        b.billName = name;
        b.description = description;
        b.amount = amount;
        b.residualAmount = a.balance;
        b.created = o.finished / 1000 * 1000;
        st.bills.add(b);
    }

    Object mfBills(JsonObject p) {
        Set<Integer> people = new HashSet<>();
        for (JsonElement e : p.has("mjAccountList") ? p.getAsJsonArray("mjAccountList") : new JsonArray()) {
            people.add(i(e.getAsJsonObject(), "AccountID"));
        }
        long from = parse(s(p, "startTime")), to = parse(s(p, "endTime"));
        List<Object> list = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (o.kind.equals("MF") && o.finished > 0 && o.serverId.equals(s(p, "serviceGuid"))
                    && (i(p, "buildingID") == 0 || o.buildingId.equals(s(p, "buildingID")))
                    && (people.contains(o.personId) || o.owner.equals(s(p, "payerPhoneNO")))
                    && (from == 0 || o.finished >= from) && (to == 0 || o.finished <= to)) {
                Calendar end = Calendar.getInstance();
                end.setTimeInMillis(parse(o.beginTime));
                end.add(Calendar.MONTH, o.months);
                list.add(0, map("billType", "2", "orderNO", o.orderNo, "billName", "卡管理费", "description", "缴卡管理费" + o.months + "个月",
                        "amount", String.valueOf(o.amount), "residualAmount", "0", "createTime", fmt("yyyy-MM-dd HH:mm:ss.SSS", o.finished),
                        "payFeeManCount", "1", "customizeData", gson.toJson(map("authorEndTime", fmt("yyyy-MM-dd HH:mm:ss:SSS", end.getTimeInMillis()), "buildingID", o.buildingId))));
            }
        }
        return list;
    }

    Object mfBill(Order o) {
        String t = "yyyy-MM-dd'T'HH:mm:ss", amount = String.valueOf(o.amount);
        boolean paid = o.finished > 0;
        Map<String, Object> key = map("OrderNO", o.orderNo, "Type", String.valueOf(o.buyerType), "Amount", amount,
                "MJAccount", map("IdentityID", "1", "AccountID", String.valueOf(o.personId)), "MCAccount", map("AccountID", 0),
                "BuyerName", o.buyerName, "BuyerPhoneNO", o.buyerPhone);
        Map<String, Object> commodity = map("CommodityID", "0", "OrderNO", o.orderNo, "Amount", amount, "BuildingID", o.buildingId,
                "BuildingName", o.buildingName, "RoomID", "0", "RoomName", "", "AuthorBeginTime", fmt(t, parse(o.beginTime)),
                "ExtensionAmount", String.valueOf(o.months), "RealExtensionAmount", String.valueOf(o.months), "GoodsState", paid ? "1" : "0");
        return map("BillName", "卡管理费", "Description", "缴卡管理费" + o.months + "个月",
                "Payer", map("OrderNO", o.orderNo, "Type", "2", "PayType", String.valueOf(o.payType), "Account", o.owner,
                        "PayerName", o.payerName, "PayerPhoneNO", o.payerPhone, "Amount", amount, "RealAmount", paid ? amount : "0",
                        "FinishTime", paid ? fmt(t, o.finished) : "", "CreateTime", fmt(t, o.created), "State", paid ? "1" : "0",
                        "Platform", "6", "LLServiceGuid", o.serverId),
                "BuyerInfoDic", map("MyKeyValueItemOfBuyerInfoListOfBaseCommodity",
                        List.of(map("Key", key, "Value", map("BaseCommodity", commodity)))));
    }

    // ---- helpers
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int i(JsonObject o, String key) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    static long parse(String time) {
        try {
            return new SimpleDateFormat(DATE, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
