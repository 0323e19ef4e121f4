// Stand-in for the hotel API server: answers the endpoints the app calls, from hotel-data.json,
// and serves the pictures that the data names from img/ beside it.
package com.module.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start in-process with {@code ApiServer.start(0, dataFile)} (port 0 picks a free port) or with
 * {@code java com.module.stubserver.ApiServer <port> <data file>}. Resp endpoints answer HTTP 200
 * with {status, message, data}; a token it did not give out gets status 401 there, and HTTP 401 on
 * the BaseModel endpoints (LogoutApp, PushNotification, DeleteBroadcastRoom). The data names its
 * pictures as {server}/img/NAME, which it reads as this server's url.
 */
public class ApiServer {

    private interface Route {
        JsonElement answer(Req req);
    }

    /** Sections whose entries are a menu of the hotel screen, with the content type of each. */
    private static final String[][] MENU_SECTIONS = {{"dining", "dining"}, {"request_item", "item"},
            {"souvenir", "souvenir"}, {"spa", "spa"}, {"activity", "activity"}, {"room_service", "housekeeping"}};

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer http;
    private final Path pictures;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> liveTokens = new HashMap<>();
    private final Map<String, JsonObject> issuedTokens = new HashMap<>();
    private final Set<String> deletedNotifications = new HashSet<>();
    private final List<JsonObject> bills = new ArrayList<>();
    private final List<JsonObject> pushes = new ArrayList<>();
    private final List<JsonObject> fcmRegistrations = new ArrayList<>();
    private int nextBillId = 1001;
    private final Map<String, Integer> failing = new HashMap<>();

    public static void main(String[] args) throws IOException {
        ApiServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Hotel API stand-in listening on " + server.url());
    }

    public static ApiServer start(int port, String dataFile) throws IOException {
        return new ApiServer(port, Paths.get(dataFile));
    }

    private ApiServer(int port, Path dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8).replace("{server}", url())).getAsJsonObject();
        pictures = dataFile.resolveSibling("img");
        for (JsonElement room : data.getAsJsonArray("rooms")) {
            if (room.getAsJsonObject().has("token")) {
                liveTokens.put(str(room, "token"), room.getAsJsonObject());
                issuedTokens.put(str(room, "token"), room.getAsJsonObject());
            }
        }
        routes.put("POST /api/v1/GuestApp/Register", this::register);
        routes.put("POST /api/v1/GuestApp/LogoutApp", this::logout);
        routes.put("POST /api/v1/GuestApp/RegisterFCM", r -> fcm(r, "register"));
        routes.put("POST /api/v1/GuestApp/UnRegisterFCM", r -> fcm(r, "unregister"));
        routes.put("GET /api/v1/GuestApp/GetGoodbyeMessage", r -> ok(pick("goodbye", null, null, lang(r)).get("data")));
        routes.put("GET /api/v1/HotelApp/GetHotelLanguage", r -> guest(r) ? ok(data.get("languages")) : fail(401, "Token invalid"));
        routes.put("GET /api/v2/HotelApp/GetHotel", r -> room(r) == null ? fail(401, "Token invalid") : ok(pick("configuration", null, null, lang(r)).get("data")));
        routes.put("GET /api/v1/HotelApp/GetHotelCurrency", r -> room(r) == null ? fail(401, "Token invalid") : ok(data.getAsJsonObject("hotel").get("currency")));
        routes.put("GET /api/v1/HotelApp/CheckIfUserInHotelArea", this::checkArea);
        routes.put("GET /api/v1/HotelApp/GetBanners", this::banners);
        routes.put("GET /api/v2/HotelApp/GetHotelInfo", r -> menu(r, "hotel_info", "hotel_info_id"));
        routes.put("GET /api/v2/HotelApp/GetRestaurant", r -> menu(r, "restaurant", "restaurant_id"));
        routes.put("GET /api/v2/HotelApp/GetRequestItem", r -> menu(r, "request_item", "request_item_id"));
        routes.put("GET /api/v2/HotelApp/GetSpa", r -> menu(r, "spa", "spa_id"));
        routes.put("GET /api/v2/HotelApp/GetSouvenir", r -> menu(r, "souvenir", "souvenir_id"));
        routes.put("GET /api/v2/HotelApp/GetActivity", r -> menu(r, "activity", "activity_id"));
        routes.put("GET /api/v2/HotelApp/GetRoomService", r -> menu(r, "room_service", "room_service_id"));
        routes.put("GET /api/v2/HotelApp/GetRestaurantItem", this::restaurantItem);
        routes.put("GET /api/v2/HotelApp/GetInRoomDine", this::inRoomDine);
        routes.put("GET /api/v2/HotelApp/GetInRoomDineMenu", this::inRoomDineMenu);
        routes.put("POST /api/v1/HotelFacilitiesApp/GetPeopleActivity", this::peopleActivity);
        routes.put("GET /api/v1/NotificationApp/GetNotification", this::notifications);
        routes.put("GET /api/v2/NotificationApp/GetNotificationDetail", this::notificationDetail);
        routes.put("POST /api/v1/BroadcastApp/DeleteBroadcastRoom", this::deleteNotification);
        routes.put("POST /api/v1/Common/PushNotification", this::push);
        routes.put("GET /api/v1/Common/GetPhotoScanQR", r -> ok(data.get("photo_scan_qr")));
        routes.put("GET /api/v1/AppVersion/GetLatestVersion", r -> ok(data.get("last_version")));
        routes.put("POST /api/v1/BookApp/BookItems", this::bookItems);
        routes.put("GET /api/v1/BookApp/GetBookAndOrders", this::bookAndOrders);
        routes.put("GET /api/v2/BookApp/GetBookAndOrderDetail", this::bookAndOrderDetail);
        routes.put("GET /api/v1/LocalApp/GetWhatsOnCities", r -> ok(obj("cities", data.get("cities"))));
        routes.put("GET /api/v1/LocalApp/GetWhatsOnCategories", r -> guest(r) ? ok(obj("tab_menu", list(select("whats_on_categories", lang(r), null, null)))) : fail(401, "Token invalid"));
        routes.put("GET /api/v3/LocalApp/GetWhatsOn", this::whatsOn);
        routes.put("GET /api/v1/TourApp/GetTourCategorise", r -> guest(r) ? ok(obj("tab_menu", list(select("tour_categories", lang(r), null, null)))) : fail(401, "Token invalid"));
        routes.put("GET /api/v1/TourApp/GetTourByCategory", r -> guest(r) ? ok(obj("content", page(select("tours", lang(r), "tours_id", r.q("tours_id")), r))) : fail(401, "Token invalid"));
        routes.put("GET /api/v1/DealApp/GetDealCategories", r -> guest(r) ? ok(obj("tab_menu", list(select("deal_categories", lang(r), null, null)))) : fail(401, "Token invalid"));
        routes.put("GET /api/v1/DealApp/GetDealByCategories", r -> guest(r) ? ok(obj("content", page(select("deals", lang(r), "deals_id", r.q("deals_id")), r))) : fail(401, "Token invalid"));
        routes.put("GET /api/v1/DealApp/GetDealsBySpherical", this::dealsBySpherical);
        routes.put("GET /api/v1/LocalApp/GetEmergencySupportTypes", r -> ok(data.get("emergency_types")));
        routes.put("GET /api/v1/LocalApp/GetEmergencyContacts", r -> places(r, "emergency_places"));
        routes.put("GET /api/v1/LocalApp/GetEmergencyContactDetail", r -> placeDetail(r, "emergency_places"));
        routes.put("GET /api/v1/LocalApp/GetUtilitySupportTypes", r -> ok(data.get("utility_types")));
        routes.put("GET /api/v1/LocalApp/GetUtilityContacts", r -> places(r, "utility_places"));
        routes.put("GET /api/v1/LocalApp/GetUtilityContactDetail", r -> placeDetail(r, "utility_places"));
        routes.put("POST /api/GetCodeLanguage", this::codeLanguage);
        routes.put("POST /api/Translate", this::translate);

        http.createContext("/", this::handle);
        http.createContext("/img/", this::picture);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Bills stored from BookItems, oldest first: {id, room_id, ref_code, menu_id, bill_type, content_type, status, create_date, items}. */
    public synchronized List<JsonObject> bills() {
        return new ArrayList<>(bills);
    }

    /** PushNotification calls: {token, room_id, body}. */
    public synchronized List<JsonObject> pushes() {
        return new ArrayList<>(pushes);
    }

    /** RegisterFCM / UnRegisterFCM calls: {action: "register"|"unregister", token, body}. */
    public synchronized List<JsonObject> fcmRegistrations() {
        return new ArrayList<>(fcmRegistrations);
    }

    /** Sets the latest app version that GetLatestVersion answers. */
    public synchronized void setLastVersion(String version, boolean forceUpdate) {
        JsonObject last = data.getAsJsonObject("last_version");
        last.addProperty("version", version);
        last.addProperty("is_force_update", forceUpdate);
    }

    /** The next {@code times} requests to the path answer HTTP 500, as a failing server would. */
    public synchronized void failNext(String path, int times) {
        failing.put(path, times);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Req req = new Req(exchange);
        Route route = routes.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        JsonElement answer;
        if (route == null) {
            req.httpCode = 404;
            answer = fail(404, "Not found");
        } else {
            synchronized (this) {
                Integer left = failing.remove(exchange.getRequestURI().getPath());
                if (left != null && left > 1) {
                    failing.put(exchange.getRequestURI().getPath(), left - 1);
                }
                if (left != null) {
                    req.httpCode = 500;
                    answer = fail(500, "Server error");
                } else {
                    answer = route.answer(req);
                }
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(req.httpCode, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void picture(HttpExchange exchange) throws IOException {
        Path file = pictures.resolve(exchange.getRequestURI().getPath().substring("/img/".length()));
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- guest session ----

    private JsonElement register(Req r) {
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (str(room, "ref_code").equals(r.q("ref_code"))) {
                String token = UUID.randomUUID().toString();
                liveTokens.put(token, room);
                issuedTokens.put(token, room);
                JsonObject hotel = data.getAsJsonObject("hotel");
                JsonObject info = new JsonObject();
                info.addProperty("token", token);
                info.addProperty("ref_code", str(room, "ref_code"));
                info.addProperty("hotel_id", str(hotel, "hotel_id"));
                info.addProperty("hotel_app_key", str(hotel, "hotel_app_key"));
                info.addProperty("room_id", str(room, "room_id"));
                info.addProperty("room_number", str(room, "room_number"));
                return ok(obj("guest_info", info));
            }
        }
        return fail(404, "Ref code not found");
    }

    private JsonElement logout(Req r) {
        if (room(r) == null) {
            return unauthorized(r);
        }
        liveTokens.remove(r.token);
        return base("200", "Logout success");
    }

    /** Unregistering follows a logout, so any token once given out is accepted there. */
    private JsonElement fcm(Req r, String action) {
        if ((action.equals("register") ? room(r) : issuedTokens.get(r.token)) == null) {
            return unauthorized(r);
        }
        JsonObject record = new JsonObject();
        record.addProperty("action", action);
        record.addProperty("token", r.token);
        record.add("body", r.body);
        fcmRegistrations.add(record);
        return base("200", "success");
    }

    private JsonElement checkArea(Req r) {
        if (room(r) == null) {
            return fail(401, "Token invalid");
        }
        JsonObject hotel = data.getAsJsonObject("hotel");
        double meters = distance(r.d("lat"), r.d("lng"), hotel.get("latitude").getAsDouble(), hotel.get("longitude").getAsDouble());
        JsonObject area = new JsonObject();
        area.addProperty("in_area", meters <= hotel.get("area_radius_m").getAsDouble());
        return ok(area);
    }

    // ---- hotel content ----

    private JsonElement menu(Req r, String section, String idParam) {
        if (room(r) == null) {
            return fail(401, "Token invalid");
        }
        JsonObject entry = pick(section, "id", r.q(idParam), lang(r));
        return entry == null ? fail(404, "Menu not found") : ok(entry.get("data"));
    }

    private JsonElement restaurantItem(Req r) {
        if (room(r) == null) {
            return fail(401, "Token invalid");
        }
        for (JsonObject entry : select("restaurant", lang(r), null, null)) {
            for (JsonElement tab : arr(entry.getAsJsonObject("data"), "tab_menu")) {
                for (JsonElement item : arr(tab.getAsJsonObject(), "content_menu")) {
                    if (str(item, "id").equals(r.q("id"))) {
                        return ok(item);
                    }
                }
            }
        }
        return fail(404, "Item not found");
    }

    private JsonElement inRoomDine(Req r) {
        if (room(r) == null) {
            return fail(401, "Token invalid");
        }
        JsonObject entry = pick("dining", "id", r.q("in_room_dine_id"), lang(r));
        if (entry == null) {
            return fail(404, "Menu not found");
        }
        JsonObject dining = entry.getAsJsonObject("data").deepCopy();
        dining.add("categories", page(list(arr(dining, "categories")), r));
        return ok(dining);
    }

    private JsonElement inRoomDineMenu(Req r) {
        if (room(r) == null) {
            return fail(401, "Token invalid");
        }
        for (JsonObject entry : select("dining", lang(r), null, null)) {
            for (JsonElement category : arr(entry.getAsJsonObject("data"), "categories")) {
                for (JsonElement content : arr(category.getAsJsonObject(), "content")) {
                    if (str(content, "id").equals(r.q("in_room_dine_id_content"))) {
                        return ok(page(list(arr(content.getAsJsonObject(), "menu")), r));
                    }
                }
            }
        }
        return fail(404, "Category not found");
    }

    /** Places left per time slot of an activity item on a day (yyyy-MM-dd): capacity minus stored bookings. */
    private JsonElement peopleActivity(Req r) {
        if (room(r) == null) {
            return fail(401, "Token invalid");
        }
        JsonObject menu = pick("activity", "id", r.q("activity_id"), lang(r));
        JsonObject item = menu == null ? null : findItem(menu.getAsJsonObject("data"), r.q("item_id"));
        if (item == null) {
            return fail(404, "Activity not found");
        }
        JsonArray left = new JsonArray();
        JsonArray capacity = arr(item, "people_reserve");
        for (int slot = 0; slot < capacity.size(); slot++) {
            int booked = booked(r.q("activity_id"), r.q("item_id"), day(r.q("dateselet")), slot);
            left.add(String.valueOf(Math.max(0, capacity.get(slot).getAsInt() - booked)));
        }
        return ok(obj("people_reserve", left));
    }

    // ---- notifications and pushes ----

    private JsonElement notifications(Req r) {
        if (!guest(r)) {
            return fail(401, "Token invalid");
        }
        JsonObject room = room(r);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject n : select("notifications", lang(r), null, null)) {
            boolean forGuests = n.has("guest") && n.get("guest").getAsBoolean();
            if (room == null ? forGuests : !deletedNotifications.contains(str(room, "room_id") + "/" + str(n, "id"))) {
                shown.add(n);
            }
        }
        return ok(obj("notification", page(shown, r)));
    }

    private JsonElement notificationDetail(Req r) {
        if (!guest(r)) {
            return fail(401, "Token invalid");
        }
        JsonObject n = pick("notifications", "id", r.q("noti_id"), lang(r));
        return n == null ? fail(404, "Notification not found") : ok(n.get("detail"));
    }

    private JsonElement deleteNotification(Req r) {
        JsonObject room = room(r);
        if (room == null) {
            return unauthorized(r);
        }
        String id = str(r.body, "id");
        if (pick("notifications", "id", id, lang(r)) == null) {
            return base("404", "Notification not found");
        }
        deletedNotifications.add(str(room, "room_id") + "/" + id);
        return base("200", "Deleted");
    }

    private JsonElement push(Req r) {
        JsonObject room = room(r);
        if (room == null) {
            return unauthorized(r);
        }
        JsonObject record = new JsonObject();
        record.addProperty("token", r.token);
        record.addProperty("room_id", str(room, "room_id"));
        record.add("body", r.body);
        pushes.add(record);
        return base("200", "Sent");
    }

    // ---- bookings and orders ----

    private JsonElement bookItems(Req r) {
        JsonObject room = room(r);
        if (room == null) {
            return fail(401, "Token invalid");
        }
        String menuId = str(r.body, "menu_id");
        String[] menu = findMenu(menuId);
        JsonObject menuData = menu == null ? null : pick(menu[0], "id", menuId, lang(r)).getAsJsonObject("data");
        JsonArray items = arr(r.body, "items");
        if (menuData == null) {
            return fail(404, "Menu not found");
        }
        if (items.size() == 0) {
            return fail(400, "No items to book");
        }
        JsonArray stored = new JsonArray();
        for (JsonElement e : items) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            JsonObject item = findItem(menuData, str(line, "object_id"));
            if (item == null) {
                return fail(404, "Item " + str(line, "object_id") + " not found");
            }
            if (item.has("out_of_stock") && item.get("out_of_stock").getAsBoolean()) {
                return fail(400, name(item) + " is out of stock");
            }
            int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 0;
            if (quantity <= 0) {
                return fail(400, "Quantity must be at least 1");
            }
            line.addProperty("day", day(str(line, "select_date")));
            line.addProperty("slot", slotOf(item, str(line, "select_time")));
            if (item.has("is_people_reserve") && item.get("is_people_reserve").getAsBoolean()) {
                int slot = line.get("slot").getAsInt();
                JsonArray capacity = arr(item, "people_reserve");
                if (slot < 0 || slot >= capacity.size()) {
                    return fail(400, "No such time slot");
                }
                int left = capacity.get(slot).getAsInt() - booked(menuId, str(line, "object_id"), str(line, "day"), slot);
                if (quantity > left) {
                    return fail(400, "This time slot is full");
                }
            }
            stored.add(line);
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("id", String.valueOf(nextBillId++));
        bill.addProperty("room_id", str(room, "room_id"));
        bill.addProperty("ref_code", str(room, "ref_code"));
        bill.addProperty("menu_id", menuId);
        bill.addProperty("bill_type", str(r.body, "bill_type"));
        bill.addProperty("content_type", menu[1]);
        bill.addProperty("status", "receive");
        bill.addProperty("create_date", (double) System.currentTimeMillis());
        bill.add("items", stored);
        bills.add(bill);
        return ok(obj("bill_id", bill.get("id")));
    }

    private JsonElement bookAndOrders(Req r) {
        JsonObject room = room(r);
        if (room == null) {
            return fail(401, "Token invalid");
        }
        JsonArray rows = new JsonArray();
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonObject bill = bills.get(i);
            if (!str(bill, "room_id").equals(str(room, "room_id"))) {
                continue;
            }
            JsonObject menuData = pick(findMenu(str(bill, "menu_id"))[0], "id", str(bill, "menu_id"), lang(r)).getAsJsonObject("data");
            JsonObject first = findItem(menuData, str(bill.getAsJsonArray("items").get(0), "object_id"));
            JsonObject row = new JsonObject();
            row.add("id", bill.get("id"));
            row.addProperty("title", "#" + str(bill, "id"));
            row.addProperty("menu_name", menuName(str(bill, "menu_id"), lang(r)));
            row.add("content_type", bill.get("content_type"));
            JsonArray cover = arr(first, "cover"); // spa treatments keep their pictures only there
            row.addProperty("img", first.has("img") ? str(first, "img") : str(cover.size() > 0 ? cover.get(0) : null, "url"));
            row.add("status", bill.get("status"));
            row.add("create_date", bill.get("create_date"));
            rows.add(row);
        }
        return ok(rows);
    }

    /** Lines with the item's name, price and media, plus the menu's VAT and service charge and the totals. */
    private JsonElement bookAndOrderDetail(Req r) {
        JsonObject room = room(r);
        if (room == null) {
            return fail(401, "Token invalid");
        }
        for (JsonObject bill : bills) {
            if (!str(bill, "id").equals(r.q("bill_id")) || !str(bill, "room_id").equals(str(room, "room_id"))) {
                continue;
            }
            JsonObject menuData = pick(findMenu(str(bill, "menu_id"))[0], "id", str(bill, "menu_id"), lang(r)).getAsJsonObject("data");
            int vat = menuData.has("vat_percent") ? menuData.get("vat_percent").getAsInt() : 0;
            int service = menuData.has("service_charge_percent") ? menuData.get("service_charge_percent").getAsInt() : 0;
            double subTotal = 0;
            JsonArray lines = new JsonArray();
            for (JsonElement e : bill.getAsJsonArray("items")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject item = findItem(menuData, str(line, "object_id"));
                JsonObject detail = item.has("detail") ? item.getAsJsonObject("detail") : item;
                double price = detail.has("price") ? detail.get("price").getAsDouble() : 0;
                int quantity = line.get("quantity").getAsInt();
                subTotal += price * quantity;
                JsonObject out = new JsonObject();
                out.addProperty("name", name(item));
                out.addProperty("title", name(item));
                out.addProperty("img", str(item, "img"));
                out.add("cover", item.get("cover"));
                out.addProperty("description", str(detail, "description"));
                out.addProperty("time", str(item, "time"));
                out.addProperty("note", str(line, "note"));
                out.addProperty("price", price);
                out.addProperty("quantity", quantity);
                out.addProperty("select_date", str(line, "select_date"));
                out.addProperty("select_time", str(line, "select_time"));
                out.addProperty("is_option_date", item.has("is_option_date") && item.get("is_option_date").getAsBoolean());
                lines.add(out);
            }
            double withService = subTotal + subTotal * service / 100;
            JsonObject answer = new JsonObject();
            answer.addProperty("menu_id", str(bill, "menu_id"));
            answer.addProperty("vat", vat);
            answer.addProperty("service_charge_percent", service);
            answer.addProperty("sub_total", subTotal);
            answer.addProperty("total", withService + withService * vat / 100);
            answer.add("list_item", lines);
            return ok(answer);
        }
        return fail(404, "Bill not found");
    }

    // ---- local guide, tours, deals, places ----

    private JsonElement banners(Req r) {
        if (!guest(r)) {
            return fail(401, "Token invalid");
        }
        JsonArray shown = new JsonArray();
        for (JsonObject banner : select("banners", lang(r), null, null)) {
            if (r.q("city") == null || !banner.has("city") || str(banner, "city").equalsIgnoreCase(r.q("city"))) {
                shown.add(banner);
            }
        }
        return ok(obj("banners", shown));
    }

    private JsonElement whatsOn(Req r) {
        if (!guest(r)) {
            return fail(401, "Token invalid");
        }
        // Without a city, the events within places_radius_m of lat/lng (the app's "current location").
        double radius = data.getAsJsonObject("hotel").get("places_radius_m").getAsDouble();
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject event : select("whats_on", lang(r), "categories_id", r.q("categories_id"))) {
            JsonObject info = event.getAsJsonObject("content_info");
            if (r.q("city") == null ? distance(r.d("lat"), r.d("lng"), info.get("latitude").getAsDouble(), info.get("longitude").getAsDouble()) <= radius
                    : str(event, "city").equalsIgnoreCase(r.q("city"))) {
                shown.add(event);
            }
        }
        return ok(obj("content", page(shown, r)));
    }

    /** Deals whose contact tab lies within radius metres of latitude/longitude. */
    private JsonElement dealsBySpherical(Req r) {
        if (!guest(r)) {
            return fail(401, "Token invalid");
        }
        JsonArray near = new JsonArray();
        for (JsonObject deal : select("deals", lang(r), null, null)) {
            for (JsonElement tab : arr(deal, "tab_menu")) {
                JsonObject content = tab.getAsJsonObject().getAsJsonObject("content");
                if ("contact".equals(str(tab, "content_type")) && content != null && content.has("latitude")
                        && distance(r.d("latitude"), r.d("longitude"), content.get("latitude").getAsDouble(), content.get("longitude").getAsDouble()) <= r.d("radius")) {
                    near.add(deal);
                    break;
                }
            }
        }
        return ok(obj("content", near));
    }

    /** Places of the type within places_radius_m of lat/lng, nearest first, with their distance. */
    private JsonElement places(Req r, String section) {
        double radius = data.getAsJsonObject("hotel").get("places_radius_m").getAsDouble();
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject place : select(section, lang(r), "type", r.q("type"))) {
            JsonObject location = place.getAsJsonObject("geometry").getAsJsonObject("location");
            double meters = distance(r.d("lat"), r.d("lng"), location.get("lat").getAsDouble(), location.get("lng").getAsDouble());
            if (meters <= radius) {
                JsonObject shown = place.deepCopy();
                shown.addProperty("meters", meters);
                shown.addProperty("distance", String.format(Locale.US, "%.1f km", meters / 1000));
                near.add(shown);
            }
        }
        near.sort((a, b) -> Double.compare(a.get("meters").getAsDouble(), b.get("meters").getAsDouble()));
        return ok(obj("google_places", page(near, r)));
    }

    private JsonElement placeDetail(Req r, String section) {
        JsonObject place = pick(section, "place_id", r.q("place_id"), lang(r));
        return place == null ? fail(404, "Place not found") : ok(obj("google_place_detail", place));
    }

    /** Plain stand-in: a message in Thai script is "th", any other "en". */
    private JsonElement codeLanguage(Req r) {
        return ok(obj("code", gson.toJsonTree(str(r.body, "message").matches("(?s).*[\\u0E00-\\u0E7F].*") ? "th" : "en")));
    }

    /** Plain stand-in: English stays as it is, other languages get a "[code] " prefix. */
    private JsonElement translate(Req r) {
        String lang = str(r.body, "lang");
        String message = str(r.body, "message");
        return ok(obj("message", gson.toJsonTree(lang.isEmpty() || lang.equals("en") ? message : "[" + lang + "] " + message)));
    }

    // ---- helpers ----

    private JsonObject room(Req r) {
        return r.token == null ? null : liveTokens.get(r.token);
    }

    /** A missing or empty token is a guest; a token that is not live is refused. */
    private boolean guest(Req r) {
        return r.token == null || r.token.isEmpty() || room(r) != null;
    }

    /** The country_id if it is a language of the hotel, else the hotel's first language. */
    private int lang(Req r) {
        JsonArray languages = data.getAsJsonArray("languages");
        for (JsonElement language : languages) {
            if (str(language, "country_id").equals(r.q("country_id"))) {
                return language.getAsJsonObject().get("country_id").getAsInt();
            }
        }
        return languages.get(0).getAsJsonObject().get("country_id").getAsInt();
    }

    /** Entries of a section in the language (entries without country_id are in every language), with key = value if key is given. */
    private List<JsonObject> select(String section, int lang, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(section)) {
            JsonObject entry = e.getAsJsonObject();
            if ((!entry.has("country_id") || entry.get("country_id").getAsInt() == lang)
                    && (key == null || str(entry, key).equals(value))) {
                found.add(entry);
            }
        }
        return found;
    }

    private JsonObject pick(String section, String key, String value, int lang) {
        List<JsonObject> found = select(section, lang, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The menu section holding menu id and its content type, or null. */
    private String[] findMenu(String menuId) {
        for (String[] section : MENU_SECTIONS) {
            for (JsonElement entry : data.getAsJsonArray(section[0])) {
                if (str(entry, "id").equals(menuId)) {
                    return section;
                }
            }
        }
        return null;
    }

    /** The object with this id and a price (or a spa detail) anywhere inside a menu. */
    private static JsonObject findItem(JsonElement tree, String id) {
        if (tree.isJsonArray()) {
            for (JsonElement child : tree.getAsJsonArray()) {
                JsonObject found = findItem(child, id);
                if (found != null) {
                    return found;
                }
            }
        } else if (tree.isJsonObject()) {
            JsonObject o = tree.getAsJsonObject();
            if (str(o, "id").equals(id) && (o.has("price") || o.has("detail"))) {
                return o;
            }
            for (Map.Entry<String, JsonElement> child : o.entrySet()) {
                JsonObject found = findItem(child.getValue(), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String menuName(String menuId, int lang) {
        for (JsonElement tile : arr(pick("configuration", null, null, lang).getAsJsonObject("data"), "menu")) {
            if (str(tile, "id").equals(menuId)) {
                return str(tile, "name");
            }
        }
        return "";
    }

    private int booked(String menuId, String itemId, String day, int slot) {
        int count = 0;
        for (JsonObject bill : bills) {
            if (!str(bill, "menu_id").equals(menuId)) {
                continue;
            }
            for (JsonElement line : bill.getAsJsonArray("items")) {
                if (str(line, "object_id").equals(itemId) && str(line, "day").equals(day) && str(line, "slot").equals(String.valueOf(slot))) {
                    count += line.getAsJsonObject().get("quantity").getAsInt();
                }
            }
        }
        return count;
    }

    /** The index of the time slot of the item holding the time ("hh:mm a", "HH:mm" or "HH:mm:ss"), or -1. */
    private static int slotOf(JsonObject item, String time) {
        int t = minutes(time);
        JsonArray slots = arr(item, "time_reserves");
        for (int i = 0; t >= 0 && i < slots.size(); i++) {
            int start = minutes(str(slots.get(i), "start_time"));
            int end = minutes(str(slots.get(i), "end_time"));
            if (start <= end ? t >= start && t < end : t >= start || t < end) {
                return i;
            }
        }
        return -1;
    }

    private static int minutes(String time) {
        Matcher m = Pattern.compile("(\\d{1,2}):(\\d{2})(?::\\d{2})?\\s*([AaPp][Mm])?").matcher(time);
        if (!m.find()) {
            return -1;
        }
        int hour = Integer.parseInt(m.group(1));
        if (m.group(3) != null) {
            hour = hour % 12 + (m.group(3).equalsIgnoreCase("pm") ? 12 : 0);
        }
        return hour * 60 + Integer.parseInt(m.group(2));
    }

    /** yyyy-MM-dd of "yyyy-MM-dd..." or "dd/MM/yyyy...". */
    private static String day(String date) {
        if (date.matches("\\d{2}/\\d{2}/\\d{4}.*")) {
            return date.substring(6, 10) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2);
        }
        return date.length() >= 10 ? date.substring(0, 10) : date;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonArray page(List<JsonObject> all, Req r) {
        int limit = r.i("limit", 0);
        int from = limit <= 0 ? 0 : (Math.max(1, r.i("page", 1)) - 1) * limit;
        int to = limit <= 0 ? all.size() : Math.min(all.size(), from + limit);
        return list(from >= to ? new ArrayList<>() : all.subList(from, to));
    }

    private static JsonArray list(Iterable<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : array) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonElement o, String key) {
        JsonElement value = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String name(JsonObject item) {
        return item.has("name") ? str(item, "name") : str(item, "title");
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject resp = new JsonObject();
        resp.addProperty("status", 200);
        resp.addProperty("message", "success");
        resp.add("data", data);
        return resp;
    }

    private static JsonObject fail(int status, String message) {
        JsonObject resp = new JsonObject();
        resp.addProperty("status", status);
        resp.addProperty("message", message);
        return resp;
    }

    private static JsonObject base(String status, String message) {
        JsonObject resp = new JsonObject();
        resp.addProperty("Status", status);
        resp.addProperty("Message", message);
        return resp;
    }

    private static JsonObject unauthorized(Req r) {
        r.httpCode = 401;
        return base("401", "Token invalid");
    }

    /** One request: query values, the Authorization-Token header, the JSON body and the HTTP code to answer. */
    private static class Req {
        final Map<String, String> query = new HashMap<>();
        final String token;
        final JsonObject body;
        int httpCode = 200;

        Req(HttpExchange exchange) throws IOException {
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            token = exchange.getRequestHeaders().getFirst("Authorization-Token");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            JsonElement parsed = bytes.size() == 0 ? null : new JsonParser().parse(bytes.toString("UTF-8"));
            body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }

        String q(String key) {
            return query.get(key);
        }

        double d(String key) {
            return query.containsKey(key) ? Double.parseDouble(query.get(key)) : 0;
        }

        int i(String key, int fallback) {
            return query.containsKey(key) ? Integer.parseInt(query.get(key)) : fallback;
        }
    }
}
