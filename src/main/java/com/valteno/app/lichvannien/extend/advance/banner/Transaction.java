package com.valteno.app.lichvannien.extend.advance.banner;

/**
 * One history row. TransactionAdapter shows points with "+" only when operator is "add".
 */
public class Transaction {
    public final double createdAt;
    public final int points;
    public final String title, imageUrl;
    public final String currency, type, operator; // Metadata

    public Transaction(double createdAt, String imageUrl, String title, String currency, String operator, int points, String type) {
        this.createdAt = createdAt;
        this.title = title;

        this.imageUrl = imageUrl;
        this.currency = currency;

        this.points = points;
        this.type = type;

        this.operator = operator;
    }
}
