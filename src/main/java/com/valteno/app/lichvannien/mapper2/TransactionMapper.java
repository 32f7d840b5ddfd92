/*
 * Builds a Transaction from a transaction record by passing seven fields positionally to its
 * constructor, so their order must match that constructor; null input gives null.
 */
package com.valteno.app.lichvannien.mapper2;

import com.valteno.app.lichvannien.api.net.response.TransactionRecord;
import com.valteno.app.lichvannien.extend.advance.banner.Transaction;

public class TransactionMapper implements Mapper<TransactionRecord, Transaction> {
    @Override
    public Transaction map(TransactionRecord origin) {
        if (origin == null)
            return null;

        return new Transaction(origin.createdAt, origin.iconUrl,
                origin.title, origin.currency, origin.operator,
                origin.amount, origin.type);
    }
}
