/*
 * Checks JSON mapping through the shared Gson instance. It covers enum lookup by server value,
 * server field names when reading and writing an account, and the rule for when answering a
 * message is free.
 */
package com.loopeer.android.apps.maidou.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.loopeer.android.apps.maidou.model.enums.ProductTag;
import com.loopeer.android.apps.maidou.model.enums.TradeRecordType;
import com.loopeer.android.apps.maidou.model2.PayableMessage;
import com.loopeer.android.apps.maidou.model2.UserAccount;
import com.loopeer.android.apps.maidou.util.GsonHolder;

import org.junit.Test;

public class ModelJsonTest {

    @Test
    public void enumsAreLookedUpByTheirServerValues() {
        assertEquals(ProductTag.EFFECTIVE, ProductTag.fromValue(2));
        // An unknown value gives null rather than an exception.
        assertNull(ProductTag.fromValue(3));
        // The JSON string "1" is read by its server value, not by the enum's name.
        assertEquals(ProductTag.HOT, GsonHolder.getGson().fromJson("\"1\"", ProductTag.class));
        assertEquals(TradeRecordType.REPLY_MESSAGE_GAIN,
                GsonHolder.getGson().fromJson("\"4\"", TradeRecordType.class));
    }

    @Test
    public void userAccountUsesTheServerFieldNamesBothWays() {
        UserAccount account = GsonHolder.getGson().fromJson(
                "{\"id\":\"7\",\"public_key\":\"k\",\"is_black\":1,\"fans_number\":3,\"reply_point\":5}",
                UserAccount.class);
        assertEquals("7", account.getId());
        assertEquals("k", account.publicKey);
        assertTrue(account.isInBlacklist());
        assertEquals(Integer.valueOf(3), account.fanNums);
        // The hash code follows the numeric id, so id "7" gives 7.
        assertEquals(7, account.hashCode());

        JsonObject json = GsonHolder.getGson().toJsonTree(account).getAsJsonObject();
        // Written back under the server name, not the Java field name.
        assertEquals(5, json.get("reply_point").getAsInt());
        // A field missing from the input is still written, as 0.
        assertEquals(0, json.get("is_follow").getAsInt());
    }

    @Test
    public void aMessageWithoutAnAuthorAccountOrReplyPriceIsFreeToAnswer() {
        // Free with no account, and free with an account that has no reply_point; once reply_point
        // is 5, answering is no longer free.
        PayableMessage chat = GsonHolder.getGson().fromJson("{\"message\": {\"content\": \"hi\"}}", PayableMessage.class);
        assertTrue(chat.isFreeSend("viewer"));
        chat = GsonHolder.getGson().fromJson("{\"message\": {\"account\": {\"id\": \"a\"}}}", PayableMessage.class);
        assertTrue(chat.isFreeSend("viewer"));
        chat = GsonHolder.getGson().fromJson("{\"message\": {\"account\": {\"id\": \"a\", \"reply_point\": 5}}}", PayableMessage.class);
        assertFalse(chat.isFreeSend("viewer"));
    }
}
