/*
 * Part of the stand-in for the app's backend server, which can't be had (see StubServer).
 * The in-memory state and every service id the app calls. One instance is the whole
 * server state; StubServer.reset() builds a new one from the seed file. StubServer calls every
 * method under its one lock, so nothing here is synchronized itself.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Backend {
    static final String OK = "00000", SOFT = "111111", NO_SESSION = "99999", FAIL = "10001", BAD_REQUEST = "10002";
    /** Share of a referee's completed order credited to the referrer (005004); a server choice. */
    static final int REBATE_PERCENT = 5;
    static final long CODE_TTL_MS = 10 * 60 * 1000;

    static final class User {
        String mobile, password, nickName, nickNameFlag = "0", headPic, birth, addr = "", rebateCode;
        User up; // referrer, whose rebateCode is this user's upCode
        boolean oldMobileChecked; // 001008 passed, 001009 may follow
        final List<JsonObject> addrs = new ArrayList<>();
        final List<Integer> favs = new ArrayList<>(); // newest first
        final Set<Integer> likes = new HashSet<>();
        final Set<String> readMsgs = new HashSet<>();
        final List<JsonObject> rebates = new ArrayList<>(), withdrawals = new ArrayList<>(); // newest first
    }

    static final class Product {
        int id, sold, stock, likes, seq;
        String sellerId, typeId, name, url, desc;
        long price, orig; // cents
        double level;
        JsonArray pics, descPics;
    }

    static final class Order {
        String tradeId, status = "0", createTime, tradeType = "", sellerId, roomNo, sendTime, eaveMsg;
        User user;
        long amt;
        final Map<Integer, Integer> items = new LinkedHashMap<>(); // productId -> amount
        final Map<Integer, Long> prices = new HashMap<>();
    }

    private final JsonObject seed;
    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<>(); // by mobile
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>(); // mobile/type -> {code, expiry}
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> sellers = new HashMap<>(), types = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>(); // newest first
    private final List<JsonObject> messages = new ArrayList<>(), feedback = new ArrayList<>(), applications = new ArrayList<>();
    private int seq;
    /** Every service message that came in a URL's query, as the server's access log keeps it. */
    final List<String> queries = new ArrayList<>();
    /** Uploaded files (head images, feedback pictures) by their path under /cxjServer/. */
    final Map<String, byte[]> files = new HashMap<>();

    Backend(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("sellers")) sellers.put(str(e, "sellerId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("types")) types.put(str(e, "typeId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.id = o.get("productId").getAsInt();
            p.seq = products.size();
            p.sellerId = str(o, "sellerId");
            p.typeId = str(o, "typeId");
            p.name = str(o, "productName");
            p.url = str(o, "url");
            p.desc = str(o, "desc");
            p.price = cents(str(o, "sellPrice"));
            p.orig = cents(str(o, "origPrice"));
            p.sold = o.get("proSellNum").getAsInt();
            p.stock = o.get("stockNum").getAsInt();
            p.likes = o.get("likeNum").getAsInt();
            p.level = o.get("level").getAsDouble();
            p.pics = o.has("pics") ? o.getAsJsonArray("pics") : one(p.url);
            p.descPics = o.has("descPics") ? o.getAsJsonArray("descPics") : one(p.url);
            products.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) messages.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = addUser(str(e, "mobile"), str(e, "password"), null);
            u.nickName = str(e, "nickName");
            u.rebateCode = str(e, "rebateCode");
        }
    }

    // ---------------------------------------------------------------- dispatch

    /** Answers one request of /action/mobile/service; {@code p} is the parsed query object. */
    JsonObject service(Map<String, String> p) {
        if (p == null) return err(BAD_REQUEST, "请求参数格式错误");
        String id = p.get("serviceId");
        if (id == null) return err(BAD_REQUEST, "缺少serviceId");
        switch (id) {
            case "001001": return login(p);
            case "001002": return register(p);
            case "001003": return findPassword(p);
            case "001004": return sendCode(p);
            case "001005": return modifyProfile(p);
            case "001008": return checkOldMobile(p);
            case "001009": return bindNewMobile(p);
            case "001012": return users.containsKey(arg(p, "mobile")) ? err(SOFT, "号码已注册") : ok("号码可用");
            case "001013": return changePassword(p);
            case "002001": return cities();
            case "002002": return rows(filter("schools", "cityNo", arg(p, "cityNo")));
            case "002003": return rows(filter("dorms", "schoolId", arg(p, "schoolId")));
            case "002004": return floors(p);
            case "002005": return productTypes(p);
            case "003001": return applyShop(p);
            case "003002": return storeInfo(p);
            case "003003": return productList(p);
            case "003004": return productDetail(p);
            case "003014": return favourite(p);
            case "003024": return favourites(p);
            case "004003": return createOrder(p);
            case "004005": return orderList(p);
            case "004006": return changeOrder(p);
            case "004013": return charge(p);
            case "005002": return withdraw(p);
            case "005003": return withdrawals(p);
            case "005004": return rebates(p);
            case "005005": return like(p);
            case "005006": { JsonObject r = ok("已是最新版本"); r.addProperty("url", ""); return r; } // dead code in the app
            case "005007": return systemMessages(p);
            case "006001": return addresses(p);
            case "006002": return changeAddress(p);
            default: return err(FAIL, "未知的服务: " + id);
        }
    }

    // ---------------------------------------------------------------- 001xxx accounts

    private JsonObject login(Map<String, String> p) {
        User u = users.get(arg(p, "mobile"));
        if (u == null || !u.password.equals(arg(p, "password"))) return err(SOFT, "手机号或密码错误");
        String sid = newId(32, "0123456789abcdef");
        sessions.put(sid, u);
        JsonObject r = profile(u);
        r.addProperty("ec", OK);
        r.addProperty("em", "登录成功");
        r.addProperty("sessionId", sid);
        return r;
    }

    /** The Login model: the whole 001001 response is cached and parsed as it. */
    private JsonObject profile(User u) {
        JsonObject r = new JsonObject();
        r.addProperty("mobile", u.mobile);
        r.addProperty("nickName", u.nickName);
        r.addProperty("nickNameFlag", u.nickNameFlag);
        if (u.headPic != null) r.addProperty("headPic", u.headPic); // absent: the default avatar
        if (u.birth != null) r.addProperty("birth", u.birth);
        r.addProperty("addr", u.addr);
        r.addProperty("rebateCode", u.rebateCode);
        r.addProperty("upCode", u.up == null ? "" : u.up.rebateCode);
        r.addProperty("inviteName", u.up == null ? "" : u.up.nickName);
        r.addProperty("invitPhone", u.up == null ? "" : u.up.mobile);
        return r;
    }

    User addUser(String mobile, String password, User up) {
        User u = new User();
        u.mobile = mobile;
        u.password = password;
        u.nickName = "同学" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.up = up;
        do u.rebateCode = newId(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"); while (byRebateCode(u.rebateCode) != null);
        users.put(mobile, u);
        return u;
    }

    private JsonObject register(Map<String, String> p) {
        String mobile = arg(p, "mobile"), password = arg(p, "password"), upCode = arg(p, "upCode");
        if (!isMobile(mobile)) return err(FAIL, "请输入正确的手机号");
        if (password == null) return err(FAIL, "请输入密码");
        if (users.containsKey(mobile)) return err(FAIL, "该号码已注册");
        User up = upCode == null ? null : byRebateCode(upCode);
        if (upCode != null && up == null) return err(FAIL, "推荐码不存在");
        if (!useCode(mobile, "0", arg(p, "verifycode"))) return err(SOFT, "验证码错误或已过期");
        addUser(mobile, password, up);
        return ok("注册成功");
    }

    private JsonObject findPassword(Map<String, String> p) {
        String mobile = arg(p, "mobile"), password = arg(p, "password");
        User u = users.get(mobile);
        if (u == null) return err(FAIL, "该号码未注册");
        if (password == null) return err(FAIL, "请输入新密码");
        if (!useCode(mobile, "1", arg(p, "verifycode"))) return err(SOFT, "验证码错误或已过期");
        u.password = password;
        return ok("密码已重置");
    }

    /** 001004. verifyType 0 register, 1 find password, 2 current mobile, 3 new mobile. */
    private JsonObject sendCode(Map<String, String> p) {
        String mobile = arg(p, "mobile"), type = arg(p, "verifyType");
        if (!isMobile(mobile) || type == null || !"0123".contains(type) || type.length() != 1)
            return err(FAIL, "参数错误");
        boolean registered = users.containsKey(mobile);
        if ((type.equals("0") || type.equals("3")) && registered) return err(FAIL, "该号码已注册");
        if ((type.equals("1") || type.equals("2")) && !registered) return err(FAIL, "该号码未注册");
        String code = newId(6, "0123456789");
        codes.put(mobile + "/" + type, new String[] {code, Long.toString(System.currentTimeMillis() + CODE_TTL_MS)});
        lastCodes.put(mobile, code);
        // No text message goes out here, though the reply says it was sent. The code reaches only
        // the log and lastCodes.
        StubServer.log("verification code for " + mobile + " (verifyType " + type + "): " + code);
        return ok("验证码发送成功");
    }

    /** Checks and consumes the code last made for (mobile, type). */
    private boolean useCode(String mobile, String type, String code) {
        String[] c = codes.get(mobile + "/" + type);
        if (c == null || code == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1]))
            return false;
        codes.remove(mobile + "/" + type);
        return true;
    }

    String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** 001005: one id, four uses; whichever of nickName, addr, birth, upCode is present is changed. */
    private JsonObject modifyProfile(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        String nick = arg(p, "nickName"), addr = arg(p, "addr"), birth = arg(p, "birth"), upCode = arg(p, "upCode");
        if (nick == null && addr == null && birth == null && upCode == null) return err(FAIL, "没有要修改的内容");
        if (nick != null && "1".equals(u.nickNameFlag)) return err(FAIL, "昵称只能修改一次");
        if (birth != null && !birth.matches("\\d{17}")) return err(FAIL, "生日格式错误");
        User up = null;
        if (upCode != null) {
            up = byRebateCode(upCode);
            if (up == null) return err(FAIL, "推荐码不存在");
            if (up == u) return err(FAIL, "不能填写自己的推荐码");
            if (u.up != null) return err(FAIL, "已填写过推荐码");
        }
        if (nick != null) {
            u.nickName = nick.trim();
            u.nickNameFlag = "1";
        }
        if (addr != null) u.addr = addr;
        if (birth != null) u.birth = birth;
        JsonObject r = ok("修改成功");
        if (up != null) {
            u.up = up;
            r.addProperty("upCode", up.rebateCode);
            r.addProperty("inviteName", up.nickName);
            r.addProperty("invitPhone", up.mobile);
        }
        return r;
    }

    /** 001006 (multipart): stores the head image and answers its relative path as headPic. */
    JsonObject uploadHead(Map<String, Object> form) {
        User u = session(form.get("sessionId") instanceof String ? (String) form.get("sessionId") : null);
        if (u == null) return noSession();
        Object f = form.get("file");
        if (!(f instanceof Wire.FilePart) || ((Wire.FilePart) f).data.length == 0) return err(FAIL, "请选择图片");
        String path = "upload/head/" + u.rebateCode + "_" + (++seq) + ext(((Wire.FilePart) f).fileName, ".jpg");
        files.put(path, ((Wire.FilePart) f).data);
        u.headPic = path;
        JsonObject r = ok("上传成功");
        r.addProperty("headPic", path);
        return r;
    }

    private JsonObject checkOldMobile(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        if (!u.mobile.equals(arg(p, "mobile"))) return err(SOFT, "与当前绑定的手机号不一致");
        if (!useCode(u.mobile, "2", arg(p, "verifycode"))) return err(SOFT, "验证码错误或已过期");
        u.oldMobileChecked = true;
        return ok("验证成功");
    }

    private JsonObject bindNewMobile(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        String mobile = arg(p, "mobile");
        if (!u.oldMobileChecked) return err(SOFT, "请先验证原手机号");
        if (!isMobile(mobile)) return err(SOFT, "请输入正确的手机号");
        if (users.containsKey(mobile)) return err(SOFT, "该号码已注册");
        if (!useCode(mobile, "3", arg(p, "verifycode"))) return err(SOFT, "验证码错误或已过期");
        users.remove(u.mobile);
        u.mobile = mobile;
        u.oldMobileChecked = false;
        users.put(mobile, u);
        sessions.values().removeIf(s -> s == u); // the app logs out; the next login uses the new number
        return ok("手机号已更换，请重新登录");
    }

    private JsonObject changePassword(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        String next = arg(p, "passwordNew");
        if (!u.password.equals(arg(p, "password"))) return err(FAIL, "原密码错误");
        if (next == null) return err(FAIL, "请输入新密码");
        u.password = next;
        sessions.values().removeIf(s -> s == u); // the app clears its login and asks for a new one
        return ok("密码修改成功，请重新登录");
    }

    // ---------------------------------------------------------------- 002xxx places, types

    private JsonObject cities() {
        JsonArray hot = new JsonArray(), rows = new JsonArray();
        Map<String, JsonArray> byLetter = new java.util.TreeMap<>();
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject(), g = new JsonObject(), h = new JsonObject();
            g.addProperty("cityNo", str(c, "cityNo"));
            g.addProperty("cityName", str(c, "cityName"));
            g.addProperty("firstChar", str(c, "firstChar"));
            byLetter.computeIfAbsent(str(c, "firstChar"), k -> new JsonArray()).add(g);
            if (c.get("hot").getAsBoolean()) {
                h.addProperty("cityNo", str(c, "cityNo"));
                h.addProperty("cityName", str(c, "cityName"));
                hot.add(h);
            }
        }
        for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("firstChar", e.getKey());
            row.add("list", e.getValue());
            rows.add(row);
        }
        JsonObject r = rows(rows);
        r.add("hot", hot);
        return r;
    }

    /** Seed objects of {@code list} whose {@code key} equals {@code value} as text (without that key). */
    private JsonArray filter(String list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (!str(e, key).equals(value)) continue;
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove(key);
            out.add(o);
        }
        return out;
    }

    private JsonObject floors(Map<String, String> p) {
        String flatId = arg(p, "flatId");
        JsonObject dorm = find("dorms", "flatId", flatId);
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("floors")) {
            if (!str(e, "flatId").equals(flatId)) continue;
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.add("schoolId", dorm.get("schoolId"));
            JsonObject s = sellers.get(str(f, "sellerId"));
            // no seller: empty sellerId, and businessStatus "" rather than null all the same
            f.addProperty("sellerId", s == null ? "" : str(s, "sellerId"));
            f.addProperty("businessStatus", s == null ? "" : str(s, "businessStatus"));
            out.add(f);
        }
        return rows(out);
    }

    /** 002005: top level without pTypeId; the children of pTypeId otherwise. */
    private JsonObject productTypes(Map<String, String> p) {
        String parent = arg(p, "pTypeId");
        JsonArray out = new JsonArray();
        for (JsonObject t : types.values())
            if (parent == null ? !t.has("pTypeId") : parent.equals(str(t, "pTypeId"))) out.add(t.deepCopy());
        return rows(out);
    }

    // ---------------------------------------------------------------- 003xxx shops, products

    private JsonObject applyShop(Map<String, String> p) {
        String name = arg(p, "trueName"), mobile = arg(p, "mobile");
        JsonObject floor = find("floors", "floorId", arg(p, "floorId"));
        if (name == null) return err(FAIL, "请填写真实姓名");
        if (!isMobile(mobile)) return err(FAIL, "请输入正确的手机号");
        if (floor.size() == 0 || !str(floor, "flatId").equals(String.valueOf(arg(p, "flatId"))))
            return err(FAIL, "请选择宿舍楼层");
        if (floor.has("sellerId")) return err(FAIL, "该楼层已有店铺");
        JsonObject a = new JsonObject();
        for (String k : new String[] {"trueName", "mobile", "roomNo", "schoolId", "flatId", "floorId"})
            a.addProperty(k, p.getOrDefault(k, ""));
        a.addProperty("createTime", now());
        applications.add(a);
        return ok("申请已提交，我们会尽快与您联系");
    }

    private JsonObject storeInfo(Map<String, String> p) {
        JsonObject floor = find("floors", "floorId", arg(p, "floorId"));
        JsonObject s = sellers.get(str(floor, "sellerId"));
        if (s == null) return err(FAIL, "该楼层暂无店铺");
        JsonObject r = s.deepCopy(); // sellerId, sellerName, businessStatus, amountToSend, sellerInfo, mobile
        r.addProperty("ec", OK);
        r.addProperty("em", "");
        r.addProperty("productNum", products.values().stream().filter(x -> x.sellerId.equals(str(s, "sellerId"))).count());
        return r;
    }

    /** A Commodity as the lists 003003 and 003024 carry it. */
    private JsonObject commodity(Product x, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", x.id);
        o.addProperty("sellerId", x.sellerId);
        o.addProperty("productName", x.name);
        o.addProperty("url", x.url);
        o.add("sellPrice", money(x.price));
        o.add("origPrice", money(x.orig));
        o.addProperty("proSellNum", x.sold);
        o.addProperty("stockNum", x.stock);
        o.addProperty("level", x.level);
        o.addProperty("typeId", x.typeId);
        // like: "1" liked, "0" not, "" anonymous (the app then opens the login screen)
        o.addProperty("like", u == null ? "" : u.likes.contains(x.id) ? "1" : "0");
        o.addProperty("likeNum", Integer.toString(x.likes));
        o.addProperty("like_num", Integer.toString(x.likes)); // SearchHolder's comment names this key
        return o;
    }

    /** 003003: seller's products filtered by typeId (own or parent type) and keyword, sorted, paged. */
    private JsonObject productList(Map<String, String> p) {
        User u = session(p);
        String seller = arg(p, "sellerId"), type = arg(p, "typeId"), keyword = arg(p, "keyword"), orderBy = arg(p, "orderBy");
        List<Product> list = new ArrayList<>();
        for (Product x : products.values()) {
            if (!x.sellerId.equals(seller)) continue;
            if (type != null && !type.equals(x.typeId) && !type.equals(str(types.get(x.typeId), "pTypeId"))) continue;
            if (keyword != null && !x.name.toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT))) continue;
            list.add(x);
        }
        Comparator<Product> order = Comparator.comparingInt(x -> x.seq); // "" and unknown values: seed order
        if (orderBy != null) switch (orderBy.trim()) { // a whitelist, as the app sends free text here
            case "sellPrice desc": order = Comparator.<Product>comparingLong(x -> x.price).reversed().thenComparing(order); break;
            case "sellPrice asc": order = Comparator.<Product>comparingLong(x -> x.price).thenComparing(order); break;
            case "proSellNum desc": order = Comparator.<Product>comparingInt(x -> x.sold).reversed().thenComparing(order); break;
            case "proSellNum asc": order = Comparator.<Product>comparingInt(x -> x.sold).thenComparing(order); break;
            default:
        }
        list.sort(order);
        JsonArray row = new JsonArray(), banners = new JsonArray();
        for (Product x : page(list, p)) row.add(commodity(x, u));
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            if (!str(e, "sellerId").equals(seller)) continue;
            JsonObject b = new JsonObject();
            for (String k : new String[] {"bannerId", "pic", "bannerType", "url"}) b.addProperty(k, str(e, k));
            banners.add(b);
        }
        JsonObject r = ok("");
        r.add("row", row); // singular, as the app reads it
        r.add("banners", banners);
        return r;
    }

    private JsonObject productDetail(Map<String, String> p) {
        User u = session(p);
        Product x = product(p.get("productId"));
        String seller = arg(p, "sellerId");
        if (x == null || (seller != null && !seller.equals(x.sellerId))) return err(FAIL, "商品不存在");
        JsonObject r = commodity(x, u);
        r.addProperty("ec", OK);
        r.addProperty("em", "");
        r.addProperty("desc", x.desc);
        // favorite: "0" in my favourites, "1" not, absent when anonymous
        if (u != null) r.addProperty("favorite", u.favs.contains(x.id) ? "0" : "1");
        JsonArray rows = new JsonArray();
        for (JsonElement e : x.pics) rows.add(pic("1", e.getAsString()));
        for (JsonElement e : x.descPics) rows.add(pic("2", e.getAsString()));
        r.add("rows", rows);
        return r;
    }

    /** 003014: type "0" adds to my favourites, "1" removes. */
    private JsonObject favourite(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        Product x = product(p.get("productId"));
        if (x == null) return err(FAIL, "商品不存在");
        String type = arg(p, "type");
        if (!"0".equals(type) && !"1".equals(type)) return err(FAIL, "参数错误");
        u.favs.remove((Integer) x.id);
        if (type.equals("0")) u.favs.add(0, x.id);
        return ok(type.equals("0") ? "已收藏" : "已取消");
    }

    private JsonObject favourites(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        JsonArray list = new JsonArray();
        for (int id : u.favs) list.add(commodity(products.get(id), u));
        JsonObject r = ok("");
        r.add("list", list); // "list", not "rows", for this id
        return r;
    }

    /** 005005: type "0" likes, "1" unlikes; productId may be a comma list (from an order). */
    private JsonObject like(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        String type = arg(p, "type"), ids = arg(p, "productId");
        if ((!"0".equals(type) && !"1".equals(type)) || ids == null) return err(FAIL, "参数错误");
        List<Product> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Product x = product(id.trim());
            if (x == null) return err(FAIL, "商品不存在");
            list.add(x);
        }
        for (Product x : list) {
            if (type.equals("0") && u.likes.add(x.id)) x.likes++;
            if (type.equals("1") && u.likes.remove(x.id)) x.likes--;
        }
        return ok(type.equals("0") ? "已点赞" : "已取消");
    }

    // ---------------------------------------------------------------- 004xxx orders

    /** 004003: the order from the rows sent; prices and total come from the catalogue, stock is reserved. */
    private JsonObject createOrder(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        String seller = arg(p, "sellerId");
        JsonObject s = sellers.get(seller);
        if (s == null) return err(FAIL, "店铺不存在");
        if (str(s, "businessStatus").equals("0")) return err(FAIL, "店铺暂停营业");
        Order o = new Order();
        try {
            for (JsonElement e : new JsonParser().parse(p.get("rows")).getAsJsonArray()) {
                JsonObject row = e.getAsJsonObject();
                int id = row.get("productId").getAsInt(), amount = row.get("amount").getAsInt();
                if (amount <= 0) return err(FAIL, "商品数量错误");
                o.items.merge(id, amount, Integer::sum);
            }
        } catch (RuntimeException e) {
            return err(FAIL, "订单内容有误");
        }
        if (o.items.isEmpty()) return err(FAIL, "请选择商品");
        for (Map.Entry<Integer, Integer> e : o.items.entrySet()) {
            Product x = products.get(e.getKey());
            if (x == null || !x.sellerId.equals(seller)) return err(FAIL, "商品不存在");
            if (x.stock < e.getValue()) return err(FAIL, x.name + " 库存不足");
            o.prices.put(x.id, x.price);
            o.amt += x.price * e.getValue();
        }
        // The seller's amountToSend is not enforced: the app does not block below it (buy-now).
        for (Map.Entry<Integer, Integer> e : o.items.entrySet()) products.get(e.getKey()).stock -= e.getValue();
        o.user = u;
        o.sellerId = seller;
        o.createTime = now();
        o.tradeId = o.createTime.substring(0, 14) + String.format(Locale.ROOT, "%04d", ++seq % 10000);
        orders.add(0, o);
        JsonObject r = ok("下单成功");
        r.addProperty("tradeId", o.tradeId);
        r.add("amt", money(o.amt));
        return r;
    }

    /** An Order with its OrderProduct rows, liked flags for its buyer. */
    private JsonObject order(Order o) {
        JsonObject r = new JsonObject();
        r.addProperty("tradeId", o.tradeId);
        r.addProperty("status", o.status);
        r.addProperty("createTime", o.createTime);
        r.add("amt", money(o.amt));
        r.addProperty("tradeType", o.tradeType);
        r.addProperty("sellerId", o.sellerId);
        r.addProperty("roomNo", o.roomNo == null ? "" : o.roomNo);
        r.addProperty("sendTime", o.sendTime == null ? "" : o.sendTime);
        r.addProperty("eaveMsg", o.eaveMsg == null ? "" : o.eaveMsg);
        r.addProperty("mobile", o.user.mobile);
        JsonArray rows = new JsonArray();
        for (Map.Entry<Integer, Integer> e : o.items.entrySet()) {
            Product x = products.get(e.getKey());
            JsonObject op = new JsonObject();
            op.addProperty("productId", x.id);
            op.addProperty("productName", x.name);
            op.addProperty("url", x.url);
            op.add("singlePrice", money(o.prices.get(x.id)));
            op.addProperty("amount", e.getValue());
            op.addProperty("like", o.user.likes.contains(x.id) ? "1" : "0");
            rows.add(op);
        }
        r.add("rows", rows);
        return r;
    }

    private JsonObject orderList(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) if (o.user == u) mine.add(o);
        JsonArray rows = new JsonArray();
        for (Order o : page(mine, p)) rows.add(order(o));
        return rows(rows);
    }

    private Order myOrder(User u, String tradeId) {
        for (Order o : orders) if (o.tradeId.equals(tradeId) && o.user == u) return o;
        return null;
    }

    /** 004006: type "9" cancels ("0"/"13" to "60", paid "10" to refunding "40"), "0" confirms receipt. */
    private JsonObject changeOrder(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        Order o = myOrder(u, arg(p, "tradeId"));
        if (o == null) return err(FAIL, "订单不存在");
        String type = arg(p, "type");
        if ("9".equals(type)) {
            if (!o.status.equals("0") && !o.status.equals("10") && !o.status.equals("13"))
                return err(FAIL, "当前状态不能取消订单");
            o.status = o.status.equals("10") ? "40" : "60";
            for (Map.Entry<Integer, Integer> e : o.items.entrySet()) products.get(e.getKey()).stock += e.getValue();
            return ok("订单已取消");
        }
        if ("0".equals(type)) {
            if (!o.status.equals("15") && !o.status.equals("20")) return err(FAIL, "当前状态不能确认收货");
            o.status = "30";
            for (Map.Entry<Integer, Integer> e : o.items.entrySet()) products.get(e.getKey()).sold += e.getValue();
            long rebate = o.amt * REBATE_PERCENT / 100;
            if (u.up != null && rebate > 0) {
                JsonObject r = new JsonObject();
                r.addProperty("mobile", u.mobile);
                r.addProperty("amt", money(rebate).getAsString());
                r.addProperty("createtime", now());
                r.addProperty("tradeId", o.tradeId);
                u.up.rebates.add(0, r);
            }
            return ok("已确认收货");
        }
        return err(FAIL, "参数错误");
    }

    /**
     * 004013: records payway as tradeType, roomNo, sendTime and eaveMsg. "offline" moves the order
     * to "13" and answers without a charge; "alipay"/"wx" answer a Ping++-shaped test charge that
     * the client hands to its billing stand-in. The order stays "0" (awaiting payment) until a
     * payment is reported (StubServer.setOrderStatus), as no payment provider can be reached.
     */
    private JsonObject charge(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        Order o = myOrder(u, arg(p, "tradeId"));
        String payway = arg(p, "payway");
        if (o == null) return err(FAIL, "订单不存在");
        if (!"alipay".equals(payway) && !"wx".equals(payway) && !"offline".equals(payway)) return err(FAIL, "不支持的支付方式");
        if (!o.status.equals("0")) return err(FAIL, "订单当前状态不能支付");
        o.tradeType = payway;
        o.roomNo = p.getOrDefault("roomNo", "");
        o.sendTime = arg(p, "sendTime");
        o.eaveMsg = p.getOrDefault("eaveMsg", "");
        if (payway.equals("offline")) {
            o.status = "13";
            return ok("订单已提交");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "ch_" + newId(24, "0123456789abcdefghijklmnopqrstuvwxyz"));
        c.addProperty("object", "charge");
        c.addProperty("created", System.currentTimeMillis() / 1000);
        c.addProperty("livemode", false);
        c.addProperty("paid", false);
        c.addProperty("app", "app_stub");
        c.addProperty("channel", payway);
        c.addProperty("order_no", o.tradeId);
        c.addProperty("amount", o.amt); // in cents
        c.addProperty("currency", "cny");
        c.addProperty("subject", str(sellers.get(o.sellerId), "sellerName"));
        c.addProperty("body", "订单" + o.tradeId);
        // The credential is empty, whereas a Ping++ charge carries the channel's payment
        // parameters under this key.
        c.add("credential", new JsonObject());
        JsonObject r = ok("");
        r.add("charge", c);
        return r;
    }

    // ---------------------------------------------------------------- 005xxx income, messages

    private long balance(User u) {
        long b = 0;
        for (JsonObject r : u.rebates) b += cents(str(r, "amt"));
        for (JsonObject w : u.withdrawals) if (!str(w, "status").equals("9")) b -= cents(str(w, "amt"));
        return b;
    }

    /** 005004: totalAmt (all rebates), userNum (my referees, an integer), balance, rows paged. */
    private JsonObject rebates(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        long total = 0;
        for (JsonObject r : u.rebates) total += cents(str(r, "amt"));
        int referees = 0;
        for (User x : users.values()) if (x.up == u) referees++;
        JsonArray rows = new JsonArray();
        for (JsonObject r : page(u.rebates, p)) rows.add(r.deepCopy());
        JsonObject r = rows(rows);
        r.addProperty("totalAmt", money(total).getAsString());
        r.addProperty("userNum", Integer.toString(referees));
        r.addProperty("balance", money(balance(u)).getAsString());
        return r;
    }

    private JsonObject withdraw(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        String no = arg(p, "accountNo"), name = arg(p, "accountName");
        long amt;
        try {
            amt = cents(arg(p, "amt"));
        } catch (RuntimeException e) {
            return err(FAIL, "请输入正确的金额");
        }
        if (amt <= 0) return err(FAIL, "请输入正确的金额");
        if (no == null || name == null) return err(FAIL, "请填写收款账号和姓名");
        if (amt > balance(u)) return err(FAIL, "余额不足");
        JsonObject w = new JsonObject();
        w.addProperty("createtime", now());
        w.addProperty("amt", money(amt).getAsString());
        w.addProperty("status", "0"); // under review; "2" paid and "9" cancelled are back-office work
        w.addProperty("accountNo", no);
        w.addProperty("accountName", name);
        u.withdrawals.add(0, w);
        return ok("提现申请已提交");
    }

    private JsonObject withdrawals(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        JsonArray rows = new JsonArray();
        for (JsonObject w : page(u.withdrawals, p)) rows.add(w.deepCopy());
        return rows(rows);
    }

    /**
     * 005007. queryType "0": the unread count {@code num} (0 when anonymous). Any other queryType
     * (MessageActivity sends "1"; the original screen is missing): needs a session, and answers the
     * list {@code rows} of Message {messageId, flag "1" unread / "0" read, messageContent,
     * createTime}, newest first, paged when first/max are sent; listing marks them read.
     */
    private JsonObject systemMessages(Map<String, String> p) {
        User u = session(p);
        List<JsonObject> all = new ArrayList<>(messages);
        all.sort(Comparator.comparing((JsonObject m) -> str(m, "createTime")).reversed());
        if ("0".equals(arg(p, "queryType"))) {
            int unread = 0;
            for (JsonObject m : all) if (u != null && !u.readMsgs.contains(str(m, "messageId"))) unread++;
            JsonObject r = ok("");
            r.addProperty("num", unread);
            return r;
        }
        if (u == null) return noSession();
        JsonArray rows = new JsonArray();
        for (JsonObject m : p.containsKey("first") ? page(all, p) : all) {
            JsonObject o = m.deepCopy();
            o.addProperty("flag", u.readMsgs.contains(str(m, "messageId")) ? "0" : "1");
            u.readMsgs.add(str(m, "messageId"));
            rows.add(o);
        }
        return rows(rows);
    }

    /** 005001 (multipart or urlencoded form): stores the feedback and its pictures. */
    JsonObject feedback(Map<String, Object> form) {
        Object sid = form.get("sessionId");
        User u = null;
        if (sid instanceof String && !((String) sid).isEmpty() && !sid.equals("null")) {
            u = sessions.get(sid);
            if (u == null) return noSession();
        }
        String content = form.get("content") instanceof String ? ((String) form.get("content")).trim() : "";
        String contact = form.get("contact") instanceof String ? (String) form.get("contact") : "";
        if (content.isEmpty()) return err(FAIL, "请填写反馈内容");
        if (u == null && contact.isEmpty()) return err(FAIL, "请填写联系方式");
        JsonObject f = new JsonObject();
        int id = feedback.size() + 1;
        f.addProperty("feedbackId", id);
        f.addProperty("content", content);
        f.addProperty("contact", contact);
        f.addProperty("userMobile", u == null ? "" : u.mobile);
        for (String k : new String[] {"mobileType", "osVersion", "osType"})
            f.addProperty(k, form.get(k) instanceof String ? (String) form.get(k) : "");
        f.addProperty("createTime", now());
        JsonArray pics = new JsonArray();
        for (Map.Entry<String, Object> e : form.entrySet()) {
            if (!(e.getValue() instanceof Wire.FilePart) || ((Wire.FilePart) e.getValue()).data.length == 0) continue;
            String path = "upload/feedback/" + id + "_" + e.getKey() + ext(((Wire.FilePart) e.getValue()).fileName, ".jpg");
            files.put(path, ((Wire.FilePart) e.getValue()).data);
            pics.add(path);
        }
        f.add("pics", pics);
        feedback.add(f);
        return ok("反馈成功");
    }

    /** HTML of a bannerType "1" banner, or null. */
    String bannerHtml(String bannerId) {
        JsonObject b = find("banners", "bannerId", bannerId);
        if (b.size() == 0) return null;
        String t = esc(str(b, "title")), c = esc(str(b, "content"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
                + "</h1><p>" + c + "</p></body></html>";
    }

    // ---------------------------------------------------------------- hooks for tests (see StubServer)

    String registerDirect(String mobile, String password) {
        return !isMobile(mobile) || password == null || password.isEmpty() || users.containsKey(mobile) ? null
                : addUser(mobile, password, null).rebateCode;
    }

    String setOrderStatus(String tradeId, String status) {
        if (!java.util.Arrays.asList("0", "10", "13", "15", "20", "25", "30", "40", "60", "80", "90").contains(status))
            return null;
        for (Order o : orders) if (o.tradeId.equals(tradeId)) { o.status = status; return status; }
        return null;
    }

    String addMessage(String content) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", Integer.toString(messages.size() + 1));
        m.addProperty("messageContent", content);
        m.addProperty("createTime", now());
        messages.add(m);
        return str(m, "messageId");
    }

    /** JSON text of "users", "orders", "feedback", "applications", "withdrawals", "addresses" or "messages". */
    String state(String what) {
        JsonArray out = new JsonArray();
        switch (what) {
            case "users":
                for (User u : users.values()) out.add(profile(u));
                break;
            case "orders":
                for (Order o : orders) out.add(order(o));
                break;
            case "feedback": feedback.forEach(out::add); break;
            case "applications": applications.forEach(out::add); break;
            case "messages": messages.forEach(out::add); break;
            case "queries": queries.forEach(out::add); break;
            case "withdrawals":
            case "addresses":
                for (User u : users.values())
                    for (JsonObject o : what.equals("addresses") ? u.addrs : u.withdrawals) {
                        JsonObject c = o.deepCopy();
                        c.addProperty("mobile", u.mobile);
                        out.add(c);
                    }
                break;
            default: return null;
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- 006xxx addresses

    private static final String[] ADDR_FIELDS = {"defaultFlag", "cstName", "cstMobile", "cityName", "cityId",
            "schoolName", "schoolId", "flatName", "flatId", "floorNo", "floorId", "roomNo"};

    private JsonObject addresses(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        JsonArray rows = new JsonArray();
        u.addrs.forEach(rows::add);
        return rows(rows); // always carries rows, even []
    }

    /**
     * 006002: handleType "0" add, "1" change, "2" delete; at most 6 addresses. defaultFlag is stored
     * verbatim: "1" default, "0" not (the app's request Javadoc). The server keeps at most one:
     * saving one with "1" turns the others' "1" into "0".
     */
    private JsonObject changeAddress(Map<String, String> p) {
        User u = session(p);
        if (u == null) return noSession();
        String type = arg(p, "handleType"), id = arg(p, "addrId");
        JsonObject a = null;
        for (JsonObject x : u.addrs) if (str(x, "addrId").equals(id)) a = x;
        if ("2".equals(type)) {
            if (a == null) return err(FAIL, "地址不存在");
            u.addrs.remove(a);
            return ok("删除成功");
        }
        if ("0".equals(type)) {
            if (u.addrs.size() >= 6) return err(FAIL, "最多保存6个地址");
            a = new JsonObject();
            a.addProperty("addrId", Integer.toString(++seq));
            a.addProperty("memberId", u.rebateCode);
        } else if (!"1".equals(type) || a == null) {
            return err(FAIL, "地址不存在");
        }
        if (arg(p, "cstName") == null) return err(FAIL, "请填写收货人");
        if (!isMobile(arg(p, "cstMobile"))) return err(FAIL, "请输入正确的手机号");
        for (String k : ADDR_FIELDS) a.addProperty(k, p.getOrDefault(k, ""));
        if (!str(a, "defaultFlag").equals("0") && !str(a, "defaultFlag").equals("1")) a.addProperty("defaultFlag", "0");
        if (str(a, "defaultFlag").equals("1"))
            for (JsonObject x : u.addrs) if (x != a && str(x, "defaultFlag").equals("1")) x.addProperty("defaultFlag", "0");
        if ("0".equals(type)) u.addrs.add(a);
        return ok("保存成功");
    }

    // ---------------------------------------------------------------- helpers

    /** A parameter, or null when it is absent, empty or the text "null". */
    static String arg(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    private User session(Map<String, String> p) {
        return session(arg(p, "sessionId"));
    }

    private User session(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    private User byRebateCode(String code) {
        for (User u : users.values()) if (u.rebateCode.equalsIgnoreCase(code.trim())) return u;
        return null;
    }

    private Product product(String id) {
        try {
            return id == null ? null : products.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The seed object of {@code list} whose {@code key} is {@code value} as text, or an empty object. */
    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(list)) if (str(e, key).equals(value)) return e.getAsJsonObject();
        return new JsonObject();
    }

    /** Rows {@code first..max} (1-based, inclusive); defaults 1..10, at most 100 rows. */
    static <T> List<T> page(List<T> all, Map<String, String> p) {
        int first = num(arg(p, "first"), 1), max = num(arg(p, "max"), first + 9);
        int from = Math.max(first, 1) - 1, to = Math.min(Math.min(max, from + 100), all.size());
        return from >= to ? Collections.emptyList() : all.subList(from, to);
    }

    private static int num(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static String str(JsonElement o, String k) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static long cents(String s) {
        return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP).unscaledValue().longValueExact();
    }

    static com.google.gson.JsonPrimitive money(long cents) {
        return new com.google.gson.JsonPrimitive(BigDecimal.valueOf(cents, 2));
    }

    private static JsonObject pic(String type, String url) {
        JsonObject o = new JsonObject();
        o.addProperty("picType", type);
        o.addProperty("url", url);
        return o;
    }

    private static JsonArray one(String s) {
        JsonArray a = new JsonArray();
        a.add(s);
        return a;
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static String ext(String fileName, String dflt) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String e = dot < 0 ? "" : fileName.substring(dot).toLowerCase(Locale.ROOT);
        return e.matches("\\.[a-z0-9]{1,5}") ? e : dflt;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String newId(int n, String alphabet) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(new Date());
    }

    static JsonObject ok(String em) {
        return err(OK, em);
    }

    static JsonObject err(String ec, String em) {
        JsonObject r = new JsonObject();
        r.addProperty("ec", ec);
        r.addProperty("em", em);
        return r;
    }

    private static JsonObject noSession() {
        return err(NO_SESSION, "会话超时，请重新登录");
    }

    private static JsonObject rows(JsonArray rows) {
        JsonObject r = ok("");
        r.add("rows", rows);
        return r;
    }
}
