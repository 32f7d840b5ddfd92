package com.valteno.app.lichvannien.extend.advance.banner;

/**
 * One history row. TransactionAdapter shows points with "+" only when type is "add".
 */
public class Transaction {
    public final double amount;
    public final int points;
    public final String title, imageUrl;
    public final String date, note, type; // Metadata

    public Transaction(double amount, String imageUrl, String title, String date, String type, int points, String note) {
        this.amount = amount;
        this.title = title;

        this.imageUrl = imageUrl;
        this.date = date;

        this.points = points;
        this.note = note;

        this.type = type;
    }
}
