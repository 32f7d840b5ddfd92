package com.valteno.app.lichvannien.ngaytot.core;

/**
 * A star (thần sát) of Ngọc hạp thông thư with its rating for each kind of undertaking: -1 bad,
 * 0 neutral, 1 good.
 */
public class StarModel {
    public enum StarType {
        CATTINH, HUNGTINH
    }

    public String name;
    public String description;
    public StarType type;

    public int groundbreaking; // động thổ
    public int construction; // khởi công xây dựng
    public int repair; // sửa chữa, đổ trần
    public int opening; // khai trương
    public int moveIn; // nhập trạch
    public int contract; // giao dịch, mua nhà
    public int trading; // mua bán, mua xe
    public int travel; // xuất hành
    public int marriage; // cưới hỏi

    public void setAllGood() {
        setAll(1);
    }

    public void setAllBad() {
        setAll(-1);
    }

    private void setAll(int rating) {
        groundbreaking = rating;
        construction = rating;
        repair = rating;
        opening = rating;
        moveIn = rating;
        contract = rating;
        trading = rating;
        travel = rating;
        marriage = rating;
    }
}
