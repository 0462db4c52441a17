package com.brinevik.xyb.standin;

import com.brinevik.xyb.standin.ApiServer.ApiException;
import com.brinevik.xyb.standin.ServerState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the API stand-in: the user's bank cards, the spokesman's withdrawals and the points
 * record.
 *
 * - Old API xyb/my/addBankCard {cardPersonName, cardNo (digits), bankName} (logged in): adds a
 *   card, the user's first one being the default; answers FlagEntity {id, result "1"}.
 * - New API xiyitong/extract {type "spokesman", channel weChat|aliPay|bank, money, account, mobile,
 *   code} (logged in): withdraws the spokesman's commission to the account. The code is the one
 *   sent by xiyitong/smsCode {mobile, type "spokesmanExtract"} to the user's own phone ({@link
 *   LoginApi}); the money is at least 10 and at most what {@link MemberApi#spokesmanExtractable}
 *   leaves. Answers a String.
 * - New API xiyitong/extract/list {module "spokesman", page} (logged in): the user's withdrawals,
 *   newest first, 10 a page (DividendDataBean {count, list}; type "extract").
 * - Old API xyb/score/list {pageNo, pageSize} (logged in): the user's points ({@link
 *   FindApi#points}) and their record, newest first, as {@link #scoreRecord} wrote it
 *   (IntegralDetailReult {count, desc, perScores, rows}).
 * - Old API xyb/xybCash/addBefore {} (logged in): the default card, what can be withdrawn (the
 *   user's ingots, one a yuan, {@link MemberApi#coins}) and needBandCard 1 when the user has no
 *   card (BankCardDefaultInfoEntity {cardInfo, coins, needBandCard}).
 * - Old API xyb/xybCash/add {cardId, money} (logged in): withdraws whole yuan, at most the
 *   ingots, to one of the user's cards, taking the ingots; kept as a withdrawal of module "cash".
 *   Answers ResultEntity {result: its id}.
 */
public class WalletApi {
    public static final BigDecimal MIN_EXTRACT = new BigDecimal("10");
    public static final String SCORE_DESC = "积分可用于兑换营销素材";

    private final ServerState state;
    private long nextId = 1;

    public static class Card {
        public long id;
        public long userId;
        public String cardPersonName;
        public String cardNo;
        public String bankName;
        public int defaultFlag;
        public long addTime;
    }

    public static class Extract {
        public long id;
        public long userId;
        public String module;
        public String channel;
        public String account;
        public BigDecimal money;
        public long addTime;
    }

    private static class Score {
        long userId;
        int change;
        String reason;
        long addTime;
    }

    private final List<Card> cards = new ArrayList<>();
    private final List<Extract> extracts = new ArrayList<>();
    private final List<Score> scores = new ArrayList<>();

    WalletApi(ServerState state) {
        this.state = state;
    }

    // ---------------------------------------------------------------- for other parts and tests

    /** The user's bank cards, in the order added. */
    public synchronized List<Card> cards(User user) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards) {
            if (c.userId == user.id) {
                list.add(c);
            }
        }
        return list;
    }

    /** The user's withdrawals, in the order made. */
    public synchronized List<Extract> extracts(User user) {
        List<Extract> list = new ArrayList<>();
        for (Extract e : extracts) {
            if (e.userId == user.id) {
                list.add(e);
            }
        }
        return list;
    }

    /** The user's withdrawals of one module ("spokesman", "cash"), in the order made. */
    private List<Extract> extracts(User user, String module) {
        List<Extract> list = new ArrayList<>();
        for (Extract e : extracts(user)) {
            if (e.module.equals(module)) {
                list.add(e);
            }
        }
        return list;
    }

    /** What the user has withdrawn of the spokesman's commission ({@link MemberApi}). */
    public synchronized BigDecimal withdrawn(User user) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Extract e : extracts(user, "spokesman")) {
            sum = sum.add(e.money);
        }
        return sum;
    }

    /** Writes a change of the user's points in the record ({@link FindApi}). */
    public synchronized void scoreRecord(User user, int change, String reason) {
        Score s = new Score();
        s.userId = user.id;
        s.change = change;
        s.reason = reason;
        s.addTime = System.currentTimeMillis();
        scores.add(s);
    }

    // ---------------------------------------------------------------- paths

    void register(ApiServer server) {
        server.onOld("xyb/my/addBankCard", this::addBankCard);
        server.on("xiyitong/extract", this::extract);
        server.on("xiyitong/extract/list", this::extractList);
        server.onOld("xyb/score/list", this::scoreList);
        server.onOld("xyb/xybCash/addBefore", this::cashBefore);
        server.onOld("xyb/xybCash/add", this::cash);
    }

    private synchronized JsonObject addBankCard(ApiServer.Call call) throws ApiException {
        User user = call.user();
        Card card = new Card();
        card.cardPersonName = call.required("cardPersonName");
        card.cardNo = call.required("cardNo");
        card.bankName = call.required("bankName");
        if (!card.cardNo.matches("\\d{12,19}")) {
            throw new ApiException(400, "银行卡卡号格式不正确");
        }
        for (Card c : cards(user)) {
            if (c.cardNo.equals(card.cardNo)) {
                throw new ApiException(400, "该银行卡已添加");
            }
        }
        card.id = nextId++;
        card.userId = user.id;
        card.defaultFlag = cards(user).isEmpty() ? 1 : 0;
        card.addTime = System.currentTimeMillis();
        cards.add(card);
        JsonObject result = new JsonObject();
        result.addProperty("id", card.id);
        result.addProperty("result", "1");
        return result;
    }

    private synchronized String extract(ApiServer.Call call) throws ApiException {
        User user = call.user();
        if (!"spokesman".equals(call.required("type"))) {
            throw new ApiException(400, "提现类型错误");
        }
        String channel = call.required("channel");
        if (!"weChat".equals(channel) && !"aliPay".equals(channel) && !"bank".equals(channel)) {
            throw new ApiException(400, "提现方式错误");
        }
        String account = call.required("account");
        String mobile = call.required("mobile");
        if (!mobile.equals(user.mobile)) {
            throw new ApiException(400, "手机号与账号不符");
        }
        state.loginApi.check(mobile, "spokesmanExtract", call.required("code"));
        BigDecimal money;
        try {
            money = new BigDecimal(call.required("money"));
        } catch (NumberFormatException e) {
            throw new ApiException(400, "提现金额错误");
        }
        if (money.compareTo(MIN_EXTRACT) < 0) {
            throw new ApiException(400, "提现金额不能低于10元");
        }
        if (money.compareTo(state.memberApi.spokesmanExtractable(user)) > 0) {
            throw new ApiException(400, "超出可提现金额");
        }
        Extract e = new Extract();
        e.id = nextId++;
        e.userId = user.id;
        e.module = "spokesman";
        e.channel = channel;
        e.account = account;
        e.money = money;
        e.addTime = System.currentTimeMillis();
        extracts.add(e);
        return "提现申请已提交";
    }

    private synchronized JsonObject extractList(ApiServer.Call call) throws ApiException {
        User user = call.user();
        if (!"spokesman".equals(call.required("module"))) {
            throw new ApiException(400, "模块错误");
        }
        int page = (int) Math.max(1, call.number("page", 1));
        List<Extract> mine = extracts(user, "spokesman");
        JsonArray list = new JsonArray();
        for (int i = mine.size() - 1 - (page - 1) * 10; i >= 0 && i > mine.size() - 1 - page * 10; i--) {
            Extract e = mine.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("relateId", String.valueOf(e.id));
            row.addProperty("type", "extract");
            row.addProperty("channel", e.channel);
            row.addProperty("money", e.money.setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
            row.addProperty("addTime", String.valueOf(e.addTime));
            row.addProperty("add_time", time(e.addTime));
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", mine.size());
        result.add("list", list);
        return result;
    }

    private synchronized JsonObject cashBefore(ApiServer.Call call) throws ApiException {
        User user = call.user();
        JsonObject result = new JsonObject();
        for (Card c : cards(user)) {
            if (c.defaultFlag == 1) {
                JsonObject card = new JsonObject();
                card.addProperty("id", c.id);
                card.addProperty("userId", c.userId);
                card.addProperty("cardNo", c.cardNo);
                card.addProperty("cardPersonName", c.cardPersonName);
                card.addProperty("bankName", c.bankName);
                card.addProperty("defaultFlag", c.defaultFlag);
                card.addProperty("addTime", c.addTime);
                result.add("cardInfo", card);
            }
        }
        result.addProperty("coins", state.memberApi.coins(user));
        result.addProperty("needBandCard", result.has("cardInfo") ? 0 : 1);
        return result;
    }

    private synchronized JsonObject cash(ApiServer.Call call) throws ApiException {
        User user = call.user();
        long cardId = call.number("cardId", 0);
        Card card = null;
        for (Card c : cards(user)) {
            if (c.id == cardId) {
                card = c;
            }
        }
        if (card == null) {
            throw new ApiException(400, "请先添加银行卡");
        }
        long money;
        try {
            money = Long.parseLong(call.required("money"));
        } catch (NumberFormatException e) {
            throw new ApiException(400, "提现金额错误");
        }
        if (!state.memberApi.spendCoins(user, money)) {
            throw new ApiException(400, money <= 0 ? "提现金额错误" : "超出可提现金额");
        }
        Extract e = new Extract();
        e.id = nextId++;
        e.userId = user.id;
        e.module = "cash";
        e.channel = "bank";
        e.account = card.cardNo;
        e.money = BigDecimal.valueOf(money);
        e.addTime = System.currentTimeMillis();
        extracts.add(e);
        JsonObject result = new JsonObject();
        result.addProperty("result", e.id);
        return result;
    }

    private synchronized JsonObject scoreList(ApiServer.Call call) throws ApiException {
        User user = call.user();
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int pageSize = (int) Math.max(1, call.number("pageSize", 10));
        List<Score> mine = new ArrayList<>();
        for (int i = scores.size() - 1; i >= 0; i--) {
            if (scores.get(i).userId == user.id) {
                mine.add(scores.get(i));
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < mine.size() && i < pageNo * pageSize; i++) {
            Score s = mine.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("reson", s.reason);
            row.addProperty("score", String.valueOf(s.change));
            row.addProperty("scoreAbs", String.valueOf(Math.abs(s.change)));
            row.addProperty("addTime", String.valueOf(s.addTime));
            row.addProperty("addShowTime", time(s.addTime));
            row.addProperty("userId", String.valueOf(user.id));
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", mine.size());
        result.addProperty("desc", SCORE_DESC);
        result.addProperty("perScores", String.valueOf(state.findApi.points(user)));
        result.add("rows", rows);
        return result;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
