// Stand-in for the app's backend server: its in-memory state, loaded from the plain seed file (stubs/seed.json).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class State {
    static class Account {
        String phone, password, name, idCardNo, address, headPath, idCardPath, device, token;
        int type, sex, funcConfig, userType, balance, arrears;
        List<Rule> rules = new ArrayList<>();
    }

    static class Rule {
        int ruleType, ruleID, state, price;
        String areaName;
    }

    static class Building {
        String id, serverId, name, address, inchargerName, inchargerPhone;
        int monthFee;
        boolean chargeEnabled;
        List<Door> doors = new ArrayList<>();
        List<Person> personnel = new ArrayList<>();
    }

    static class Door {
        int doorId, canOpen, rest;
        String doorName;
    }

    static class Person {
        int id;
        String name, idCardNo, phone, guardian, cardNo, cardTypeText, expired;
        boolean enabled;
    }

    static class Message {
        long id, at;
        int msgType = 1;
        String from, to, content, time;
        boolean read;
    }

    static class Order {
        String orderNo, kind, owner, serverId, buildingId, buildingName, beginTime, payerName, payerPhone, buyerName, buyerPhone;
        int amount, months, personId, payType, buyerType;
        String tradeState = "NOTPAY";
        long created, finished;
    }

    static class Bill {
        String owner, orderNo, billName, description;
        int billType, amount, residualAmount;
        long created;
    }

    // from the seed
    List<Account> accounts = new ArrayList<>();
    List<Building> buildings = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<JsonObject> services, cities, signs;
    Map<String, JsonObject> weather;
    JsonObject version, popup;
    String agreement;
    // made by the requests
    Map<String, String> sessions = new HashMap<>();
    Map<String, Integer> smsCodes = new HashMap<>();
    Map<String, Order> orders = new LinkedHashMap<>();
    List<Bill> bills = new ArrayList<>();
    List<String> feedback = new ArrayList<>();
    Map<String, Person> swipes = new HashMap<>();
    Map<String, byte[]> files = new HashMap<>();
    long nextId = 1;

    static State load(String seedPath, String base) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        State state = new Gson().fromJson(text.replace("{base}", base), State.class);
        for (Message m : state.messages) {
            m.id = state.nextId++;
            m.at = Api.parse(m.time);
        }
        return state;
    }

    Account account(String phone) {
        for (Account a : accounts) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    Building building(String serverId, String id) {
        for (Building b : buildings) {
            if (b.serverId.equals(serverId) && (id == null || b.id.equals(id))) {
                return b;
            }
        }
        return null;
    }
}
