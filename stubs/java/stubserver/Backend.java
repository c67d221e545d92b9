/*
 * Stand-in for the app's backend server (not a real service): the accounts, follows, chats,
 * products, charges and uploads it keeps, in memory. StubServer puts it on HTTP.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;

public class Backend {

    /** Points a new account starts with. */
    static final int START_POINTS = 100;

    /** One answer: code 0 is success; data, total_size and chat_size as the envelope carries them. */
    public static class Reply {
        public final int code;
        public final String msg;
        public final JsonElement data;
        public int totalSize;
        public Integer chatSize;

        Reply(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    static class Acc {
        String id, token, nickname, avatar, cover, introduction, openId, phone;
        int registerWay, replyPoint, point = START_POINTS;
        final Map<String, Integer> notices = new HashMap<>();
        SayHi sayHi;
        final Set<String> blacklist = new LinkedHashSet<>();
        final Set<String> deletedChats = new LinkedHashSet<>();
        String recommendApply;
    }

    static class SayHi {
        String id, content, key;
        int resourceType;
    }

    static class Msg {
        String id, senderId, content, key;
        int point, resourceType;
    }

    /** One message as one receiver has it: a PayableMessage. */
    static class Entry {
        String id, groupChat;
        Msg msg;
        String receiverId;
        int status;
        long createdAt;
    }

    static class GroupChat {
        String id, anchorId, otherId;
    }

    static class Follow {
        String id, followerId, followedId;
    }

    private static final String[] NOTICES = {"new_message_notice", "reply_notice", "follow_notice",
            "unlock_notice", "message_detail_notice"};

    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Acc> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, GroupChat> groupChats = new HashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<JsonObject> products = new ArrayList<>();
    private final Map<String, JsonObject> charges = new LinkedHashMap<>();
    private final List<String[]> feedback = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The tokens the app uploads images and clips with, and the most points a reply or unlock may cost. */
    private final String imageUploadToken = Long.toHexString(random.nextLong());
    private final String videoUploadToken = Long.toHexString(random.nextLong());
    static final int MAX_POINTS = 800;
    private int nextId = 1000;
    private long clock;
    String mediaBase = "http://127.0.0.1/media/";

    public Backend() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        addProduct("60", "6", "60 麦豆", "0", 600);
        addProduct("300", "45", "300 麦豆", "1", 3000);
        addProduct("980", "200", "980 麦豆", "2", 9800);
    }

    private void addProduct(String point, String reward, String name, String type, long amount) {
        JsonObject p = new JsonObject();
        p.addProperty("id", newId());
        p.addProperty("point", point);
        p.addProperty("reward_point", reward);
        p.addProperty("name", name);
        p.addProperty("type", type);
        p.addProperty("amount", amount);
        products.add(p);
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private long now() {
        // seconds, strictly increasing so that "newest" is well defined
        clock = Math.max(clock + 1, System.currentTimeMillis() / 1000);
        return clock;
    }

    static Reply ok(JsonElement data) {
        return new Reply(0, "", data);
    }

    static Reply fail(String msg) {
        return new Reply(1, msg, JsonNull.INSTANCE);
    }

    /** The account a token belongs to, or null. */
    public synchronized String accountOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Reversed Base64 of the X.509 public key, as the app stores it. */
    public String publicKeyText() {
        String text = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        return new StringBuilder(text).reverse().toString();
    }

    /** Base64 of the text encrypted with the private key in blocks of at most 117 bytes. */
    String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int off = 0; off < plain.length; off += 117) {
                out.write(cipher.doFinal(plain, off, Math.min(117, plain.length - off)));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String url(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http")) {
            return keyOrUrl;
        }
        return mediaBase + keyOrUrl;
    }

    // ---- text messages and login

    public synchronized Reply sendCaptcha(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(phone, code);
        // No text message leaves this stub: the code is only printed to standard output, where a
        // real backend would send it to the phone.
        System.out.println("[stub server] text message to " + phone + ": your login code is " + code);
        return ok(JsonNull.INSTANCE);
    }

    public synchronized Reply login(Params p) {
        String phone = p.get("phone");
        Acc acc = null;
        if (phone != null) {
            String code = captchas.get(phone);
            if (code == null || !code.equals(p.get("captcha"))) {
                return fail("验证码错误");
            }
            captchas.remove(phone);
            for (Acc a : accounts.values()) {
                if (phone.equals(a.phone)) acc = a;
            }
        } else {
            String openId = p.get("open_id");
            if (openId == null || openId.isEmpty()) {
                return fail("登录信息不完整");
            }
            int way = p.getInt("register_way", 0);
            for (Acc a : accounts.values()) {
                if (openId.equals(a.openId) && a.registerWay == way) acc = a;
            }
            if (acc == null) {
                acc = newAccount();
                acc.openId = openId;
                acc.registerWay = way;
                acc.nickname = p.get("nickname");
                acc.avatar = p.get("avatar");
            }
        }
        if (acc == null) {
            acc = newAccount();
            acc.phone = phone;
        }
        return ok(self(acc));
    }

    private Acc newAccount() {
        Acc acc = new Acc();
        acc.id = newId();
        acc.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        accounts.put(acc.id, acc);
        tokens.put(acc.token, acc.id);
        return acc;
    }

    // ---- accounts

    private JsonObject account(Acc a, String viewerId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("nickname", a.nickname);
        o.addProperty("avatar", url(a.avatar));
        o.addProperty("cover", url(a.cover));
        o.addProperty("introduction", a.introduction);
        o.addProperty("open_id", a.openId);
        o.addProperty("reply_point", a.replyPoint);
        o.addProperty("point", a.point);
        int fans = 0, following = 0;
        for (Follow f : follows) {
            if (f.followedId.equals(a.id)) fans++;
            if (f.followerId.equals(a.id)) following++;
        }
        o.addProperty("fans_number", fans);
        o.addProperty("follow_number", following);
        Acc viewer = accounts.get(viewerId);
        o.addProperty("is_follow", findFollow(viewerId, a.id) != null ? 1 : 0);
        o.addProperty("is_black", viewer != null && viewer.blacklist.contains(a.id) ? 1 : 0);
        o.addProperty("sayhi_status", a.sayHi != null ? 1 : 0);
        if (a.sayHi != null) {
            JsonObject s = new JsonObject();
            s.addProperty("id", a.sayHi.id);
            s.addProperty("content", a.sayHi.content);
            s.addProperty("thumbnail", url(a.sayHi.key));
            s.addProperty("resource_type", a.sayHi.resourceType);
            s.addProperty("resource_url", encrypt(url(a.sayHi.key)));
            o.add("say_hi", s);
        }
        for (String n : NOTICES) {
            o.addProperty(n, a.notices.containsKey(n) ? a.notices.get(n) : 0);
        }
        return o;
    }

    private JsonObject self(Acc a) {
        JsonObject o = account(a, a.id);
        o.addProperty("token", a.token);
        o.addProperty("public_key", publicKeyText());
        return o;
    }

    public synchronized Reply getAccount(String viewerId, String id) {
        Acc a = accounts.get(id);
        if (a == null) {
            return fail("用户不存在");
        }
        return ok(a.id.equals(viewerId) ? self(a) : account(a, viewerId));
    }

    public synchronized Reply updateAccount(String viewerId, Params p) {
        Acc a = accounts.get(viewerId);
        if (p.has("nickname")) {
            String nickname = p.get("nickname").trim();
            if (nickname.isEmpty()) {
                return fail("昵称不能为空");
            }
            a.nickname = nickname;
        }
        if (p.has("avatar")) a.avatar = p.get("avatar");
        if (p.has("cover")) a.cover = p.get("cover");
        if (p.has("introduction")) a.introduction = p.get("introduction");
        if (p.has("reply_point")) a.replyPoint = p.getInt("reply_point", a.replyPoint);
        for (String n : NOTICES) {
            if (p.has(n)) a.notices.put(n, p.getInt(n, 0));
        }
        return ok(self(a));
    }

    public synchronized Reply search(String viewerId, Params p) {
        String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
        List<JsonObject> found = new ArrayList<>();
        for (Acc a : accounts.values()) {
            if (!keyword.isEmpty() && !a.id.equals(viewerId)
                    && (a.id.equals(keyword) || a.nickname != null && a.nickname.contains(keyword))) {
                found.add(account(a, viewerId));
            }
        }
        return page(found, p);
    }

    public synchronized Reply blacklist(String viewerId, Params p) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : accounts.get(viewerId).blacklist) {
            JsonObject row = new JsonObject();
            row.addProperty("id", id);
            row.add("account", account(accounts.get(id), viewerId));
            rows.add(row);
        }
        Collections.reverse(rows);
        return page(rows, p);
    }

    public synchronized Reply toggleBlacklist(String viewerId, String id) {
        if (!accounts.containsKey(id) || id.equals(viewerId)) {
            return fail("用户不存在");
        }
        Set<String> list = accounts.get(viewerId).blacklist;
        if (!list.remove(id)) {
            list.add(id);
        }
        return ok(JsonNull.INSTANCE);
    }

    public synchronized Reply applyRecommend(String viewerId, String content) {
        if (content == null || content.trim().isEmpty()) {
            return fail("请填写申请理由");
        }
        accounts.get(viewerId).recommendApply = content;
        return ok(JsonNull.INSTANCE);
    }

    /** Accounts the viewer neither is, follows nor has blacklisted; those who applied come first. */
    public synchronized Reply recommendations(String viewerId, Params p) {
        List<JsonObject> applied = new ArrayList<>(), others = new ArrayList<>();
        Acc viewer = accounts.get(viewerId);
        for (Acc a : accounts.values()) {
            if (!a.id.equals(viewerId) && findFollow(viewerId, a.id) == null && !viewer.blacklist.contains(a.id)) {
                (a.recommendApply != null ? applied : others).add(account(a, viewerId));
            }
        }
        applied.addAll(others);
        return page(applied, p);
    }

    // ---- follows

    private Follow findFollow(String followerId, String followedId) {
        for (Follow f : follows) {
            if (f.followerId.equals(followerId) && f.followedId.equals(followedId)) return f;
        }
        return null;
    }

    /** type 0 follows, 1 unfollows; a new follower gets the followed account's say-hi. */
    public synchronized Reply follow(String viewerId, String id, int type) {
        Acc target = accounts.get(id);
        if (target == null || id.equals(viewerId)) {
            return fail("用户不存在");
        }
        Follow f = findFollow(viewerId, id);
        if (type == 1) {
            follows.remove(f);
        } else if (f == null) {
            f = new Follow();
            f.id = newId();
            f.followerId = viewerId;
            f.followedId = id;
            follows.add(f);
            if (target.sayHi != null) {
                Msg m = newMsg(id, target.sayHi.content, target.sayHi.key, 0, target.sayHi.resourceType);
                addEntry(m, viewerId, newGroupChat(id, viewerId));
            }
        }
        return ok(JsonNull.INSTANCE);
    }

    /** type 0 lists the viewer's fans, 1 the accounts the viewer follows; newest first. */
    public synchronized Reply followList(String viewerId, Params p) {
        int type = p.getInt("type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            Follow f = follows.get(i);
            if (type == 0 ? f.followedId.equals(viewerId) : f.followerId.equals(viewerId)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", f.id);
                row.add("account", account(accounts.get(f.followerId), viewerId));
                row.add("follow_account", account(accounts.get(f.followedId), viewerId));
                rows.add(row);
            }
        }
        return page(rows, p);
    }

    // ---- chats and messages

    private Msg newMsg(String senderId, String content, String key, int point, int resourceType) {
        Msg m = new Msg();
        m.id = newId();
        m.senderId = senderId;
        m.content = content;
        m.key = key;
        m.point = point;
        m.resourceType = resourceType;
        return m;
    }

    private String newGroupChat(String anchorId, String otherId) {
        GroupChat g = new GroupChat();
        g.id = "gc" + newId();
        g.anchorId = anchorId;
        g.otherId = otherId;
        groupChats.put(g.id, g);
        return g.id;
    }

    private void addEntry(Msg m, String receiverId, String groupChat) {
        Entry e = new Entry();
        e.id = newId();
        e.msg = m;
        e.receiverId = receiverId;
        e.groupChat = groupChat;
        e.createdAt = now();
        entries.add(e);
        accounts.get(receiverId).deletedChats.remove(groupChat);
        accounts.get(m.senderId).deletedChats.remove(groupChat);
    }

    private boolean paidBy(Entry e, String viewerId) {
        return e.msg.senderId.equals(viewerId) || e.status == 1;
    }

    private JsonObject payable(Entry e, String viewerId) {
        JsonObject m = new JsonObject();
        m.addProperty("id", e.msg.id);
        m.addProperty("type", 0);
        m.addProperty("resource_type", e.msg.resourceType);
        m.addProperty("content", e.msg.content);
        m.addProperty("thumbnail", url(e.msg.key));
        m.addProperty("point", e.msg.point);
        m.add("account", account(accounts.get(e.msg.senderId), viewerId));
        m.addProperty("resource_url", e.msg.key == null || e.msg.key.isEmpty() ? null : encrypt(url(e.msg.key)));
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.add("message", m);
        o.add("account", account(accounts.get(e.msg.senderId), viewerId));
        o.add("receive_account", account(accounts.get(e.receiverId), viewerId));
        o.addProperty("group_chat", e.groupChat);
        o.addProperty("status", e.status);
        o.addProperty("message_id", e.msg.id);
        o.addProperty("created_at", e.createdAt);
        o.addProperty("group_chat_account_id", groupChats.get(e.groupChat).anchorId);
        return o;
    }

    private boolean visible(Entry e, String viewerId) {
        String other = e.receiverId.equals(viewerId) ? e.msg.senderId : e.receiverId;
        return (e.receiverId.equals(viewerId) || e.msg.senderId.equals(viewerId))
                && !accounts.get(viewerId).deletedChats.contains(e.groupChat)
                && !accounts.get(viewerId).blacklist.contains(other);
    }

    /** The newest message of each of the viewer's chats (none with a blacklisted account), newest first; type 0 unpaid, 1 paid, 2 all. */
    public synchronized Reply chats(String viewerId, Params p) {
        int type = p.getInt("type", 2);
        Set<String> seen = new LinkedHashSet<>();
        List<JsonObject> rows = new ArrayList<>();
        int unopened = 0;
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry e = entries.get(i);
            if (!visible(e, viewerId) || !seen.add(e.groupChat)) continue;
            boolean paid = paidBy(e, viewerId);
            if (!paid) unopened++;
            if (type == 2 || (type == 1) == paid) {
                rows.add(payable(e, viewerId));
            }
        }
        Reply reply = page(rows, p);
        reply.chatSize = unopened;
        return reply;
    }

    /** A chat's messages in time order; empty when the viewer is not in it or deleted it. */
    public synchronized Reply conversation(String viewerId, String groupChat) {
        JsonArray rows = new JsonArray();
        for (Entry e : entries) {
            if (e.groupChat.equals(groupChat) && visible(e, viewerId)) {
                rows.add(payable(e, viewerId));
            }
        }
        Reply reply = ok(rows);
        reply.totalSize = rows.size();
        return reply;
    }

    public synchronized Reply deleteChat(String viewerId, String groupChat) {
        if (!groupChats.containsKey(groupChat)) {
            return fail("对话不存在");
        }
        accounts.get(viewerId).deletedChats.add(groupChat);
        return ok(JsonNull.INSTANCE);
    }

    /** Sends one message; its points come off the sender's balance. */
    public synchronized Reply sendMessage(String viewerId, Params p) {
        Acc sender = accounts.get(viewerId);
        String groupChat = p.get("group_chat");
        GroupChat g = groupChat == null ? null : groupChats.get(groupChat);
        String receiverId = p.get("receive_account_id");
        if (g != null && (receiverId == null || receiverId.isEmpty())) {
            receiverId = viewerId.equals(g.anchorId) ? g.otherId : g.anchorId;
        }
        Acc receiver = receiverId == null ? null : accounts.get(receiverId);
        if (receiver == null || receiverId.equals(viewerId)) {
            return fail("接收者不存在");
        }
        if (receiver.blacklist.contains(viewerId)) {
            return fail("对方已将你拉黑");
        }
        int point = p.getInt("point", 0);
        if (point < 0 || point > sender.point) {
            return fail("麦豆不足");
        }
        sender.point -= point;
        if (g == null) {
            String anchor = receiverId.equals(p.get("group_chat_account_id")) ? receiverId : viewerId;
            groupChat = newGroupChat(anchor, anchor.equals(viewerId) ? receiverId : viewerId);
        }
        Msg m = newMsg(viewerId, p.get("content"), p.get("resource_url"), point, p.getInt("resource_type", 0));
        addEntry(m, receiverId, groupChat);
        return ok(JsonNull.INSTANCE);
    }

    /** action 1 sends to every fan but fan_ids, 0 only to fan_ids; each fan gets a chat of its own. */
    public synchronized Reply sendMass(String viewerId, Params p) {
        List<String> ids = p.getList("fan_ids");
        boolean allBut = p.getInt("action", 0) == 1;
        Msg m = newMsg(viewerId, p.get("content"), p.get("resource_url"), p.getInt("point", 0),
                p.getInt("resource_type", 0));
        int sent = 0;
        for (Follow f : new ArrayList<>(follows)) {
            if (f.followedId.equals(viewerId) && ids.contains(f.followerId) != allBut
                    && !accounts.get(f.followerId).blacklist.contains(viewerId)) {
                addEntry(m, f.followerId, newGroupChat(viewerId, f.followerId));
                sent++;
            }
        }
        return sent == 0 ? fail("没有可发送的粉丝") : ok(JsonNull.INSTANCE);
    }

    /** Opens a message for its receiver: a priced one moves its points from receiver to sender. */
    public synchronized Reply openMessage(String viewerId, String messageId, String groupChat) {
        for (Entry e : entries) {
            if (e.msg.id.equals(messageId) && e.groupChat.equals(groupChat) && e.receiverId.equals(viewerId)) {
                if (e.status == 0) {
                    Acc viewer = accounts.get(viewerId);
                    if (viewer.point < e.msg.point) {
                        return fail("麦豆不足");
                    }
                    viewer.point -= e.msg.point;
                    accounts.get(e.msg.senderId).point += e.msg.point;
                    e.status = 1;
                }
                return ok(JsonNull.INSTANCE);
            }
        }
        return fail("消息不存在");
    }

    /** delete 1 clears the say-hi, 0 sets it from an uploaded key and a text. */
    public synchronized Reply sayHi(String viewerId, Params p) {
        Acc a = accounts.get(viewerId);
        if (p.getInt("delete", 0) == 1) {
            a.sayHi = null;
        } else {
            String key = p.get("resource_url");
            if (key == null || key.isEmpty()) {
                return fail("请先拍摄打招呼视频");
            }
            a.sayHi = new SayHi();
            a.sayHi.id = newId();
            a.sayHi.key = key;
            a.sayHi.content = p.get("content");
            a.sayHi.resourceType = key.startsWith("image") ? 0 : 1;
        }
        return ok(JsonNull.INSTANCE);
    }

    // ---- payment and feedback

    public synchronized Reply products() {
        JsonArray rows = new JsonArray();
        for (JsonObject p : products) rows.add(p);
        Reply reply = ok(rows);
        reply.totalSize = rows.size();
        return reply;
    }

    /** A charge for the payment stand-in; it stays unpaid. */
    public synchronized Reply createCharge(String viewerId, Params p) {
        JsonObject product = null;
        for (JsonObject o : products) {
            if (o.get("id").getAsString().equals(p.get("product_id"))) product = o;
        }
        if (product == null) {
            return fail("商品不存在");
        }
        String channel = p.get("channel");
        if (!"wx".equals(channel) && !"alipay".equals(channel)) {
            return fail("不支持的支付方式");
        }
        if (p.getInt("amount", -1) != product.get("amount").getAsLong()) {
            return fail("金额不正确");
        }
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + newId());
        charge.addProperty("object", "charge");
        charge.addProperty("created", now());
        charge.addProperty("livemode", false);
        charge.addProperty("paid", false);
        charge.addProperty("channel", channel);
        charge.addProperty("order_no", viewerId + "_" + product.get("id").getAsString());
        charge.addProperty("amount", product.get("amount").getAsLong());
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", product.get("name").getAsString());
        JsonObject credential = new JsonObject();
        credential.add(channel, new JsonObject());
        charge.add("credential", credential);
        charges.put(charge.get("id").getAsString(), charge);
        return ok(charge);
    }

    public synchronized Reply feedback(String viewerId, Params p) {
        String content = p.get("content");
        if (content == null || content.trim().isEmpty()) {
            return fail("请填写反馈内容");
        }
        feedback.add(new String[]{viewerId, content, p.get("contact")});
        return ok(JsonNull.INSTANCE);
    }

    // ---- reports

    private final List<String[]> reports = new ArrayList<>();

    public synchronized Reply report(String viewerId, String id, String reason) {
        if (!accounts.containsKey(id)) {
            return fail("用户不存在");
        }
        if (reason == null || reason.trim().isEmpty()) {
            return fail("请选择举报理由");
        }
        reports.add(new String[]{viewerId, id, reason});
        return ok(JsonNull.INSTANCE);
    }

    /** The reasons given in the reports against the account, oldest first. */
    public synchronized List<String> reportsAgainst(String id) {
        List<String> reasons = new ArrayList<>();
        for (String[] r : reports) {
            if (r[1].equals(id)) reasons.add(r[2]);
        }
        return reasons;
    }

    /** The feedback received, each as {account id, content, contact}. */
    public synchronized List<String[]> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- files

    public synchronized Reply uploadConfig() {
        JsonObject limits = new JsonObject();
        limits.addProperty("max_reply_point", MAX_POINTS);
        limits.addProperty("max_unlock_point", MAX_POINTS);
        JsonObject config = new JsonObject();
        config.addProperty("up_token", imageUploadToken);
        config.addProperty("up_video_token", videoUploadToken);
        config.add("custom_data", limits);
        return ok(config);
    }

    public synchronized void storeFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    private Reply page(List<JsonObject> rows, Params p) {
        int size = Math.max(1, p.getInt("page_size", 20));
        int from = Math.max(0, p.getInt("page", 0)) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            data.add(rows.get(i));
        }
        Reply reply = ok(data);
        reply.totalSize = rows.size();
        return reply;
    }
}
